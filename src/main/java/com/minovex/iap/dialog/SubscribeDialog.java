/*
 * Shows the premium offer dialog in one of two modes, chosen by the position string. After a
 * completed subscription it thanks the user; otherwise it logs a show event and invites the user
 * to try. In both modes the main button opens SubscribeActivity with the same position and then
 * dismisses, and the close button only dismisses. initListeners only tints the icons, the content
 * background and the close button with colors from ThemeManager's current theme.
 */
package com.minovex.iap.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.base.ui.BaseDialog;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.PremiumDialogBinding;
import com.minovex.iap.activity.SubscribeActivity;

public class SubscribeDialog extends BaseDialog {
    private PremiumDialogBinding binding;
    private String position;
    private String rewardedPosition;

    public SubscribeDialog(@NonNull Context context, String position, String rewardedPosition) {
        super(context);
        this.position = position;
        this.rewardedPosition = rewardedPosition;
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = PremiumDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // "from_subscribe_success" is the position SubscriptionManager passes after a successful
        // buy, and this path sends no show event. Its smaller title size is converted from a
        // dimension resource to pixels, because unit 0 in setTextSize is
        // TypedValue.COMPLEX_UNIT_PX.
        if ("from_subscribe_success".equals(position)) {
            binding.tryButton.setText(getContext().getResources().getString(R.string.enjoy_now));
            binding.titleText.setText(getContext().getResources().getString(R.string.get_premium_success));
            binding.titleText.setTextSize(0, DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_17));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("position", position);
            // rewarded_position is added only when it is given, so for callers that pass null the
            // event bundle holds just "position".
            if (rewardedPosition != null) {
                bundle.putString("rewarded_position", rewardedPosition);
            }

            EventTracker.logEventWithBundle("dialog_subscribe_show", bundle);
            binding.tryButton.setText(getContext().getResources().getString(R.string.try_it));
            binding.titleText.setText(getContext().getResources().getString(R.string.get_premium));
        }

        binding.tryButton.setOnClickListener(view -> {
            SubscribeActivity.start(getContext(), position);
            dismiss();
        });
        binding.closeButton.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected void initListeners() {
        int cupUnLockBaseColor = ThemeManager.getInstance().getColor(R.attr.cupUnLockBaseColor);
        int themeColor = ThemeManager.getInstance().getColor(R.attr.commonBg);
        // MULTIPLY tints the icons while keeping their shading. SRC_IN below replaces the drawable
        // colors with the theme color and keeps only the drawable's alpha shape.
        binding.icon1.setColorFilter(cupUnLockBaseColor, PorterDuff.Mode.MULTIPLY);
        binding.icon2.setColorFilter(cupUnLockBaseColor, PorterDuff.Mode.MULTIPLY);
        binding.icon3.setColorFilter(cupUnLockBaseColor, PorterDuff.Mode.MULTIPLY);
        binding.icon4.setColorFilter(cupUnLockBaseColor, PorterDuff.Mode.MULTIPLY);
        binding.icon5.setColorFilter(cupUnLockBaseColor, PorterDuff.Mode.MULTIPLY);
        binding.icon6.setColorFilter(cupUnLockBaseColor, PorterDuff.Mode.MULTIPLY);
        binding.contentLayout.getBackground().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        binding.closeButton.setColorFilter(ThemeManager.getInstance().getColor(R.attr.commonTitleColor2), PorterDuff.Mode.SRC_IN);

    }
}
