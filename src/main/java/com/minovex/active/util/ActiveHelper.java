/*
 * Runs the reveal and dismiss animation of a picture popup inside rootView, and parses version
 * strings and JSON timestamps. showWithCallback tints and shows the popup views, loads the image
 * with Glide and plays a 700 ms entrance. When that ends, a 500 ms set fades in the text and close
 * button, flies five stars outward and starts their endless spin. The two static fields hold the
 * endless animators, and cancelLoopAnimators stops them; both showWithCallback and hideBigPicture
 * call it first. hideBigPicture fades the popup, shrinks the picture onto activeView, hides
 * rootView and pulses activeView before running the finish callback.
 */
package com.minovex.active.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.minovex.BuildInfo;
import com.minovex.business.route.MainRoute;
import com.minovex.business.route.msg.MainMsg;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.AdManager;
import com.minovex.common.utils.DateUtil;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.callback.Action;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import org.json.JSONObject;

public class ActiveHelper {

    // Endless animators of the popup currently shown, kept so they can be cancelled on close.
    private static Animator sGlowAnimator;
    private static Animator sStarSpinAnimator;

    /**
     * Cancels and clears both endless animators; because of the null checks, a repeated call does
     * nothing.
     */
    private static void cancelLoopAnimators() {
        if (sGlowAnimator != null) {
            sGlowAnimator.cancel();
            sGlowAnimator = null;
        }
        if (sStarSpinAnimator != null) {
            sStarSpinAnimator.cancel();
            sStarSpinAnimator = null;
        }
    }

    /**
     * Same as showWithCallback with no close callback.
     */
    public static void show(final View activeView, final View rootView, final String name, String imgUrl, final Action callBack) {
        showWithCallback(activeView, rootView, name, imgUrl, callBack, null);
    }

    /**
     * Returns silently if either view is null. Every other view is found by id inside rootView and
     * used without a null check, so the rootView layout must contain each id below with the
     * matching view type.
     */
    public static void showWithCallback(final View activeView, final View rootView, final String name, String imgUrl, final Action callBack, final Action closeCallBack) {
        if (activeView == null || rootView == null) {
            return;
        }

        final Context context = rootView.getContext();
        final ImageView bigPictureImg = (ImageView) rootView.findViewById(R.id.bigPictureImg);
        final FrameLayout bigPictureParent = (FrameLayout) rootView.findViewById(R.id.bigPictureImgParent);
        final View activeBackground = rootView.findViewById(R.id.activeBackground);
        final Button closeBtn = (Button) rootView.findViewById(R.id.closeBtn);
        final TextView pictureNameTv = (TextView) rootView.findViewById(R.id.pictureNameTv);
        final TextView pictureDateTv = (TextView) rootView.findViewById(R.id.pictureDateTv);
        final ImageView pictureAmplifyBgImg = (ImageView) rootView.findViewById(R.id.pictureAmplifyBgImg);
        final ImageView completeStar1Img = (ImageView) rootView.findViewById(R.id.completeStar1);
        final ImageView completeStar2Img = (ImageView) rootView.findViewById(R.id.completeStar2);
        final ImageView completeStar3Img = (ImageView) rootView.findViewById(R.id.completeStar3);
        final ImageView completeStar4Img = (ImageView) rootView.findViewById(R.id.completeStar4);
        final ImageView completeStar5Img = (ImageView) rootView.findViewById(R.id.completeStar5);

        // The single theme colour is multiplied into the picture, all five stars and the glow
        // image.
        int color = ThemeManager.getInstance().getColor(R.attr.commonFliterColor);
        bigPictureImg.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        completeStar1Img.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        completeStar2Img.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        completeStar3Img.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        completeStar4Img.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        completeStar5Img.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        pictureAmplifyBgImg.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        bigPictureParent.setVisibility(View.VISIBLE);
        activeBackground.setVisibility(View.VISIBLE);
        pictureAmplifyBgImg.setVisibility(View.VISIBLE);
        // Stops an endless spin still running from an earlier reveal.
        cancelLoopAnimators();

        // Glide loads the image asynchronously, so the entrance animation below starts without
        // waiting for the picture.
        Glide.with(context)
                .load(imgUrl)
                .into(bigPictureImg);


        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator backgroundAlphaAnimator = ObjectAnimator.ofFloat(activeBackground, "alpha", 0, 1);
        // Going from 1 through -1 back to 1 mirrors the picture horizontally and back, which reads
        // as a flip during the 700 ms entrance.
        ObjectAnimator pictureScaleXAnimator = ObjectAnimator.ofFloat(bigPictureImg, "scaleX", 1, -1, 1);

        // The parent grows from 30 % to full size in both axes while the flip runs.
        ObjectAnimator pictureScaleXAnimator1 = ObjectAnimator.ofFloat(bigPictureParent, "scaleX", 0.3f, 1);
        ObjectAnimator pictureScaleYAnimator1 = ObjectAnimator.ofFloat(bigPictureParent, "scaleY", 0.3f, 1);
        // The glow behind the picture turns once every 4 s and repeats forever. It is started
        // alone, not in animatorSet, and is cancelled when the popup closes or is shown again.
        ObjectAnimator pictureRotateXAnimator2 = ObjectAnimator.ofFloat(pictureAmplifyBgImg, "rotation", 0, 360);
        pictureRotateXAnimator2.setDuration(4000);
        pictureRotateXAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        pictureRotateXAnimator2.setRepeatMode(ValueAnimator.RESTART);
        pictureRotateXAnimator2.setInterpolator(new LinearInterpolator());
        pictureRotateXAnimator2.start();
        sGlowAnimator = pictureRotateXAnimator2;
        // Runs after the 700 ms entrance set finishes; Android also calls onAnimationEnd after a
        // cancel, so this stage would start then too.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                closeBtn.setVisibility(View.VISIBLE);
                pictureNameTv.setVisibility(View.VISIBLE);
                pictureDateTv.setVisibility(View.VISIBLE);

                pictureNameTv.setText(name);
                // The date shown is the device's current date formatted by Joda-Time, not a value
                // passed in.
                DateTime now = new DateTime(System.currentTimeMillis());
                pictureDateTv.setText(now.toString("MM/dd/yyyy"));

                //set animation
                AnimatorSet starAnimotorSet = new AnimatorSet();
                ObjectAnimator closeBtnAlphaAnimator = ObjectAnimator.ofFloat(closeBtn, "alpha", 0, 1);
                ObjectAnimator pictureNameTvAlphaAnimator = ObjectAnimator.ofFloat(pictureNameTv, "alpha", 0, 1);
                ObjectAnimator pictureDateTvAlphaAnimator = ObjectAnimator.ofFloat(pictureDateTv, "alpha", 0, 1);


                // trueX is half the screen width; trueY is half the parent's layout width, which
                // is unaffected by the scale just animated. The dimension offsets are read in
                // pixels. The targets combine these values as written. For example, with a 1080 px
                // screen and dp_20 resolving to 60 px, star 1 ends at translationX 60 − 540 =
                // −480.
                float trueX = DisplayUtil.getScreenWidth(context) / 2f;
                float trueY = bigPictureParent.getWidth() / 2f;
                float oneX = DisplayUtil.getDimen(context, R.dimen.dp_20);
                float oneY = DisplayUtil.getDimen(context, R.dimen.dp_33);
                float twoX = DisplayUtil.getDimen(context, R.dimen.dp_30);
                float twoY = DisplayUtil.getDimen(context, R.dimen.dp_13);
                float threeX = DisplayUtil.getDimen(context, R.dimen.dp_17);
                float threeY = DisplayUtil.getDimen(context, R.dimen.dp_3);

                // Every star starts from its current translation, so a second reveal moves each
                // star from where the last one left it.
                ObjectAnimator pictureDate1TranslationXAnimator = ObjectAnimator.ofFloat(completeStar1Img, "translationX", completeStar1Img.getTranslationX(), oneX - trueX);
                pictureDate1TranslationXAnimator.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator pictureDate1TranslationYAnimator = ObjectAnimator.ofFloat(completeStar1Img, "translationY", completeStar1Img.getTranslationY(), oneY - trueY);
                pictureDate1TranslationYAnimator.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator pictureDate2TranslationXAnimator = ObjectAnimator.ofFloat(completeStar2Img, "translationX", completeStar2Img.getTranslationX(), twoY - trueX);
                pictureDate2TranslationXAnimator.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator pictureDate2TranslationYAnimator = ObjectAnimator.ofFloat(completeStar2Img, "translationY", completeStar2Img.getTranslationY(), twoY);
                pictureDate2TranslationYAnimator.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator pictureDate3TranslationXAnimator = ObjectAnimator.ofFloat(completeStar3Img, "translationX", completeStar3Img.getTranslationX(), trueX - oneX);
                pictureDate3TranslationXAnimator.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator pictureDate3TranslationYAnimator = ObjectAnimator.ofFloat(completeStar3Img, "translationY", completeStar3Img.getTranslationY(), threeY - trueY / 2f);
                pictureDate3TranslationYAnimator.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator pictureDate4TranslationXAnimator = ObjectAnimator.ofFloat(completeStar4Img, "translationX", completeStar4Img.getTranslationX(), twoX - trueX);
                pictureDate4TranslationXAnimator.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator pictureDate4TranslationYAnimator = ObjectAnimator.ofFloat(completeStar4Img, "translationY", completeStar4Img.getTranslationY(), trueY - threeX);
                pictureDate4TranslationYAnimator.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator pictureDate5TranslationXAnimator = ObjectAnimator.ofFloat(completeStar5Img, "translationX", completeStar5Img.getTranslationX(), trueX - twoY);
                pictureDate5TranslationXAnimator.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator pictureDate5TranslationYAnimator = ObjectAnimator.ofFloat(completeStar5Img, "translationY", completeStar5Img.getTranslationY(), oneX);
                pictureDate5TranslationYAnimator.setInterpolator(new DecelerateInterpolator());


                // The close button, name and date fade in while the five stars fly out, all in one
                // set.
                starAnimotorSet.playTogether(closeBtnAlphaAnimator, pictureNameTvAlphaAnimator, pictureDateTvAlphaAnimator,
                        pictureDate1TranslationXAnimator,
                        pictureDate1TranslationYAnimator,
                        pictureDate2TranslationXAnimator,
                        pictureDate2TranslationYAnimator,
                        pictureDate3TranslationXAnimator,
                        pictureDate3TranslationYAnimator,
                        pictureDate4TranslationXAnimator,
                        pictureDate4TranslationYAnimator,
                        pictureDate5TranslationXAnimator,
                        pictureDate5TranslationYAnimator);

                // The set's duration replaces the duration of each of the eleven child animators,
                // so all of them last 500 ms.
                starAnimotorSet.setDuration(500);
                // The star spin starts as the fly-out begins, so the stars turn while they move.
                starAnimotorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // A new set is made on every run; a reference is kept so the endless
                        // spin is cancelled when the popup closes or is shown again.
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator completeStar1RotateXAnimator2 = ObjectAnimator.ofFloat(completeStar1Img, "rotation", 0, 360);
                        completeStar1RotateXAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                        completeStar1RotateXAnimator2.setRepeatMode(ValueAnimator.RESTART);
                        completeStar1RotateXAnimator2.setInterpolator(new LinearInterpolator());

                        ObjectAnimator completeStar2RotateXAnimator2 = ObjectAnimator.ofFloat(completeStar2Img, "rotation", 0, 360);
                        completeStar2RotateXAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                        completeStar2RotateXAnimator2.setRepeatMode(ValueAnimator.RESTART);
                        completeStar2RotateXAnimator2.setInterpolator(new LinearInterpolator());

                        ObjectAnimator completeStar3RotateXAnimator2 = ObjectAnimator.ofFloat(completeStar3Img, "rotation", 0, 360);
                        completeStar3RotateXAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                        completeStar3RotateXAnimator2.setRepeatMode(ValueAnimator.RESTART);
                        completeStar3RotateXAnimator2.setInterpolator(new LinearInterpolator());

                        ObjectAnimator completeStar4RotateXAnimator2 = ObjectAnimator.ofFloat(completeStar4Img, "rotation", 0, 360);
                        completeStar4RotateXAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                        completeStar4RotateXAnimator2.setRepeatMode(ValueAnimator.RESTART);
                        completeStar4RotateXAnimator2.setInterpolator(new LinearInterpolator());

                        ObjectAnimator completeStar5RotateXAnimator2 = ObjectAnimator.ofFloat(completeStar5Img, "rotation", 0, 360);
                        completeStar5RotateXAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                        completeStar5RotateXAnimator2.setRepeatMode(ValueAnimator.RESTART);
                        completeStar5RotateXAnimator2.setInterpolator(new LinearInterpolator());


                        animatorSet.playTogether(
                                completeStar1RotateXAnimator2,
                                completeStar2RotateXAnimator2,
                                completeStar3RotateXAnimator2,
                                completeStar4RotateXAnimator2,
                                completeStar5RotateXAnimator2
                        );
                        // Each star makes one turn every 2.5 s, repeating until it is cancelled.
                        animatorSet.setDuration(2500);
                        // Cancels a spin that was started earlier and never stopped, so only one
                        // spin set at a time is tracked and running.
                        if (sStarSpinAnimator != null) {
                            sStarSpinAnimator.cancel();
                        }
                        animatorSet.start();
                        sStarSpinAnimator = animatorSet;
                    }
                });
                starAnimotorSet.start();
            }
        });
        // The listener above is added before start, so it is in place when this entrance finishes.
        animatorSet.playTogether(backgroundAlphaAnimator, pictureScaleXAnimator
                , pictureScaleXAnimator1
                , pictureScaleYAnimator1
        );
        // The duration set here applies to all four entrance animators; the glow set its own
        // duration and is not in this set.
        animatorSet.setDuration(700);
        animatorSet.start();


        // The close button receives every view of the popup plus both callbacks, so the dismiss
        // path can animate the same views the reveal used.
        closeBtn.setOnClickListener(new BigPictureClickListener(pictureAmplifyBgImg, activeBackground,
                completeStar1Img, completeStar2Img, completeStar3Img,
                completeStar4Img, completeStar5Img, closeBtn, pictureNameTv, pictureDateTv, activeView, bigPictureParent,
                rootView, closeCallBack, callBack));
    }

    // for example: version = 1.2.3
    public static boolean isVersionSupported(String version) {
        // Returns true when the given version is at most this build's version. Dotted parts are
        // compared in order, a missing part counting as 0.
        String currentVersion = BuildInfo.getVersionName();
        // currentPackage holds the argument and storePackage holds this build's version. For
        // example, "1.2" against a build of "1.2.3" compares 1=1, 2=2, then 0<3 and returns true.
        // "1.3" against "1.2.3" stops at 3>2 and returns false.
        String[] currentPackage = version.split("\\.");
        String[] storePackage = currentVersion.split("\\.");
        // split drops trailing empty parts, so both arrays are empty only when both strings
        // consist of dots alone.
        if (currentPackage.length == 0 && storePackage.length == 0) {
            return false;
        }
        // Throws NumberFormatException if a compared part is not an integer.
        int length = Math.max(currentPackage.length, storePackage.length);
        for (int i = 0; i < length; i++) {
            int current = i < currentPackage.length ? Integer.parseInt(currentPackage[i]) : 0;
            int store = i < storePackage.length ? Integer.parseInt(storePackage[i]) : 0;
            if (current != store) {
                return current < store;
            }
        }
        // All compared parts are equal, so an identical version counts as supported.
        return true;
    }

    @Nullable
    private static String splitDateTime(String dateTime) {
        // For a string shaped like "yyyy-MM-ddTHH:mm:ss", the date and time halves are joined with
        // a space to match the pattern used in getTimeMillis. Text after a second "T" is dropped,
        // and input without a "T" gives null.
        String[] resNames = dateTime.split("T");
        if (resNames.length > 1) {
            return resNames[0] + " " + resNames[1];
        }

        return null;
    }

    /**
     * optString returns an empty string for a missing key, which has no "T" and so reaches the
     * parser as null. The result is -1 whenever the parser returns null, so callers must check for
     * -1 before using the value as a time.
     */
    public static long getTimeMillis(String time, JSONObject json) {
        String timeStr = json.optString(time);
        BaseDateTime dateTime = DateUtil.parseDateWithPattern(splitDateTime(timeStr), "yyyy-MM-dd HH:mm:ss");
        if (dateTime == null) {
            return -1;
        }

        return dateTime.getMillis();
    }

    // fades out the big picture, then flies it back onto the active entry view
    static void hideBigPicture(ImageView pictureAmplifyBgImg, View activeBackground, ImageView completeStar1Img,
            ImageView completeStar2Img, ImageView completeStar3Img, ImageView completeStar4Img,
            ImageView completeStar5Img, Button closeBtn, TextView pictureNameTv, TextView pictureDateTv,
            final View activeView, final FrameLayout bigPictureParent, final View rootView,
            final Action finishCallBack, Action startCallBack, View clickedView) {
        // Stops the endless glow and star spin first, so nothing keeps turning after the popup
        // fades out.
        cancelLoopAnimators();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator amplifyBgAlphaAnimator = ObjectAnimator.ofFloat(pictureAmplifyBgImg, "alpha", 1, 0);
        ObjectAnimator backgroundAlphaAnimator = ObjectAnimator.ofFloat(activeBackground, "alpha", 1, 0);
        animatorSet.playTogether(amplifyBgAlphaAnimator,
                ObjectAnimator.ofFloat(completeStar1Img, "alpha", 1, 0),
                ObjectAnimator.ofFloat(completeStar2Img, "alpha", 1, 0),
                ObjectAnimator.ofFloat(completeStar3Img, "alpha", 1, 0),
                ObjectAnimator.ofFloat(completeStar4Img, "alpha", 1, 0),
                ObjectAnimator.ofFloat(completeStar5Img, "alpha", 1, 0),
                backgroundAlphaAnimator,
                ObjectAnimator.ofFloat(closeBtn, "alpha", 1, 0),
                ObjectAnimator.ofFloat(pictureNameTv, "alpha", 1, 0),
                ObjectAnimator.ofFloat(pictureDateTv, "alpha", 1, 0));
        // The fade of the glow, stars, background, button and texts takes 500 ms.
        animatorSet.setDuration(500);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                int[] activeLocation = new int[2];
                activeView.getLocationOnScreen(activeLocation);
                int[] pictureLocation = new int[2];
                bigPictureParent.getLocationOnScreen(pictureLocation);
                AnimatorSet moveAnimatorSet = new AnimatorSet();
                // The target is the screen point that centres the picture parent over activeView.
                // For example, with activeView at x 900 and 100 wide, and a parent 600 wide at x
                // 240, targetX is 900 − 300 + 50 = 650, and the translationX end value is 650 −
                // 240 = 410.
                float targetX = activeLocation[0] - bigPictureParent.getWidth() / 2f + activeView.getWidth() / 2f;
                float targetY = activeLocation[1] - bigPictureParent.getHeight() / 2f + activeView.getHeight() / 2f;
                ObjectAnimator pictureTranslationXAnimator = ObjectAnimator.ofFloat(bigPictureParent, "translationX", bigPictureParent.getTranslationX(), targetX - pictureLocation[0]);
                pictureTranslationXAnimator.setInterpolator(new AccelerateInterpolator());
                ObjectAnimator pictureTranslationYAnimator = ObjectAnimator.ofFloat(bigPictureParent, "translationY", bigPictureParent.getTranslationY(), targetY - pictureLocation[1]);
                pictureTranslationYAnimator.setInterpolator(new AccelerateInterpolator());
                // The picture shrinks to 4 % while it moves, so it lands at about the size of the
                // entry view.
                ObjectAnimator pictureScaleXAnimator = ObjectAnimator.ofFloat(bigPictureParent, "scaleX", 1, 0.04f);
                ObjectAnimator pictureScaleYAnimator = ObjectAnimator.ofFloat(bigPictureParent, "scaleY", 1, 0.04f);
                moveAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides the popup only after the move, then pulses activeView to 1.5x and
                        // back in 300 ms. finishCallBack therefore runs about 1.3 s after the fade
                        // starts: the 1000 ms move plus the 300 ms pulse.
                        rootView.setVisibility(View.GONE);
                        AnimatorSet pulseAnimatorSet = new AnimatorSet();
                        pulseAnimatorSet.playTogether(ObjectAnimator.ofFloat(activeView, "scaleX", 1, 1.5f, 1),
                                ObjectAnimator.ofFloat(activeView, "scaleY", 1, 1.5f, 1));
                        pulseAnimatorSet.setDuration(300);
                        pulseAnimatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (finishCallBack != null) {
                                    finishCallBack.run();
                                }
                            }
                        });
                        pulseAnimatorSet.start();
                    }
                });
                moveAnimatorSet.playTogether(pictureTranslationXAnimator, pictureTranslationYAnimator,
                        pictureScaleXAnimator, pictureScaleYAnimator);
                moveAnimatorSet.setDuration(1000);
                moveAnimatorSet.start();
            }
        });
        animatorSet.start();
        // startCallBack runs right away, as soon as the fade is started and before any frame is
        // drawn.
        if (startCallBack != null) {
            startCallBack.run();
        }
    }

    /**
     * Starts the main activity with the message, then requests an interstitial ad at
     * AdManager.interstitialPosition for the given placement; the ad call follows the start
     * request and does not wait for the activity.
     */
    public static void openRoute(Context context, MainMsg mainMsg, String placement) {
        MainRoute.startMainActivity(context, mainMsg);
        AdManager.showInterstitialAd(AdManager.interstitialPosition, placement, false, null);
    }

    /**
     * Version code 141 maps to "3.0.1", and every other code falls back to "3.0.0"; the result can
     * be passed to isVersionSupported.
     */
    public static String getVersionForCode(int versionCode) {
        String version;
        switch (versionCode) {
            case 141:
                version = "3.0.1";
                break;
            default:
                version = "3.0.0";
                break;
        }

        return version;
    }
}
