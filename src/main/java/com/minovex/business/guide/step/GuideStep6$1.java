package com.minovex.business.guide.step;

import com.minovex.business.game.IntPair;

import java.util.ArrayList;

// Guide line along the arrow row
class GuideStep6$1 extends ArrayList<IntPair> {
    /**
     * Two points fix the line: columns 0 and 2 of arrowRow, so for row 3 it runs from (3,0) to
     * (3,2).
     */
    GuideStep6$1(GuideStep6 this$0, int arrowRow) {
        this.this$0 = this$0;
        this.val$arrowRow = arrowRow;
        
        add(IntPair.create(val$arrowRow, 0));
        add(IntPair.create(val$arrowRow, 2));
    }
    final GuideStep6 this$0;
    final int val$arrowRow;
}
