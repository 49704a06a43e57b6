/*
 * Places a TextView bubble on the window's root view, next to a rectangle of an anchor view. on()
 * copies the area and the chained setters only store values; show() does the work. It finds the
 * root, adds the bubble, converts the area into root coordinates, and after layout positions the
 * bubble by its measured size. The returned TooltipHandle removes the bubble and is what
 * click-to-hide and auto-hide call. BubbleView reads the tooltip's fields at draw time to paint
 * the body and the arrow.
 */
package com.minovex.business.game.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text bubble with an arrow, laid over the window next to an area of a view. Built with on(),
 * styled with the chained setters, then show() adds it and returns the handle that closes it.
 */
public class ViewTooltip {

    public enum Position {
        LEFT, RIGHT, TOP, BOTTOM
    }

    public enum ALIGN {
        START, CENTER, END
    }

    private final Context context;
    private final View anchor;
    private final RectF area;
    private ALIGN align = ALIGN.CENTER;
    private Position position = Position.TOP;
    /**
     * Colours are ARGB ints: by default, opaque white text on an opaque dark grey bubble.
     */
    private int textColor = 0xFFFFFFFF;
    private int color = 0xFF333333;
    private boolean clickToHide = true;
    private boolean autoHide;
    private long duration;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int offsetX;
    private int offsetY;
    private float corner;
    /**
     * arrowHeight is how far the arrow reaches out of the body and arrowWidth is the width of its
     * base; both default to zero.
     */
    private int arrowHeight;
    private int arrowWidth;
    private String text = "";

    private ViewTooltip(Context context, View anchor, RectF area) {
        this.context = context;
        this.anchor = anchor;
        this.area = area;
    }

    /**
     * area is in the anchor view's own coordinates.
     */
    public static ViewTooltip on(Context context, View anchor, RectF area) {
        // The area is copied, so later changes to the caller's RectF do not move the tooltip.
        return new ViewTooltip(context, anchor, new RectF(area));
    }

    public ViewTooltip align(ALIGN align) {
        this.align = align;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip padding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return this;
    }

    /**
     * x moves the bubble along its side of the area, y moves it away from the area.
     */
    public ViewTooltip offset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    public ViewTooltip corner(float corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip arrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        return this;
    }

    public ViewTooltip arrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip text(String text) {
        // A null text becomes an empty string, so the bubble never gets null text.
        this.text = text == null ? "" : text;
        return this;
    }

    public TooltipHandle show() {
        ViewGroup root = findRoot();
        TooltipHandle handle = new TooltipHandle(root);
        // Without a root nothing is added, but a handle is still returned; its close does nothing
        // because its view stays null.
        if (root == null) {
            return handle;
        }
        BubbleView bubble = new BubbleView(context);
        bubble.setText(text);
        bubble.setTextColor(textColor);
        bubble.setGravity(Gravity.CENTER);
        boolean vertical = position == Position.TOP || position == Position.BOTTOM;
        // The side facing the area gets extra padding equal to arrowHeight, so the text stays
        // inside the body that BubbleView draws. Example: position TOP, paddingBottom 8 and
        // arrowHeight 10 give a bottom padding of 18, and the body ends 10 above the view's bottom
        // edge.
        bubble.setPadding(paddingLeft + (position == Position.RIGHT ? arrowHeight : 0),
                paddingTop + (position == Position.BOTTOM ? arrowHeight : 0),
                paddingRight + (position == Position.LEFT ? arrowHeight : 0),
                paddingBottom + (position == Position.TOP ? arrowHeight : 0));
        // The bubble is stored in the handle before it is added, so any close from here on removes
        // it.
        handle.view = bubble;
        root.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int[] anchorPos = new int[2];
        int[] rootPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        root.getLocationInWindow(rootPos);
        // Moves the area into the root's coordinates through the window positions of both views.
        // Example: anchor at window (100, 300), root at (0, 0), area.left 20 and area.top 40 give
        // left 120 and top 340.
        float left = anchorPos[0] - rootPos[0] + area.left;
        float top = anchorPos[1] - rootPos[1] + area.top;
        // Width and height are zero until the bubble has been laid out, so placement is posted to
        // run after layout.
        bubble.post(() -> {
            int w = bubble.getWidth();
            int h = bubble.getHeight();
            float x;
            float y;
            if (vertical) {
                // Example: area top 340, area height 50, bubble height 60, offsetY 4. TOP gives y
                // = 340 - 60 - 4 = 276, and BOTTOM gives y = 340 + 50 + 4 = 394.
                x = alignStart(left, area.width(), w) + offsetX;
                y = position == Position.TOP ? top - h - offsetY : top + area.height() + offsetY;
            } else {
                // For LEFT and RIGHT the roles swap: offsetX moves the bubble along the vertical
                // edge and offsetY moves it horizontally away from the area.
                y = alignStart(top, area.height(), h) + offsetX;
                x = position == Position.LEFT ? left - w - offsetY : left + area.width() + offsetY;
            }
            bubble.setX(x);
            bubble.setY(y);
        });
        if (clickToHide) {
            bubble.setOnClickListener(v -> handle.close());
        }
        if (autoHide) {
            // duration is in milliseconds, as postDelayed takes it.
            bubble.postDelayed(handle::close, duration);
        }
        return handle;
    }

    /**
     * Returns where the bubble's start edge goes along the area. Example: area start 120, area
     * size 200, bubble 80: START gives 120, END gives 240 and CENTER gives 180.
     */
    private float alignStart(float start, float areaSize, int size) {
        if (align == ALIGN.START) return start;
        if (align == ALIGN.END) return start + areaSize - size;
        return start + (areaSize - size) / 2f;
    }

    private ViewGroup findRoot() {
        Context c = context;
        // Unwraps context wrappers until an Activity is found and uses its decor view, so the
        // bubble can sit anywhere in the window. If no Activity is found, it falls back to the
        // anchor's root view.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (ViewGroup) ((Activity) c).getWindow().getDecorView();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        View root = anchor.getRootView();
        // When the anchor's root is not a ViewGroup there is no root, and show returns an empty
        // handle.
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    /**
     * Closes a shown tooltip; closing twice does nothing.
     */
    public static class TooltipHandle {
        private final ViewGroup root;
        private View view;

        TooltipHandle(ViewGroup root) {
            this.root = root;
        }

        public void close() {
            if (view != null && root != null) {
                root.removeView(view);
            }
            view = null;
        }
    }

    private class BubbleView extends TextView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF body = new RectF();

        BubbleView(Context context) {
            super(context);
            // The fill colour is copied once, when show creates the bubble, so color must be set
            // before show.
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // The body leaves an arrowHeight strip on the side facing the area, the same side that
            // got the extra padding in show.
            body.set(position == Position.RIGHT ? arrowHeight : 0, position == Position.BOTTOM ? arrowHeight : 0,
                    w - (position == Position.LEFT ? arrowHeight : 0), h - (position == Position.TOP ? arrowHeight : 0));
            path.reset();
            path.addRoundRect(body, corner, corner, Path.Direction.CW);
            float half = arrowWidth / 2f;
            // The arrow is a triangle centred on the arrow side, with its base of arrowWidth on
            // the body and its tip at the view's outer edge. It goes into the same path as the
            // rounded body, so both are filled in one draw.
            switch (position) {
                case TOP:
                    path.moveTo(w / 2f - half, body.bottom);
                    path.lineTo(w / 2f, h);
                    path.lineTo(w / 2f + half, body.bottom);
                    break;
                case BOTTOM:
                    path.moveTo(w / 2f - half, body.top);
                    path.lineTo(w / 2f, 0);
                    path.lineTo(w / 2f + half, body.top);
                    break;
                case LEFT:
                    path.moveTo(body.right, h / 2f - half);
                    path.lineTo(w, h / 2f);
                    path.lineTo(body.right, h / 2f + half);
                    break;
                // The default case covers RIGHT: the tip is at x 0, pointing left toward the area.
                default:
                    path.moveTo(body.left, h / 2f - half);
                    path.lineTo(0, h / 2f);
                    path.lineTo(body.left, h / 2f + half);
                    break;
            }
            path.close();
            canvas.drawPath(path, paint);
            // The text is drawn last, so it lies on top of the bubble.
            super.onDraw(canvas);
        }
    }
}
