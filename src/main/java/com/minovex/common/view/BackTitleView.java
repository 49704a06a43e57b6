/*
 * A title bar built by inflating a fixed layout into this ConstraintLayout. The layout holds a
 * left icon, a title text and two right icons, and each right icon is paired with a prompt icon
 * whose visibility callers switch. The constructor inflates the layout, then init looks up the
 * children, applies four styleable attributes and tints the three main icons. Click callbacks go
 * on the FrameLayout parents of the icons rather than on the icons themselves. When the bar is
 * attached to a window with a positive top inset, it grows by that inset and pads its content
 * below it.
 */
package com.minovex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beatles.nonogram.R;
import com.minovex.Styleables;
import com.minovex.callback.Consumer;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.common.utils.DisplayUtil;

public class BackTitleView extends ConstraintLayout {
    private ImageView leftIcon;
    private TextView titleText;
    private ImageView rightOneIcon;
    private ImageView rightTwoIcon;
    private ImageView rightTwoPromptIcon;
    /**
     * The padding from XML, saved in init. onAttachedToWindow always rebuilds the padding from
     * these values, so attaching again adds the inset to the original top padding rather than to
     * an earlier inset.
     */
    private int paddingStartSaved;
    private int paddingEndSaved;
    private int paddingTopSaved;
    private int paddingBottomSaved;
    private FrameLayout leftIconParent;
    private FrameLayout rightOneIconParent;
    private FrameLayout rightTwoIconParent;
    private ImageView rightOnePromptIcon;

    public BackTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must run before init, because every findViewById there looks up a child that
        // this inflate adds.
        inflate(context, R.layout.back_title_view, this);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        leftIcon = findViewById(R.id.leftIcon);
        leftIconParent = findViewById(R.id.leftIconParent);
        titleText = findViewById(R.id.titleText);
        rightOneIcon = findViewById(R.id.rightOneIcon);
        rightOnePromptIcon = findViewById(R.id.rightOnePromptIcon);
        rightOneIconParent = findViewById(R.id.rightOneIconParent);
        rightTwoIcon = findViewById(R.id.rightTwoIcon);
        rightTwoPromptIcon = findViewById(R.id.rightTwoPromptIcon);
        rightTwoIconParent = findViewById(R.id.rightTwoIconParent);
        // Attributes are read by position within the Styleables.BackTitleView array, so the
        // indices below must follow that array's order. The array is recycled once all four values
        // are read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.BackTitleView);
        // attribute indices: left icon, right one icon, right two icon, title text
        final Drawable leftIconD = typedArray.getDrawable(0);
        final Drawable rightOneIconD = typedArray.getDrawable(1);
        final Drawable rightTwoIconD = typedArray.getDrawable(2);
        String titleString = typedArray.getString(3);
        typedArray.recycle();
        paddingStartSaved = getPaddingStart();
        paddingEndSaved = getPaddingEnd();
        paddingTopSaved = getPaddingTop();
        paddingBottomSaved = getPaddingBottom();
        // An attribute left unset comes back null, and the view then keeps whatever the inflated
        // layout gives it.
        if(titleString != null){
            titleText.setText(titleString);
        }
        if (leftIconD != null) {
            leftIcon.setImageDrawable(leftIconD);
        }
        if (rightOneIconD != null) {
            rightOneIcon.setImageDrawable(rightOneIconD);
        }
        if (rightTwoIconD != null) {
            rightTwoIcon.setImageDrawable(rightTwoIconD);
        }
        // In the layout editor preview the method stops here, so the icons show there without the
        // tint.
        if (isInEditMode()) {
            return;
        }
        // SRC_IN keeps each icon's alpha shape but paints it in one fixed color. The filter sits
        // on the ImageView, so drawables set later through the getters are tinted too.
        leftIcon.setColorFilter(Color.parseColor("#121D5D"), PorterDuff.Mode.SRC_IN);

        rightOneIcon.setColorFilter(Color.parseColor("#121D5D"), PorterDuff.Mode.SRC_IN);
        rightTwoIcon.setColorFilter(Color.parseColor("#121D5D"), PorterDuff.Mode.SRC_IN);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightOneIcon() {
        return rightOneIcon;
    }

    public FrameLayout getRightOneIconParent(){
        return rightOneIconParent;
    }

    public ImageView getRightTwoIcon() {
        return rightTwoIcon;
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE: whichever setRightTwoPromptIconIsShow last set, or
     * else what the layout gave.
     */
    public int getRightTwoPromptIconState(){
        return rightTwoPromptIcon.getVisibility();
    }

    public TextView getTitleText() {
        return titleText;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int insetTop = DisplayUtil.getTopInset(this);
        if (insetTop <= 0) {
            return;
        }
        // The height becomes the toolbar_height dimension plus the inset, and the top padding
        // becomes the inset plus the saved top padding. For example, a 56 px toolbar, a 24 px
        // inset and 0 saved padding give an 80 px bar with 24 px top padding.
        int contentHeight = DisplayUtil.dimenToPixels(getContext(), R.dimen.toolbar_height);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = contentHeight + insetTop;
        setLayoutParams(layoutParams);
        setPadding(paddingStartSaved, insetTop + paddingTopSaved, paddingEndSaved, paddingBottomSaved);
    }

    /**
     * Each call replaces the parent's previous listener. A null callback still installs a
     * listener, one that does nothing.
     */
    public void setLeftIconParentCallback(final Consumer<View> callback){
        leftIconParent.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View view) {
                if (callback != null) {
                    callback.accept(view);
                }
            }
        });
    }

    public void setRightOneIconParentCallback(final Consumer<View> callback){
        rightOneIconParent.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View view) {
                if (callback != null) {
                    callback.accept(view);
                }
            }
        });
    }

    /**
     * Takes a View visibility constant such as View.GONE, not a boolean.
     */
    public void setRightOnePromptIconIsShow(int isShow){
        rightOnePromptIcon.setVisibility(isShow);
    }

    public void setRightTwoIconParentCallback(final Consumer<View> callback){
        rightTwoIconParent.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View view) {
                if (callback != null) {
                    callback.accept(view);
                }
            }
        });
    }

    public void setRightTwoPromptIconIsShow(int isShow){
        rightTwoPromptIcon.setVisibility(isShow);
    }

    public void setTitleText(String title){
        titleText.setText(title);
    }
}
