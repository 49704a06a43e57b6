/*
 * Shows an achievement popup that reveals a trophy image in two timed phases. createContentView
 * inflates the binding once, and initViews and initListeners both need it. initViews starts the
 * animations and wires the close button, and initListeners tints the trophy, light and star images
 * with a theme colour. Phase one flips the trophy and grows its layout from 30% to full size over
 * 700 ms while a light image spins endlessly; when it ends, phase two fades in the close button,
 * title and date, flies five stars outward over 500 ms and sets each star spinning forever. The
 * two endless animators are kept in fields so the close button can stop them before dismissing.
 */
package com.minovex.r.e.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.base.ui.BaseDialog;
import com.minovex.databinding.PictureCompleteBaseBinding;

public class AchievementDialog extends BaseDialog {
    private String imageUrl;
    private String title;
    /**
     * Shown as given when non-empty; otherwise the current date is formatted when phase two
     * begins.
     */
    private String dateText;
    private PictureCompleteBaseBinding binding;
    /**
     * Endless light rotation, assigned as soon as the animations start; the close handler cancels
     * it.
     */
    private ValueAnimator lightAnimator;
    /**
     * Endless star spin, assigned only once phase two starts, so it is still null if the dialog is
     * closed before then.
     */
    private AnimatorSet starAnimatorSet;

    public AchievementDialog(@NonNull Context context, String imageUrl, String title, String dateText) {
        super(context);
        this.imageUrl = imageUrl;
        this.title = title;
        this.dateText = dateText;
    }

    /**
     * Only the trophy, light and trophy layout are made visible here; the close button, title,
     * date and stars are made visible in phase one's end listener.
     */
    private void startAnimations() {
        binding.trophyImage.setVisibility(View.VISIBLE);
        binding.lightImage.setVisibility(View.VISIBLE);
        binding.trophyLayout.setVisibility(View.VISIBLE);
        // Glide loads the image asynchronously, so the flip can begin before the picture appears.
        Glide.with(getContext()).load(imageUrl).into(binding.trophyImage);
        AnimatorSet animatorSet = new AnimatorSet();
        // Going 1 to -1 to 1 mirrors the trophy horizontally and back, a full flip within the
        // set's 700 ms.
        ObjectAnimator va1 = ObjectAnimator.ofFloat(binding.trophyImage, "scaleX", 1f, -1f, 1f);
        ObjectAnimator va2 = ObjectAnimator.ofFloat(binding.trophyLayout, "scaleX", 0.3f, 1f);
        ObjectAnimator va3 = ObjectAnimator.ofFloat(binding.trophyLayout, "scaleY", 0.3f, 1f);
        ObjectAnimator va4 = ObjectAnimator.ofFloat(binding.lightImage, "rotation", 0f, 360f);
        va4.setDuration(4000);
        va4.setRepeatCount(ValueAnimator.INFINITE);
        va4.setRepeatMode(ValueAnimator.RESTART);
        //设置插值器为线性插值，使动画均匀进行
        va4.setInterpolator(new LinearInterpolator());
        // Started on its own rather than added to animatorSet, so it runs from the start, is not
        // cut to 700 ms and does not hold up the end listener; 4000 ms per turn is 90 degrees a
        // second.
        va4.start();
        lightAnimator = va4;
        // Phase two is built and started only when phase one has finished.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.closeButton.setVisibility(View.VISIBLE);
                binding.titleView.setVisibility(View.VISIBLE);
                binding.dateView.setVisibility(View.VISIBLE);
                binding.star1.setVisibility(View.VISIBLE);
                binding.star2.setVisibility(View.VISIBLE);
                binding.star3.setVisibility(View.VISIBLE);
                binding.star4.setVisibility(View.VISIBLE);
                binding.star5.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(title)) {
                    binding.titleView.setText(title);
                } else if (!TextUtils.isEmpty(title)) {
                    binding.titleView.setText(title);
                }
                // An empty or null dateText falls back to the current time, formatted with
                // Joda-Time as two-digit month, two-digit day and four-digit year, separated by
                // slashes.
                if (!TextUtils.isEmpty(dateText)) {
                    binding.dateView.setText(dateText);
                } else {
                    org.joda.time.DateTime dt = new org.joda.time.DateTime(System.currentTimeMillis());
                    binding.dateView.setText(dt.toString("MM/dd/yyyy"));
                }
                AnimatorSet bouncingAnimatorSet = new AnimatorSet();
                ObjectAnimator va5 = ObjectAnimator.ofFloat(binding.closeButton, "alpha", 0, 1);
                ObjectAnimator va6 = ObjectAnimator.ofFloat(binding.titleView, "alpha", 0, 1);
                ObjectAnimator va7 = ObjectAnimator.ofFloat(binding.dateView, "alpha", 0, 1);
                // Star targets are offsets from this centre: on a 1080 px wide screen centerX is
                // 540, so if dp_20 resolves to 60 px, star1 ends at translationX 60 - 540 = -480
                // (left) and star3 at 540 - 60 = 480 (right).
                float centerX = DisplayUtil.getScreenWidth(getContext()) / 2f;
                // Half of trophyLayout's width, read once phase one has brought its scale back to
                // 1; getWidth is the laid-out width and is not changed by scaling.
                float centerY = binding.trophyLayout.getWidth() / 2f;
                float paddingLeft = DisplayUtil.getDimen(getContext(), R.dimen.dp_20);
                float paddingTop = DisplayUtil.getDimen(getContext(), R.dimen.dp_33);
                float paddingRight = DisplayUtil.getDimen(getContext(), R.dimen.dp_30);
                float paddingBottom = DisplayUtil.getDimen(getContext(), R.dimen.dp_13);
                float margin30 = DisplayUtil.getDimen(getContext(), R.dimen.dp_17);
                float margin10 = DisplayUtil.getDimen(getContext(), R.dimen.dp_3);
                // Each star moves from its current translation rather than from zero, so only its
                // end point is fixed; DecelerateInterpolator makes it leave fast and slow down as
                // it arrives.
                ObjectAnimator vab = ObjectAnimator.ofFloat(binding.star1, "translationX", binding.star1.getTranslationX(), paddingLeft - centerX);
                vab.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator vac = ObjectAnimator.ofFloat(binding.star1, "translationY", binding.star1.getTranslationY(), paddingTop - centerY);
                vac.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator vad = ObjectAnimator.ofFloat(binding.star2, "translationX", binding.star2.getTranslationX(), paddingBottom - centerX);
                vad.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator vae = ObjectAnimator.ofFloat(binding.star2, "translationY", binding.star2.getTranslationY(), paddingBottom);
                vae.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator vaf = ObjectAnimator.ofFloat(binding.star3, "translationX", binding.star3.getTranslationX(), centerX - paddingLeft);
                vaf.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator vag = ObjectAnimator.ofFloat(binding.star3, "translationY", binding.star3.getTranslationY(), margin10 - centerY / 2);
                vag.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator vah = ObjectAnimator.ofFloat(binding.star4, "translationX", binding.star4.getTranslationX(), paddingRight - centerX);
                vah.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator vai = ObjectAnimator.ofFloat(binding.star4, "translationY", binding.star4.getTranslationY(), centerY - margin30);
                vai.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator vaj = ObjectAnimator.ofFloat(binding.star5, "translationX", binding.star5.getTranslationX(), centerX - paddingBottom);
                vaj.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator vak = ObjectAnimator.ofFloat(binding.star5, "translationY", binding.star5.getTranslationY(), paddingLeft);
                vak.setInterpolator(new DecelerateInterpolator());

                // All 13 animators share the 500 ms set below, so the fades and the star flights
                // finish together.
                bouncingAnimatorSet.playTogether(va5, va6, va7, vab, vac, vad, vae, vaf, vag, vah, vai, vaj, vak);
                bouncingAnimatorSet.setDuration(500);
                bouncingAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        AnimatorSet animatorSet1 = new AnimatorSet();
                        ObjectAnimator va5 = ObjectAnimator.ofFloat(binding.star1, "rotation", 0f, 360f);
                        va5.setRepeatCount(ValueAnimator.INFINITE);
                        va5.setRepeatMode(ValueAnimator.RESTART);
                        //设置插值器为线性插值，使动画均匀进行
                        va5.setInterpolator(new LinearInterpolator());
                        ObjectAnimator va6 = ObjectAnimator.ofFloat(binding.star2, "rotation", 0f, 360f);
                        va6.setRepeatCount(ValueAnimator.INFINITE);
                        va6.setRepeatMode(ValueAnimator.RESTART);
                        //设置插值器为线性插值，使动画均匀进行
                        va6.setInterpolator(new LinearInterpolator());
                        ObjectAnimator va7 = ObjectAnimator.ofFloat(binding.star3, "rotation", 0f, 360f);
                        va7.setRepeatCount(ValueAnimator.INFINITE);
                        va7.setRepeatMode(ValueAnimator.RESTART);
                        //设置插值器为线性插值，使动画均匀进行
                        va7.setInterpolator(new LinearInterpolator());
                        ObjectAnimator va8 = ObjectAnimator.ofFloat(binding.star4, "rotation", 0f, 360f);
                        va8.setRepeatCount(ValueAnimator.INFINITE);
                        va8.setRepeatMode(ValueAnimator.RESTART);
                        //设置插值器为线性插值，使动画均匀进行
                        va8.setInterpolator(new LinearInterpolator());
                        ObjectAnimator va9 = ObjectAnimator.ofFloat(binding.star5, "rotation", 0f, 360f);
                        va9.setRepeatCount(ValueAnimator.INFINITE);
                        va9.setRepeatMode(ValueAnimator.RESTART);
                        //设置插值器为线性插值，使动画均匀进行
                        va9.setInterpolator(new LinearInterpolator());
                        animatorSet1.playTogether(va5, va6, va7, va8, va9);
                        // The set's duration overrides each child's, so every star turns once per
                        // 2500 ms, repeating without end.
                        animatorSet1.setDuration(2500);
                        animatorSet1.start();
                        // Stored so the close button can cancel the spin.
                        starAnimatorSet = animatorSet1;
                    }
                });
                bouncingAnimatorSet.start();
            }
        });
        // Phase one: the flip and the 0.3-to-1 growth on both axes run together for 700 ms, then
        // the end listener above fires.
        animatorSet.playTogether(va1, va2, va3);
        animatorSet.setDuration(700);
        animatorSet.start();
    }

    @Override
    protected View createContentView() {
        // The binding is inflated only once and reused, so repeated calls return the same root and
        // the other methods work on the same views.
        if (binding == null) {
            binding = PictureCompleteBaseBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Animations start as soon as the views are initialised, before the close handler is
        // attached.
        startAnimations();
        // Cancels the endless animators before dismissing; otherwise they would keep running after
        // the dialog closes. starAnimatorSet stays null until phase two starts, hence its check.
        binding.closeButton.setOnClickListener((v) -> {
            if (lightAnimator != null) {
                lightAnimator.cancel();
            }
            if (starAnimatorSet != null) {
                starAnimatorSet.cancel();
            }
            dismiss();
        });
    }

    @Override
    protected void initListeners() {
        // MULTIPLY scales each pixel by the theme colour, so white areas take that colour and
        // transparent ones stay transparent.
        int filterColor = ThemeManager.getInstance().getColor(R.attr.commonFliterColor);
        binding.trophyImage.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        binding.star1.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        binding.star2.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        binding.star3.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        binding.star4.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        binding.star5.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        binding.lightImage.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onBackPressed() {
        // back press is ignored; the dialog is closed with its own button
    }
}
