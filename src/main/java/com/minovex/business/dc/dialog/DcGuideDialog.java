/*
 * Shows a one-time guide dialog in one of two variants, and decides from counters kept in Prefs
 * whether each variant is due. Callers check shouldShowPleaseIn or shouldShowWelcome, build the
 * dialog with the matching type, and may attach click callbacks through the chainable setters.
 * When its views are built, the dialog writes the shown flag for its variant. The watch button is
 * hidden, so the skip button is the one that runs the negative callback, dismisses the dialog and
 * logs a click event whose category depends on the variant.
 */
package com.minovex.business.dc.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.base.ui.BaseDialog;
import com.minovex.catalog.Prefs;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.GuideDialogBinding;

public class DcGuideDialog extends BaseDialog {

    private View watchButton;
    private TextView skipButton;
    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;
    private GuideDialogBinding binding;
    /**
     * Fixed at construction. It picks which Prefs flag initViews sets and the category strings
     * sent with both analytics events.
     */
    private final DcGuideType dcType;

    public enum DcGuideType {
        PleaseIn, Welcome
    }

    public DcGuideDialog(@NonNull Context context, DcGuideType dcType) {
        super(context);
        this.dcType = dcType;
        // The screen event is logged as soon as the dialog is constructed, before any show call.
        // PleaseIn maps to "normal" and any other type maps to "calendar".
        EventTracker.logEventWithParam("screen_DC_guide_dialog", "category",
                dcType == DcGuideType.PleaseIn ? "normal" : "calendar");
    }


    /**
     * True only when the win counter is exactly 2 and neither shown flag is set. Example: win 2
     * with both flags at 0 gives true; win 3, or win 2 with the welcome flag at 1, gives false.
     */
    public static boolean shouldShowPleaseIn(Context context) {
        String cntKey = context.getString(R.string.key_player_win_count);
        int win = Prefs.getInstance().getInt(cntKey, 0);

        if (win != 2) {
            return false;
        }

        String welcomeShowKey = context.getString(R.string.key_is_show_welcome_dc);
        int welcome = Prefs.getInstance().getInt(welcomeShowKey, 0);

        if (welcome != 0) {
            return false;
        }

        String pleaseInShowKey = context.getString(R.string.key_is_show_please_in_dc);
        int pleaseIn = Prefs.getInstance().getInt(pleaseInShowKey, 0);

        return pleaseIn == 0;
    }

    /**
     * Ignores the win counter and is true only while both shown flags are still 0. Because each
     * check is blocked by both flags, showing either variant makes this method and
     * shouldShowPleaseIn return false from then on.
     */
    public static boolean shouldShowWelcome(Context context) {
        String pleaseInShowKey = context.getString(R.string.key_is_show_please_in_dc);
        int pleaseIn = Prefs.getInstance().getInt(pleaseInShowKey, 0);

        if (pleaseIn != 0) {
            return false;
        }

        String welcomeShowKey = context.getString(R.string.key_is_show_welcome_dc);
        int welcome = Prefs.getInstance().getInt(welcomeShowKey, 0);
        return welcome == 0;
    }

    @Override
    public View createContentView() {
        // Inflates once and reuses the binding, so repeated calls return the same root view.
        // initListeners reads binding and needs this to have run first.
        if (binding == null) {
            binding = GuideDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void afterInit() {
        // Needs initViews to have run, since both buttons are looked up there. The caller's
        // callback runs before dismiss, and the event is logged after it.
        watchButton.setOnClickListener(v -> {
            if (positiveClickListener != null) {
                positiveClickListener.onClick(v);
            }
            dismiss();
            EventTracker.logEventWithParam("DC_guide_dialog_click",
                    "category", "play");
        });
        skipButton.setOnClickListener(v -> {
            if (negativeClickListener != null) {
                negativeClickListener.onClick(v);
            }
            dismiss();
            // PleaseIn logs "later"; any other type logs "continue".
            EventTracker.logEventWithParam("DC_guide_dialog_click",
                    "category", dcType == DcGuideType.PleaseIn ? "later" : "continue");
        });
    }

    @Override
    protected void initViews() {
        // The flag is written when the views are built, not on a click, so the variant counts as
        // shown even if neither button is pressed.
        if (dcType == DcGuideType.PleaseIn) {
            String pleaseInShowKey = getContext().getString(R.string.key_is_show_please_in_dc);
            Prefs.getInstance().putInt(pleaseInShowKey, 1);
        } else {
            String welcomeShowKey = getContext().getString(R.string.key_is_show_welcome_dc);
            Prefs.getInstance().putInt(welcomeShowKey, 1);
        }

        skipButton = (TextView) findViewById(R.id.skipBtn);
        watchButton = findViewById(R.id.watchBtn);

        // Hidden, so its positive callback and "play" event fire only if the view is made visible
        // again.
        watchButton.setVisibility(View.GONE);

        skipButton.setText(R.string.goon);
    }

    @Override
    protected void initListeners() {
        applyDialogBackground(binding.contentLayout);
        int[] ints = ThemeManager.getInstance().getColors(getContext(), new int[]{R.attr.commonBtnColor, R.attr.commonImgTintColor});
        int btnColor = ints[0];
        int imgColor = ints[1];

        // The action button is tinted by hand only below API 21.
        if (Build.VERSION.SDK_INT < 21) {
            ThemeManager.getInstance().tintView(binding.actionButton, btnColor, false);
        }
        // MULTIPLY keeps each image's shading while tinting it with the theme's image color.
        binding.iconImage.getDrawable().setColorFilter(imgColor, PorterDuff.Mode.MULTIPLY);
        binding.tipImage.getDrawable().setColorFilter(imgColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Returns this so the setters can be chained. A null listener just skips the callback, and the
     * dialog still dismisses.
     */
    public DcGuideDialog setPositiveClickListener(View.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
        return this;
    }

    public DcGuideDialog setNegativeClickListener(View.OnClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
        return this;
    }

}
