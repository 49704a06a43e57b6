/*
 * Paints a solid background into an off-screen bitmap once, then composites each shape's bitmap
 * over it with that shape's PorterDuff transfer mode, and turns taps on shapes that carry an
 * action into calls of that action. setShapeList supplies the shapes, keeps those with actions for
 * touch handling and sizes a matching array of press flags. onDraw builds the buffer on first use,
 * then draws the background and the shapes in list order. A tap fires only when both the press and
 * the release land inside the same shape's rectangle.
 */
package com.minovex.business.game.view.hollowOutView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.Styleables;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现底色，并抠出镂空区域功能
 * 同时支持为每个镂空区域设置点击效果
 */
public class HollowOutView extends View {
    /**
     * Drawn in list order; while null, only the background is drawn.
     */
    private List<HollowShape> shapes;
    private int backgroundColor;
    private Paint paint;
    private Bitmap buffer;
    private List<HollowShape> selectableShapes;
    /**
     * Press flags indexed like selectableShapes; entries start null and become true on
     * ACTION_DOWN.
     */
    private Boolean[] touchedFlags;

    public HollowOutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HollowOutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void drawShapes(Canvas canvas) {
        paint.setXfermode(null);
        canvas.drawBitmap(buffer, 0, 0, paint);
        if (shapes == null || shapes.size() == 0) {
            return;
        }
        for (HollowShape shape : shapes) {
            // The shared paint keeps the last shape's mode afterwards; the background draw
            // clears it first.
            paint.setXfermode(shape.getXfermode());
            Rect rect = shape.getRect();
            canvas.drawBitmap(shape.getBitmap(), rect.left, rect.top, paint);
        }
    }

    private void initAttributes(AttributeSet attrs) {
        // A software layer gives the view its own pixels, so the shapes' transfer modes blend with
        // the buffered background rather than with whatever lies under the view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray t = getContext().obtainStyledAttributes(attrs, Styleables.HollowOutView);
        // Index 0 of the styleable is read as the background color, defaulting to fully
        // transparent.
        backgroundColor = t.getColor(0, 0x00000000);
        t.recycle();

        selectableShapes = new ArrayList<>();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Built only once, at the view's size during the first draw; later calls return early, so the
     * buffer keeps that size and color.
     */
    private void createBuffer(int bgColor) {
        if (buffer != null) {
            return;
        }

        buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bufferCanvas = new Canvas(buffer);
        bufferCanvas.drawColor(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The buffer must exist before drawShapes copies it as the first layer.
        createBuffer(backgroundColor);
        drawShapes(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no tappable shapes, touches are handled as in a plain View.
        if (selectableShapes.size() == 0) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < selectableShapes.size(); i++) {
                    HollowShape shape = selectableShapes.get(i);

                    // Edges count as inside: with a rect whose left is 10 and right is 50, a press
                    // at x = 50 marks the shape.
                    if (event.getX() >= shape.getRect().left
                            && event.getX() <= shape.getRect().right
                            && event.getY() >= shape.getRect().top
                            && event.getY() <= shape.getRect().bottom) {
                        touchedFlags[i] = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < selectableShapes.size(); i++) {
                    HollowShape shape = selectableShapes.get(i);
                    if (event.getX() >= shape.getRect().left
                            && event.getX() <= shape.getRect().right
                            && event.getY() >= shape.getRect().top
                            && event.getY() <= shape.getRect().bottom) {
                        // A null entry means the shape was not pressed since the flags were last
                        // sized, so a release alone does not fire the action.
                        if (touchedFlags[i] != null && touchedFlags[i]
                                && shape.callback != null) {
                            shape.callback.run();
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Claiming ACTION_DOWN keeps the gesture coming to this view; without it ACTION_UP would
        // not arrive.
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    public void setShapeList(List<HollowShape> shapes) {
        this.shapes = shapes;
        selectableShapes.clear();
        // The list must be non-null; each shape with an action joins selectableShapes in list
        // order.
        for (HollowShape shape : this.shapes) {
            if (shape.hasCallback()) {
                selectableShapes.add(shape);
            }
        }
        // A fresh array drops presses from the previous list and keeps its indices aligned with
        // the new selectableShapes.
        touchedFlags = new Boolean[selectableShapes.size()];
        invalidate();
    }
}
