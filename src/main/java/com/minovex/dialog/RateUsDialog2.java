/*
 * Shows a five-star rating prompt whose stars are tinted from the current theme. Tapping the fifth
 * star records that rating was clicked, dismisses the dialog and opens the market through
 * RateDialogBase. Tapping any of the first four opens FeedbackActivity instead. Each tap logs the
 * 1-based star number. initViews finds the views and wires the stars, and initListeners then
 * colours the background, cancel icon and indicator, using the rateIndicator that initViews
 * assigned.
 */
package com.minovex.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.business.settings.activity.FeedbackActivity;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class RateUsDialog2 extends RateDialogBase {

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    /**
     * Holds the five star views in on-screen order, so list position i is star number i + 1.
     */
    private List<ImageView> stars;
    private ImageView rateIndicator;
    /**
     * The context passed to the constructor; taps on the first four stars start FeedbackActivity
     * from it.
     */
    private Context hostContext;

    public RateUsDialog2(@NonNull Context context) {
        super(context);
        hostContext = context;
    }


    /**
     * Stars at positions below index show the filled image with any tint cleared; the rest show
     * the shadow image tinted with rateStarColor. For example index 2 fills the first two stars
     * and shadows the last three.
     */
    private void updateStars(int index) {

        for (int i = 0; i < stars.size(); i++) {
            if (i < index) {
                stars.get(i).clearColorFilter();
                stars.get(i).setImageResource(R.mipmap.ic_dialog_rate_star);
            } else {
                stars.get(i).setImageResource(R.mipmap.dialog_star_shadow);
                ThemeManager.getInstance().tintImage(stars.get(i), ThemeManager.getInstance().getThemedColor(getContext(), R.attr.rateStarColor), false);
            }
        }
    }

    /**
     * Marks the rating as clicked before dismissing, then opens the market with the tapped view's
     * context.
     */
    private void onLastStarClicked(View v) {
        RateDialogBase.markRateClicked();
        dismiss();
        RateDialogBase.openMarket(v.getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rate_us;
    }

    @Override
    protected void initViews() {

        EventTracker.logEvent2("rateus_dialog_show");
        star1 = findViewById(R.id.rate_us_star_1);
        star2 = findViewById(R.id.rate_us_star_2);
        star3 = findViewById(R.id.rate_us_star_3);
        star4 = findViewById(R.id.rate_us_star_4);
        star5 = findViewById(R.id.rate_us_star_5);
        stars = new ArrayList<>();
        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);
        rateIndicator = findViewById(R.id.rateIndicator);

        // Every star starts tinted with rateStarColor; only the last one (index 4) leads to the
        // market, the others to feedback.
        for (int i = 0; i < stars.size(); i++) {
            ImageView imageView = stars.get(i);
            ThemeManager.getInstance().tintImage(imageView, ThemeManager.getInstance().getThemedColor(getContext(), R.attr.rateStarColor), false);
            if (i == stars.size() - 1) {
                int finalI = i;
                imageView.setOnClickListener(v -> {
                    updateStars(finalI);
                    // Logs the star as 1-based, so the last star is reported as "5".
                    EventTracker.logEventWithParam("rateus_dialog_click", "star", (finalI + 1) + "");
                    onLastStarClicked(v);
                });
            } else {
                int finalI = i;
                imageView.setOnClickListener(v -> {
                    updateStars(finalI);
                    EventTracker.logEventWithParam("rateus_dialog_click", "star", (finalI + 1) + "");
                    // Feedback is started before the dialog is dismissed.
                    Intent intent = new Intent(hostContext, FeedbackActivity.class);
                    hostContext.startActivity(intent);
                    dismiss();
                });
            }
        }

        View cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected void initListeners() {
        applyDialogBackground(findViewById(R.id.layout));

        ImageView cancel = findViewById(R.id.cancel);
        ImageView imageView = findViewById(R.id.imageView);

        // colors[0] tints the cancel icon and the indicator, while colors[1] and colors[2] feed
        // the background gradient.
        int[] colors = ThemeManager.getInstance().getColors(getContext(), new int[]{
                R.attr.commonTitleColor2, R.attr.dialogBgColor, R.attr.dialogTitleBgColor});

        ThemeManager.getInstance().tintImage(cancel, colors[0], false);
        ThemeManager.getInstance().tintImage(rateIndicator, colors[0], false);

        int[] backgroundColor = new int[]{colors[1], colors[2]};
        // BOTTOM_TOP puts dialogBgColor at the bottom, fading to dialogTitleBgColor at the top.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, backgroundColor);

        imageView.setImageDrawable(gradientDrawable);
    }
}
