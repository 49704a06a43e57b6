/*
 * Draws a small number badge: an icon with a number centred on it, placed above a given rectangle.
 * The icon is loaded on a separate thread, and draw skips it until loading finishes. layoutAt
 * positions the badge offsetY above the target, showNumber sets the text and makes the badge
 * visible, and hide turns drawing off. Nothing draws until showNumber has run, because visible
 * starts false and showNumber creates the text and its bounds.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.beatles.nonogram.R;
import com.minovex.common.utils.DisplayUtil;

public class NumberHintBadge {
    private RectF bounds = new RectF();
    private Drawable icon;
    private final int iconWidth;
    private final int iconHeight;
    private float offsetY;
    private Paint textPaint;
    private String text;
    private Paint backgroundPaint;
    private boolean visible;
    private float textWidth;
    private Rect textBounds;

    public NumberHintBadge(Context context) {
        iconWidth = DisplayUtil.dimenToPixels(context, R.dimen.dp_34);
        iconHeight = DisplayUtil.dimenToPixels(context, R.dimen.dp_34);
        offsetY = DisplayUtil.dimenToPixels(context, R.dimen.dp_50);
        bounds.set(0, 0, iconWidth, iconHeight);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#7fff0000"));
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#0088FF"));
        textPaint.setTextSize(DisplayUtil.dimenToPixels(context, R.dimen.dp_14));
        textPaint.setAntiAlias(true);
        new Thread() {
            @Override
            public void run() {
                super.run();
                icon = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_number_helper, null);
                if (icon != null) {
                    // If loading finishes after layoutAt, this applies the bounds layoutAt already
                    // stored; otherwise layoutAt sets them once the icon exists.
                    icon.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
                }
            }
        }.start();
    }

    public void hide() {
        visible = false;
    }

    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        if (icon != null) {
            icon.draw(canvas);
        }
        // The text is centred by measured width on x. On y, the baseline is placed half the glyph
        // height below the badge centre.
        float textX = bounds.left + (bounds.width() / 2 - textWidth / 2);
        float textY = bounds.top + bounds.height() / 2 + textBounds.height() / 2F;
        canvas.drawText(text, textX, textY, textPaint);
    }

    public void layoutAt(RectF rectF) {
        // Example: a 40px-tall target and a 34px icon give xPadding 3, so the badge starts 3px in
        // from the target's left and its top sits offsetY minus 3 above the target's top.
        float xPadding = rectF.height() / 2f - iconHeight / 2f;
        float left = rectF.left + xPadding;
        float top = rectF.top - offsetY + xPadding;
        float right = left + iconWidth;
        float bottom = top + iconHeight;
        bounds.set(left, top, right, bottom);
        if (icon != null) {
            icon.setBounds((int) left, (int) top, (int) right, (int) bottom);
        }
    }

    public void showNumber(int number) {
        visible = true;
        text = number + "";
        textWidth = textPaint.measureText(text);
        if (textBounds == null) {
            textBounds = new Rect();
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }
}
