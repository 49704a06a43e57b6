/*
 * An ImageView that hides itself shortly after drawing, once it is marked as chosen and has
 * reached its expected size. The size check is repeated on every draw, so each qualifying draw
 * posts another hide.
 */
package com.minovex.business.active.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class ActiveImageView extends ImageView {
    private boolean choose;

    //期望宽度
    private int expectedWidth;
    //期望高度
      private int expectedHeight;
    public ActiveImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The hide is posted rather than done inline, so this frame still draws and the view
        // disappears hideDelay ms later (150 by default).
        if (choose && getWidth() == expectedWidth && getHeight() == expectedHeight) {
            postDelayed(() -> setVisibility(INVISIBLE), hideDelay);
        }
        super.onDraw(canvas);
    }

    /**
     * Shared by every instance because the field is static.
     */
    public static int hideDelay = 150;

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
