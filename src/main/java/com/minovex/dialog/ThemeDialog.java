/*
 * Presents a theme picker with three theme swatches and a small/middle/big number-size selector,
 * placed just below an anchor view and sized to the host activity's window. initViews finds the
 * views, positions the panel and reads the stored size and current theme. initListeners reads the
 * theme's colours into fields and paints everything through applyThemeColors. afterInit wires the
 * clicks and registers the dialog as a theme listener until it is dismissed. Picking a swatch
 * hands the new theme to ThemeManager, and onThemeChanged re-runs initListeners so colours and the
 * selection outline are redrawn; picking a size highlights it and passes it to NumberSizeManager.
 */
package com.minovex.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.beatles.nonogram.R;
import com.minovex.base.ui.BaseDialog;
import com.minovex.common.theme.NumberSizeManager;
import com.minovex.common.theme.OnThemeChangeListener;
import com.minovex.common.theme.SudokuTheme;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.EventTracker;

public class ThemeDialog extends BaseDialog implements View.OnClickListener, OnThemeChangeListener {

    /**
     * Its window position and height set how far down the panel is shifted in initViews.
     */
    private View anchorView;

    private ConstraintLayout layout;
    private TextView titleView;
    private TextView confirmButton;
    private ImageView whiteIcon;
    private ImageView greenIcon;
    private ImageView blackIcon;
    private ConstraintLayout sizeGroup;
    private TextView smallTextSize;
    private TextView middleTextSize;
    private TextView bigTextSize;
    /**
     * The size option currently highlighted; stays null when the stored size matches none of the
     * three keys.
     */
    private TextView selectedTextView;
    private View leftView;
    private View rightView;

    /**
     * Theme last shown or chosen in this dialog; setTheme compares against it to skip repeats.
     */
    private SudokuTheme theme;

    /**
     * Pixel size of dp_2, set in initViews and used for every swatch outline.
     */
    private int strokeWidth;
    private Context hostContext;

    // colors
    private int whiteBg;
    /**
     * These swatch colours are filled from the current theme by initListeners and read by
     * applyThemeColors, so they are zero until initListeners has run.
     */
    private int whiteIconColor;
    private int greenBg;
    private int greenIconColor;
    private int blackBg;
    private int blackIconColor;
    private int selectLineColor;

    public ThemeDialog(@NonNull Context context, View anchorView) {
        super(context);
        this.anchorView = anchorView;
        hostContext = context;
    }

    /**
     * Highlights tv1 with a switchBtnOnColor background and themeGreenIconColor text, and resets
     * tv2 and tv3 to the dialog background with switchBtnOnColor text. tv1 is remembered so that
     * applyThemeColors can restore the highlight after a theme change; the order of tv2 and tv3
     * does not matter.
     */
    private void selectTextSize(TextView tv1, TextView tv2, TextView tv3) {
        selectedTextView = tv1;
        int switchBtnOnColor = ThemeManager.getInstance().getColor(R.attr.switchBtnOnColor);
        tv1.setBackgroundColor(switchBtnOnColor);
        tv1.setTextColor(ThemeManager.getInstance().getColor(R.attr.themeGreenIconColor));
        tv2.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.dialogBgColor));
        tv2.setTextColor(switchBtnOnColor);
        tv3.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.dialogBgColor));
        tv3.setTextColor(switchBtnOnColor);
    }

    /**
     * Selecting the theme already shown does nothing, so nothing is logged or reapplied. Otherwise
     * the field is updated first, then the theme is handed to ThemeManager and logged.
     */
    private void setTheme(SudokuTheme theme) {
        if (this.theme == theme) {
            return;
        }
        this.theme = theme;
        ThemeManager.getInstance().setTheme(getContext(), this.theme);
        EventTracker.logEventWithParam("screen_theme_V2", "theme", theme.toString());
    }

    /**
     * Repaints every themed view for the given theme. The three size options are first reset to
     * the unselected style, and then the selected one, if any, is re-highlighted, so this order
     * matters. Relies on the swatch colour fields and strokeWidth already being set, and on the
     * three swatch backgrounds being GradientDrawables.
     */
    private void applyThemeColors(SudokuTheme theme) {
        int commonTitleColor = ThemeManager.getInstance().getThemedColor(getContext(), R.attr.commonTitleColor);
        titleView.setTextColor(commonTitleColor);
        smallTextSize.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.dialogBgColor));
        smallTextSize.setTextColor(ThemeManager.getInstance().getColor(R.attr.switchBtnOnColor));
        middleTextSize.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.dialogBgColor));
        middleTextSize.setTextColor(ThemeManager.getInstance().getColor(R.attr.switchBtnOnColor));
        bigTextSize.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.dialogBgColor));
        bigTextSize.setTextColor(ThemeManager.getInstance().getColor(R.attr.switchBtnOnColor));
        leftView.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.switchBtnOnColor));
        rightView.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.switchBtnOnColor));
        if (selectedTextView != null) {
            selectedTextView.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.switchBtnOnColor));
            selectedTextView.setTextColor(ThemeManager.getInstance().getColor(R.attr.themeGreenIconColor));
        }

        // Outlines the size group with a dp_2 stroke in switchBtnOnColor and rounds its corners by
        // dp_2.
        GradientDrawable backGradient = new GradientDrawable();
        backGradient.setCornerRadius(DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_2));
        backGradient.setStroke(DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_2), ThemeManager.getInstance().getColor(R.attr.switchBtnOnColor));
        sizeGroup.setBackground(backGradient);

        int topBarTextColor = ThemeManager.getInstance().getColor(R.attr.commonBtnTextColor2);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_dialog_btn);
        confirmButton.setTextColor(topBarTextColor);
        confirmButton.setBackground(drawable);

        // These casts throw ClassCastException if a swatch background is any other drawable type.
        GradientDrawable gradientDrawable1 = (GradientDrawable) whiteIcon.getBackground();
        GradientDrawable gradientDrawable2 = (GradientDrawable) greenIcon.getBackground();
        GradientDrawable gradientDrawable3 = (GradientDrawable) blackIcon.getBackground();

        ThemeManager.getInstance().tintImage(whiteIcon, whiteIconColor, false);
        ThemeManager.getInstance().tintImage(greenIcon, greenIconColor, false);
        ThemeManager.getInstance().tintImage(blackIcon, blackIconColor, false);

        // Only the swatch matching theme gets the selectLineColor outline; the other two keep the
        // same stroke width in a fully transparent colour. For example GREEN outlines just the
        // green swatch. Any other theme value leaves all three outlines as they were.
        switch (theme) {
            case WHITE:
                gradientDrawable1.setColor(whiteBg);
                gradientDrawable1.setStroke(strokeWidth, selectLineColor);
                gradientDrawable2.setColor(greenBg);
                gradientDrawable2.setStroke(strokeWidth, Color.parseColor("#00000000"));
                gradientDrawable3.setColor(blackBg);
                gradientDrawable3.setStroke(strokeWidth, Color.parseColor("#00000000"));
                break;
            case GREEN:
                gradientDrawable1.setColor(whiteBg);
                gradientDrawable1.setStroke(strokeWidth, Color.parseColor("#00000000"));
                gradientDrawable2.setColor(greenBg);
                gradientDrawable2.setStroke(strokeWidth, selectLineColor);
                gradientDrawable3.setColor(blackBg);
                gradientDrawable3.setStroke(strokeWidth, Color.parseColor("#00000000"));
                break;
            case BLACK:
                gradientDrawable1.setColor(whiteBg);
                gradientDrawable1.setStroke(strokeWidth, Color.parseColor("#00000000"));
                gradientDrawable2.setColor(greenBg);
                gradientDrawable2.setStroke(strokeWidth, Color.parseColor("#00000000"));
                gradientDrawable3.setColor(blackBg);
                gradientDrawable3.setStroke(strokeWidth, selectLineColor);
                break;
            default:
                break;
        }
    }

    /**
     * Hands the size key to NumberSizeManager; initViews matches the same three keys when reading
     * it back.
     */
    private void saveTextSizeSetting(String size) {
        NumberSizeManager.getInstance().setNumberSize(size);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_theme2;
    }

    @Override
    protected void initViews() {
        // The panel is shifted down by the anchor's bottom edge in window coordinates. For
        // example, an anchor at y = 120 with height 60 gives an offset of 180 px.
        int[] xy = new int[2];
        anchorView.getLocationInWindow(xy);
        int h = xy[1] + anchorView.getHeight();

        layout = findViewById(R.id.layout);
        layout.setTranslationY(h);
        titleView = findViewById(R.id.theme_title);
        confirmButton = findViewById(R.id.theme_confirm);
        whiteIcon = findViewById(R.id.whiteThemeIcon);
        greenIcon = findViewById(R.id.greenThemeIcon);
        blackIcon = findViewById(R.id.blackThemeIcon);
        sizeGroup = findViewById(R.id.sizeGroup);
        smallTextSize = findViewById(R.id.smallTextSize);
        middleTextSize = findViewById(R.id.middleTextSize);
        bigTextSize = findViewById(R.id.bigTextSize);
        leftView = findViewById(R.id.leftView);
        rightView = findViewById(R.id.rightView);

        // Values other than the three keys leave selectedTextView unchanged, so no option is
        // highlighted.
        String selectedTextSize = NumberSizeManager.getInstance().getNumberSize();
        switch (selectedTextSize) {
            case "number_size_small":
                selectedTextView = smallTextSize;
                break;
            case "number_size_middle":
                selectedTextView = middleTextSize;
                break;
            case "number_size_big":
                selectedTextView = bigTextSize;
                break;
        }

        strokeWidth = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_2);
        setCancelable(true);
        // Setting a click listener, even a null one, makes the layout clickable, so it consumes
        // taps on the panel itself.
        layout.setOnClickListener(null);
        // Any touch reaching the container dismisses the dialog and is reported as consumed.
        findViewById(R.id.theme_container).setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });

        // Seeds theme from ThemeManager, so initListeners outlines the right swatch and setTheme
        // can skip re-selecting it.
        theme = ThemeManager.getInstance().getTheme();
    }

    @Override
    protected void initListeners() {
        ThemeManager.getInstance().tintView(layout,  R.attr.dialogBgColor, true);
        ThemeManager.getInstance().tintView(titleView,  R.attr.dialogTitleBgColor, true);

        //get theme color
        int[] colors = ThemeManager.getInstance().getColors(getContext(), new int[]{
                R.attr.themeWhiteIconBg,
                R.attr.themeWhiteIconColor,
                R.attr.themeGreenIconBg,
                R.attr.themeGreenIconColor,
                R.attr.themeBlackIconBg,
                R.attr.themeBlackIconColor,
                R.attr.themeSelectLineColor
        });

        // The order of the attrs array above fixes these indices, so adding or reordering attrs
        // must keep them in step.
        whiteBg = colors[0];
        whiteIconColor = colors[1];
        greenBg = colors[2];
        greenIconColor = colors[3];
        blackBg = colors[4];
        blackIconColor = colors[5];
        selectLineColor = colors[6];

        // Called last, after the colour fields above are filled.
        applyThemeColors(theme);
    }

    @Override
    protected void afterInit() {
        confirmButton.setOnClickListener(this);
        whiteIcon.setOnClickListener(v -> setTheme(SudokuTheme.WHITE));
        greenIcon.setOnClickListener(v -> setTheme(SudokuTheme.GREEN));
        blackIcon.setOnClickListener(v -> setTheme(SudokuTheme.BLACK));
        smallTextSize.setOnClickListener(v -> {
            selectTextSize(smallTextSize, middleTextSize, bigTextSize);
            saveTextSizeSetting("number_size_small");
        });
        middleTextSize.setOnClickListener(v -> {
            selectTextSize(middleTextSize, smallTextSize, bigTextSize);
            saveTextSizeSetting("number_size_middle");
        });
        bigTextSize.setOnClickListener(v -> {
            selectTextSize(bigTextSize, middleTextSize, smallTextSize);
            saveTextSizeSetting("number_size_big");
        });

        // Unregisters this dialog from ThemeManager on dismiss, so later theme changes no longer
        // repaint it. setOnDismissListener replaces any earlier dismiss listener on this dialog.
        setOnDismissListener(dialog -> ThemeManager.getInstance().removeListener(this));
        ThemeManager.getInstance().addListener(this);
    }

    /**
     * Re-reads the colours for the new theme and repaints, using the theme field set by setTheme
     * rather than currentTheme.
     */
    @Override
    public void onThemeChanged(SudokuTheme currentTheme) {
        initListeners();
    }

    /**
     * Only the confirm button uses this dialog as its click listener, so any click arriving here
     * closes it.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * When the host is an Activity, sets the dialog window's width and height to those of the
     * activity's window; with any other context the size is left as it is. Dimming behind the
     * dialog is turned off in both cases.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (hostContext instanceof Activity) {
                Activity activity = (Activity) hostContext;
                Window window1 = activity.getWindow();
                params.width = window1.getAttributes().width;
                params.height = window1.getAttributes().height;
            }

            params.dimAmount = 0.0f;
            window.setAttributes(params);
        }
    }
}
