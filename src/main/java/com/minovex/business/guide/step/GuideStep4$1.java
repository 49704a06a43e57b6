package com.minovex.business.guide.step;

import com.minovex.business.game.IntPair;

import java.util.ArrayList;

// Guide line along the arrow column
class GuideStep4$1 extends ArrayList<IntPair> {
    /**
     * Two points fix the line: row 0 and row 4 of arrowCol, so for column 2 it runs from (0,2) to
     * (4,2).
     */
    GuideStep4$1(GuideStep4 this$0, int arrowCol) {
        this.this$0 = this$0;
        this.val$arrowCol = arrowCol;
        
        add(IntPair.create(0, val$arrowCol));
        add(IntPair.create(4, val$arrowCol));
    }
    final GuideStep4 this$0;
    final int val$arrowCol;
}
