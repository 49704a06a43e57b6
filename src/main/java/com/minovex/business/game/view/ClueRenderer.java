/*
 * Draws the clue numbers for one row or column: a rounded background box, then the numbers, either
 * laid out right-aligned on one line (horizontal) or stacked and centred near the bottom
 * (vertical). setClues and setBounds must both run before drawing. setClues stores the clues,
 * decides the completed and highlight states, sizes itemRects, and recomputes the text size and
 * digit metrics. setBounds supplies the bounds and drawBounds rectangles that drawClues reads.
 * flash and fadeOut animate flashPaint and fadePaint, and each frame invalidates the owning view.
 * drawClues records where each number landed in itemRects.
 */
package com.minovex.business.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beatles.nonogram.R;
import com.minovex.business.game.GameMode;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.RobotoTypefaces;
import com.minovex.data.bean.LineState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 渲染单个行列的提示数字及其 UI 状态
 */
public class ClueRenderer {

    /**
     * Base text size resource for each mode; setClues falls back to dp_11 when a mode has no
     * entry.
     */
    private static final Map<GameMode, Integer> dimenByMode = new HashMap<>();
    static {
        dimenByMode.put(GameMode.EASY, R.dimen.dp_17);
        dimenByMode.put(GameMode.MEDIUM, R.dimen.dp_12);
        dimenByMode.put(GameMode.HARD, R.dimen.dp_11);
        dimenByMode.put(GameMode.EXPERT, R.dimen.dp_9);
        dimenByMode.put(GameMode.UNKNOWN, R.dimen.dp_11);
    }

    /**
     * The static block adds eight patterns to each of these two lists, alternating between them,
     * so entries at the same index were added as a pair.
     */
    private static final List<List<Integer>> hintPresetsFirst = new ArrayList<>();
    private static final List<List<Integer>> hintPresetsSecond = new ArrayList<>();

    static {
        addPattern(hintPresetsFirst, 2);
        addPattern(hintPresetsSecond, 2);
        addPattern(hintPresetsFirst, 2);
        addPattern(hintPresetsSecond, -1);
        addPattern(hintPresetsFirst, 2);
        addPattern(hintPresetsSecond, -1);
        addPattern(hintPresetsFirst, 2);
        addPattern(hintPresetsSecond, 3);
        addPattern(hintPresetsFirst, 1, 2);
        addPattern(hintPresetsSecond, 0, 1, 2, 3, 4);
        addPattern(hintPresetsFirst, 1, 2);
        addPattern(hintPresetsSecond, 0, 1, 2, 3, 4);
        addPattern(hintPresetsFirst, 0, 1, 2, 3, 4);
        addPattern(hintPresetsSecond, 1, 2, 3);
        addPattern(hintPresetsFirst, 0, 1, 2, 3, 4);
        addPattern(hintPresetsSecond, 1, 2, 3);
    }

    /**
     * Arrays.asList wraps the varargs array in a fixed-size list, so a stored pattern cannot grow
     * or shrink.
     */
    private static void addPattern(List<List<Integer>> target, Integer... presets) {
        target.add(Arrays.asList(presets));
    }

    /**
     * Holds one RectF per clue, refilled on every draw with the box of that clue's text.
     * getItemRects returns this same list, so callers see the positions from the latest draw.
     */
    private final List<RectF> itemRects;

    /**
     * The four text paints are chosen by getPaint; setClues always resizes all four together.
     */
    private final Paint normalPaint;
    private final Paint dimPaint;
    private final Paint selectedPaint;
    private final Paint selectedDimPaint;

    private final Paint highlightBgPaint;

    private final Paint backgroundPaint;
    private final Paint whitePaint;
    /**
     * flashPaint replaces backgroundPaint only while isFlashing is true.
     */
    private final Paint flashPaint;
    /**
     * Drawn over the background on every unfocused draw; it is transparent at rest, and fadeOut
     * animates it.
     */
    private final Paint fadePaint;

    private final Paint outlinePaint;
    /**
     * Text positions are computed from bounds, while the box is drawn in drawBounds, the inset
     * copy of it.
     */
    private Rect bounds;
    private RectF drawBounds;
    private final float padding;
    private final float gap;

    private ValueAnimator fadeAnimator;


    @Nullable
    public List<RectF> getItemRects() {
        return itemRects;
    }

    private final BaseNonogramView view;

    private final int cellColor;
    private final int cornerRadius;

    private final Paint highlightPaint;
    private final Paint gridPaint;

    private int highlightPadding;

    private final Context context;

    private List<LineState> clues;

    /**
     * Joined clue text from the last re-measure; text size and widths are recomputed only when
     * this changes.
     */
    private String lastText;
    private Rect textBounds;
    private float lastTextSize;
    /**
     * The space width is the horizontal gap between numbers, and twice that width is the vertical
     * gap between stacked numbers.
     */
    private float spaceWidth;
    /**
     * The width of "8" is used for every digit, so a two-character clue is laid out as twice this
     * width.
     */
    private float digitWidth;
    private float textHeight;

    /**
     * Measured width of lastText, including its trailing space; only set for horizontal clues and
     * used for right alignment.
     */
    private float hintWidth;

    private final boolean isHorizontal;


    private boolean isDrawEnabled = true;

    private final int flashColor;
    private RectF tempRect;
    private boolean isFlashing;
    private final int lightColor;



    /**
     * When every clue is complete, all numbers use the dim paints and the background switches to
     * lightColor.
     */
    private boolean isAllCompleted;

    /**
     * True when any clue reports hasCount for the type passed to setClues; every number is then
     * drawn with a selected paint.
     */
    private boolean hasHighlight;


    private final boolean isGuideMode;

    private boolean isFocused;




    /**
     * Builds every paint up front. The text size set here is provisional, because setClues
     * overwrites it.
     */
    public ClueRenderer(Context context, BaseNonogramView view, int cornerRadius, boolean isHorizontal, boolean isGuideMode) {


        this.context = context;
        this.isHorizontal = isHorizontal;
        this.isGuideMode = isGuideMode;

        this.view = view;
        itemRects = new ArrayList<>();

        int normalTextColor = Color.parseColor("#B7BBCC");
        int selectedColor = Color.parseColor("#0088FF");
        // A colour parsed from six hex digits is opaque (alpha 255), so this gives 255 × 0.3 =
        // 76.5, which is truncated to 76.
        double alpha = Color.alpha(selectedColor) * 0.3;
        int alphaInt = (int) alpha;
        int selectedDimColor = Color.argb(alphaInt, Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
        int textSize = DisplayUtil.dimenToPixels(context, R.dimen.dp_15);

        normalPaint = new Paint();
        normalPaint.setColor(Color.parseColor("#37405C"));
        normalPaint.setAntiAlias(true);
        normalPaint.setTypeface(RobotoTypefaces.getRegularTypeface());
        normalPaint.setTextSize(textSize);

        // 解算后高亮
        highlightPadding = DisplayUtil.dimenToPixels(context, R.dimen.dp_3);
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.parseColor("#FF6A4A"));

        dimPaint = new Paint();
        dimPaint.setColor(normalTextColor);
        dimPaint.setAntiAlias(true);
        dimPaint.setTypeface(RobotoTypefaces.getRegularTypeface());
        dimPaint.setTextSize(textSize);

        selectedPaint = new Paint();
        selectedPaint.setColor(selectedColor);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setTypeface(RobotoTypefaces.getRegularTypeface());
        selectedPaint.setTextSize(textSize);

        selectedDimPaint = new Paint();
        selectedDimPaint.setColor(selectedDimColor);
        selectedDimPaint.setAntiAlias(true);
        selectedDimPaint.setTypeface(RobotoTypefaces.getRegularTypeface());
        selectedDimPaint.setTextSize(textSize);

        cellColor = Color.parseColor("#E1ECFC");
        int strokeColor = Color.parseColor("#D9E4E8");
        lightColor = Color.parseColor("#FCFCFC");


        // Guide mode swaps the focused background fill for the guide highlight colour.
        int direction = ContextCompat.getColor(context, R.color.nonogram_select_color);
        if (isGuideMode) {

            direction = ContextCompat.getColor(context, R.color.nonogram_guide_highlight_color);
        }


        this.highlightBgPaint = new Paint();
        highlightBgPaint.setStyle(Paint.Style.FILL);
        highlightBgPaint.setColor(direction);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(cellColor);

        whitePaint = new Paint();
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setAntiAlias(true);

        flashPaint = new Paint();
        flashPaint.setStyle(Paint.Style.FILL);
        flashPaint.setColor(Color.TRANSPARENT);

        fadePaint = new Paint();
        fadePaint.setStyle(Paint.Style.FILL);
        fadePaint.setColor(Color.TRANSPARENT);
        flashColor = Color.parseColor("#FF6A4A");

        int outlineWidth = DisplayUtil.dimenToPixels(context, R.dimen.dp_0_67f);

        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(strokeColor);
        outlinePaint.setStrokeWidth(outlineWidth);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(strokeColor);
        gridPaint.setStrokeWidth(outlineWidth);

        padding = DisplayUtil.dimenToPixels(context, R.dimen.dp_1);
        gap = DisplayUtil.dimenToPixels(context, R.dimen.dp_3);

        this.cornerRadius = DisplayUtil.dimenToPixels(context, R.dimen.dp_2);

        tempRect = new RectF();
    }


    /**
     * Completion takes priority over matching, and selection only picks between the blue and
     * non-blue variant. For example, matched=true with selected=false gives dimPaint, and the same
     * call after all clues complete also gives dimPaint.
     */
    public Paint getPaint(boolean matched, boolean selected) {
        if (isAllCompleted || matched) {
            return selected ? selectedDimPaint : dimPaint;
        } else {
            return selected ? selectedPaint : normalPaint;
        }
    }

    public void draw(Canvas canvas) {
        drawClues(canvas, false, null, null);
    }

    /**
     * When include is true the box is white, and each index listed in completes gets a highlight
     * pill behind its number. For those numbers, extraPaint replaces the chosen paint and takes
     * over its text size.
     */
    public void drawClues(Canvas canvas, boolean include, List<Integer> completes, @Nullable Paint extraPaint) {
        if (!isDrawEnabled) return;
        if (clues == null || clues.size() == 0) return;


        // The focused state draws only the highlight fill and grid stroke, so flash, fade and the
        // include background are ignored.
        if (isFocused) {
            canvas.drawRoundRect(drawBounds, cornerRadius, cornerRadius, highlightBgPaint);
            canvas.drawRoundRect(drawBounds, cornerRadius, cornerRadius, gridPaint);
        } else {
            Paint paint = backgroundPaint;
            if (isFlashing) {
                paint = flashPaint;
            }

            if (include) {
                canvas.drawRoundRect(drawBounds, cornerRadius, cornerRadius, whitePaint);
            } else {
                canvas.drawRoundRect(drawBounds, cornerRadius, cornerRadius, paint);
            }

            // The fade overlay sits above whichever background was drawn and below the outline.
            canvas.drawRoundRect(drawBounds, cornerRadius, cornerRadius, fadePaint);
            canvas.drawRoundRect(drawBounds, cornerRadius, cornerRadius, outlinePaint);
        }

        boolean selected = hasHighlight;
        if (isHorizontal) {
            // 整体向右对齐
            float x = (int) (bounds.left + (int) (bounds.width() - hintWidth) - padding);
            // Baseline is the vertical centre plus half the digit height, which centres the digit
            // box.
            int y = (int) (bounds.top + bounds.height() / 2F + textHeight / 2F);

            for (int i = 0; i < clues.size(); i++) {
                LineState state = clues.get(i);
                String text = state.getCountText();

                boolean textLengthTwo = text.length() == 2;
                // Two-character clues always get a selected paint, whatever their matched state.
                Paint paint = getPaint(state.isEdgeMatched(), selected || textLengthTwo);

                RectF rectF = itemRects.get(i);
                if (textLengthTwo) {
                    rectF.set(x, y - textHeight, x + digitWidth * 2, y);
                } else {
                    rectF.set(x, y - textHeight, x + digitWidth, y);
                }
                // Every matching entry in completes draws a pill, so a duplicated index draws the
                // pill twice.
                if (include && completes != null) {
                    for (Integer integer : completes) {
                        if (i == integer) {
                            // The horizontal pill extends half the padding sideways and the full
                            // padding above and below.
                            tempRect.set(rectF.left - highlightPadding / 2f, rectF.top - highlightPadding, rectF.right + highlightPadding / 2f, rectF.bottom + highlightPadding);
                            canvas.drawRoundRect(tempRect, highlightPadding, highlightPadding, highlightPaint);

                            float textSize = paint.getTextSize();
                            if (extraPaint != null) {
                                paint = extraPaint;
                                // The caller's extraPaint is modified in place and keeps this text
                                // size after the draw.
                                paint.setTextSize(textSize);
                            }
                        }
                    }
                }
                canvas.drawText(text, x, y, paint);

                if (textLengthTwo) {
                    x += spaceWidth + digitWidth * 2;
                } else {
                    x += spaceWidth + digitWidth;
                }
            }
        } else {
            // Total stack height is n·textHeight + (n−1)·2·spaceWidth + gap. For n = 3, textHeight
            // 10, spaceWidth 4 and gap 3, this gives 30 + 16 + 3 = 49.
            float totalHeight = textHeight * clues.size() + spaceWidth * 2 * (clues.size() - 1) + gap;
            // With this first baseline, the last baseline lands at top + height − gap, so the
            // stack sits gap above the bottom edge.
            float y = bounds.top + (bounds.height() - totalHeight + textHeight);
            for (int i = 0; i < clues.size(); i++) {
                LineState state = clues.get(i);
                String text = state.getCountText();
                boolean textLengthTwo = text.length() == 2;
                Paint paint = getPaint(state.isEdgeMatched(), selected || textLengthTwo);

                RectF rectF = itemRects.get(i);
                float x;
                if (textLengthTwo) {
                    // Each number is centred on its own width and truncated to a whole pixel, so
                    // one- and two-digit clues share the same centre line.
                    x = (int) (bounds.left + (bounds.width() / 2f - digitWidth * 2 / 2f));
                    rectF.set(x, y - textHeight, x + digitWidth * 2, y);
                } else {
                    x = (int) (bounds.left + (bounds.width() / 2f - digitWidth / 2f));
                    rectF.set(x, y - textHeight, x + digitWidth, y);
                }
                if (include && completes != null) {
                    for (Integer integer : completes) {
                        if (i == integer) {
                            // The vertical pill uses half the padding on all four sides.
                            tempRect.set(rectF.left - highlightPadding / 2f, rectF.top - highlightPadding / 2f, rectF.right + highlightPadding / 2f, rectF.bottom + highlightPadding / 2f);
                            canvas.drawRoundRect(tempRect, highlightPadding, highlightPadding, highlightPaint);

                            float textSize = paint.getTextSize();
                            if (extraPaint != null) {
                                paint = extraPaint;
                                paint.setTextSize(textSize);
                            }
                        }
                    }
                }
                canvas.drawText(text, 0, text.length(), x, y, paint);
                // Each step moves down one digit height plus two space widths, matching the
                // totalHeight formula.
                y += textHeight + spaceWidth * 2;
            }
        }
    }

    /**
     * 渐变消失动画
     **/
    public void fadeOut(long startDelay) {
        // ofInt with ArgbEvaluator steps through colours channel by channel, from flashColor to
        // fully transparent.
        fadeAnimator = ValueAnimator.ofInt(flashColor, Color.TRANSPARENT);
        fadeAnimator.setDuration(startDelay);
        fadeAnimator.setEvaluator(new ArgbEvaluator());
        fadeAnimator.setInterpolator(new AccelerateInterpolator());
        fadeAnimator.addUpdateListener((ValueAnimator animation) -> {
            int color = (int) animation.getAnimatedValue();
            fadePaint.setColor(color);
            view.invalidate();
        });
        // Only cancellation resets state here; a normal end leaves fadePaint at its final
        // transparent value.
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                fadePaint.setColor(Color.TRANSPARENT);
                view.invalidate();
                fadeAnimator = null;
            }
        });
        fadeAnimator.start();
    }


    /**
     * 先闪一下
     */
    public void flash() {
        int startColor = cellColor;

        flashPaint.setColor(startColor);
        isFlashing = true;
        view.invalidate();

        ValueAnimator animator = ValueAnimator.ofInt(startColor, lightColor);
        animator.setDuration(30);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setInterpolator(new AccelerateInterpolator());

        animator.addUpdateListener((ValueAnimator animation) -> {
            int color = (int) animation.getAnimatedValue();
            flashPaint.setColor(color);
            view.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isFlashing = false;
                view.invalidate();
            }
        });
        animator.setStartDelay(250);
        animator.start();
    }


    /**
     * Stores the clue list and marks completion when every clue isComplete. The highlight flag is
     * set when any clue hasCount(type). The background switches to lightColor when all clues are
     * complete.
     */
    public void setClues(List<LineState> newClues, GameMode mode, int type) {
        this.clues = newClues;

        StringBuilder builder = new StringBuilder();
        boolean isHighlight = false;
        boolean allCompleted = true;


        for (int i = 0, len = newClues.size(); i < len; i++) {
            LineState state = newClues.get(i);
            if (!state.isComplete()) {
                allCompleted = false;
            }
            if (state.hasCount(type)) {
                isHighlight = true;
            }
            String text = state.getCountText();
            // Empty texts are left out of the joined string and hintWidth, but drawClues still
            // iterates over and positions them.
            if (!TextUtils.isEmpty(text)) {
                builder.append(text).append(" ");
            }
        }
        isAllCompleted = allCompleted;
        if (isAllCompleted) {
            backgroundPaint.setColor(lightColor);
        } else {
            backgroundPaint.setColor(cellColor);
        }


        hasHighlight = isHighlight;

        // Existing RectF objects are reused when the count is unchanged; otherwise the list is
        // rebuilt with fresh ones.
        if (clues.size() != itemRects.size()) {
            itemRects.clear();
            for (int i = 0, len = clues.size(); i < len; i++) {
                itemRects.add(new RectF());
            }
        }

        String text = builder.toString();
        // On the first call lastText is null, so the text is always measured once.
        if (TextUtils.isEmpty(lastText) || !lastText.equals(text)) {
            int count = newClues.size();
            lastText = text;

            Integer res = dimenByMode.get(mode);
            if (res == null) {
                res = R.dimen.dp_11;
            }
            float textSize = DisplayUtil.dimenToPixels(context, res);

            // Crowded lines shrink the base size. For example, MEDIUM with 6 clues scales by 0.82
            // when horizontal and by 0.75 when vertical, so a 40 px base becomes 32.8 px or 30 px.
            if (mode == GameMode.MEDIUM) {
                if (count == 5) {
                    if (!isHorizontal) {
                        textSize *= 0.85f;
                    } else {
                        textSize *= 0.9f;
                    }
                } else if (count > 5) {
                    if (isHorizontal) {
                        textSize *= 0.82f;
                    } else {
                        textSize *= 0.75f;
                    }
                }
            } else if (mode == GameMode.HARD
                    || mode == GameMode.EXPERT) {
                // For HARD and EXPERT with exactly five clues, only vertical lines shrink (×0.9);
                // horizontal lines keep the base size.
                if (count == 5) {
                    if (!isHorizontal) {
                        textSize *= 0.9f;
                    }
                } else if (count > 5) {
                    if (isHorizontal) {
                        textSize *= 0.82f;
                    } else {
                        textSize *= 0.78f;
                    }
                }
            }
            normalPaint.setTextSize(textSize);
            dimPaint.setTextSize(textSize);
            selectedPaint.setTextSize(textSize);
            selectedDimPaint.setTextSize(textSize);

            if (isHorizontal) {
                hintWidth = normalPaint.measureText(lastText);
            }

            // Space width, digit width and digit height depend only on the text size, so they are
            // skipped when new text keeps the same size.
            if (lastTextSize != textSize) {
                lastTextSize = textSize;
                spaceWidth = normalPaint.measureText(" ");
                digitWidth = normalPaint.measureText("8");
                if (textBounds == null) {
                    textBounds = new Rect();
                }

                // Text height is taken from the bounds of "8", which is used as the height of
                // every digit.
                normalPaint.getTextBounds("8", 0, 1, textBounds);
                textHeight = textBounds.height();
            }
        }
    }


    /**
     * Keeps the given Rect by reference for text layout. drawBounds is inset by dp_0_67f only
     * across the line, meaning top and bottom for horizontal clues and left and right for vertical
     * ones. Guide mode adds a further leading inset on the left or top.
     */
    public void setBounds(Rect bounds) {
        this.bounds = bounds;

        if (drawBounds == null) {
            drawBounds = new RectF();
        }

        int verticalPadding = DisplayUtil.dimenToPixels(context, R.dimen.dp_0_67f);
        int horizontalPadding = DisplayUtil.dimenToPixels(context, R.dimen.dp_0_67f);


        if (isHorizontal) {
            horizontalPadding = 0;
        } else {
            verticalPadding = 0;
        }

        float left = bounds.left + horizontalPadding;
        float top = bounds.top + verticalPadding;
        float right = bounds.right - horizontalPadding;
        float bottom = bounds.bottom - verticalPadding;

        if (isGuideMode) {
            if (isHorizontal) {
                left += DisplayUtil.dimenToPixels(context, R.dimen.dp_10);
            } else {
                top += DisplayUtil.dimenToPixels(context, R.dimen.dp_20);
            }
        }

        drawBounds.set(left, top, right, bottom);
    }


    /**
     * Does not invalidate the view, so the change shows on the next draw.
     */
    public void setFocused(boolean focused) {
        this.isFocused = focused;
    }


    /**
     * Cancelling runs onAnimationCancel, which clears the fade colour and redraws; the field is
     * then cleared here as well.
     */
    public void cancelAnimation() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }
}
