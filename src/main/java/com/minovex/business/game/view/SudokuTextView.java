/*
 * Draws one short string centred in the view. Each draw origin is worked out once per text size
 * and text, then shared by every instance through a static two-level map. setupPaint must run
 * before any non-empty text is drawn, since measuring and drawing use its paint; in edit mode the
 * constructor calls it. The setters compare with the current state and invalidate only on change.
 * setText treats an empty string and "0" as no text, so nothing is drawn.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;

public class SudokuTextView extends View{

    private Paint paint;
    private boolean bold;
    private Integer numberSize;
    private String text;
    private int textColor;

    // Text draw origins, keyed by text size and then by text
    private static HashMap<Integer, HashMap<String, Float[]>> positionCache;


    public SudokuTextView(Context context) {
        this(context, null);
    }

    public SudokuTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            setupPaint(10, false, null);
        }

    }


    /**
     * Builds a fresh TextPaint each time, so any colour set earlier is replaced by the fixed red
     * until setTextColor sets another.
     */
    public void setupPaint(Integer size, boolean bold, Typeface typeface) {
        this.numberSize = size;
        paint = new TextPaint();
        if (typeface != null)
            paint.setTypeface(typeface);
        this.bold = bold;
        paint.setFakeBoldText(this.bold);
        paint.setTextSize(size);
        paint.setColor(Color.parseColor("#ff0000"));
        paint.setAntiAlias(true);

    }

    /**
     * Centres horizontally by the advance width and puts the baseline half the glyph-bounds height
     * below the view's centre, using integer halves for the view size and bounds. For example, a
     * 100x100 view with bounds height 20 and advance 12 gives the origin (44, 60).
     */
    private Float[] measureTextOrigin(String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        float w = paint.measureText(text);
        float y =  this.getMeasuredHeight()/2+rect.height()/2;
        return new Float[]{this.getMeasuredWidth()/2-w/2,y};
    }

    /**
     * Lazily creates the shared map and the inner map for the current size, so cachedOrigin can
     * index both without null checks; it must run before cachedOrigin.
     */
    private void ensureCache() {
        if (SudokuTextView.positionCache == null)
            SudokuTextView.positionCache = new HashMap<Integer, HashMap<String, Float[]>>();
        HashMap<String, Float[]> cache = SudokuTextView.positionCache.get(numberSize);
        if (cache == null)
            cache = new HashMap<String, Float[]>();
        SudokuTextView.positionCache.put(numberSize, cache);
    }

    /**
     * Returns the stored origin, or measures it and stores it. The stored value reflects the
     * view's measured size at that first draw, and any instance with the same size and text reuses
     * it.
     */
    private Float[] cachedOrigin(String text) {
        HashMap<String, Float[]> cache = SudokuTextView.positionCache.get(numberSize);
        Float[] xy = cache.get(text);
        if (xy == null) {
            xy = measureTextOrigin(text);
            cache.put(text, xy);
        }
        return xy;
    }



    public String getText() {
        return this.text;
    }


    public int getTextColor() {
        return textColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Blank text skips measuring and caching entirely.
        if (TextUtils.isEmpty(this.text)) {
            canvas.drawColor(Color.TRANSPARENT);
            return;
        }
        ensureCache();
        Float[] xy = cachedOrigin(this.text);

        canvas.drawText(this.text, xy[0], xy[1], paint);
    }


    public void setBold(boolean bold) {
        if (this.bold == bold)
            return;
        this.bold = bold;
        this.paint.setFakeBoldText(this.bold);
        this.invalidate();
    }

    /**
     * Drops the cached origins for the old size, if any draw has created the shared cache. The
     * size only changes once setupPaint has created the paint.
     */
    public void setNumberSize(int numberSize) {
        if (SudokuTextView.positionCache != null && SudokuTextView.positionCache.get(this.numberSize) != null)
            SudokuTextView.positionCache.remove(this.numberSize);
        if (paint!=null) {
            paint.setTextSize(numberSize);
            this.numberSize = numberSize;
        }
        this.invalidate();
    }

    public void setText(String text) {
        // A same reference or an equal string means no change and no redraw; null against null is
        // caught by the reference check.
        if (text == this.text || text != null && text.equals(this.text))
            return;
        // Value "0" is stored as null like an empty string, so onDraw draws nothing for it.
        if (TextUtils.isEmpty(text) || text.equals("0"))  {
            this.text = null;
            this.invalidate();
            return;
        }
        this.text = text;
        this.invalidate();
    }

    public void setTextColor(int textColor) {
        if (textColor == this.textColor)
            return;
        this.textColor = textColor;
        if (paint!=null)  {
            paint.setColor(textColor);
            this.invalidate();
        }
    }

}
