/*
 * Lays out an activity map. bindLevel clears the layout, adds a background image that spans the
 * screen width and is loaded with Glide, then places one TripLevelView per level at a size and
 * position given as fractions of that image. lock adds a fixed set of floating cloud overlays
 * whose geometry is derived from the same image size, and unlock slides them away and fades them
 * out. Because the clouds read imageSize, bindLevel must run before lock or showShadeViews. Level
 * taps are forwarded to a caller callback, which can be set before or after binding.
 */
package com.minovex.business.active.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.minovex.business.active.bean.ActiveGroupBean;
import com.minovex.business.active.bean.ActiveLevelBean;
import com.minovex.callback.Action;
import com.minovex.callback.BiAction;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TripFrameLayout extends FrameLayout {

    private ImageView imageView;
    /**
     * Pixel size of the background image as {width, height}, from computeFitSize. Every ShadeView
     * reads it for its own geometry, and it stays null until bindLevel runs.
     */
    private int[] imageSize;
    /**
     * Only ever set to true, by showShadeViews; nothing here resets it.
     */
    private boolean started;
    private boolean locked;

    private List<ShadeView> shadeViews;
    private List<TripLevelView> levelViews;
    /**
     * Holds a callback registered while no level views existed, so that addLevelViews can attach
     * it once the views are created.
     */
    private BiAction<TripFrameLayout, ActiveLevelBean> levelClickCallback;

    public TripFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TripFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Size scaled to the screen width, but never wider than 1080 px; used as the decode size.
    private int[] computeCappedSize(ActiveGroupBean bean) {
        int width = bean.getWidth();
        int height = bean.getHeight();

        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        float finalWidth = Math.min(1080, screenWidth);
        // Example: on a 1440 px screen with a bean 720 wide, finalWidth is 1080 and rate is 1.5,
        // so the result is 1080 by 1.5 times the bean height. The aspect ratio is preserved.
        float rate = finalWidth / width;
        int actualWidth = (int) (width * rate);
        int actualHeight = (int) (height * rate);
        return new int[]{actualWidth, actualHeight};
    }

    /**
     * Scales the bean size so its width matches the screen width, keeping the aspect ratio.
     * Example: a 720x1440 bean on a 1080 px screen gives 1080x2160. The bean width must be nonzero
     * for the ratio to mean anything.
     */
    private int[] computeFitSize(ActiveGroupBean bean) {
        int width = bean.getWidth();
        int height = bean.getHeight();

        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        float rate = screenWidth / (float) width;
        int actualWidth = (int) (width * rate);
        int actualHeight = (int) (height * rate);
        return new int[]{actualWidth, actualHeight};
    }

    /**
     * Adds one square TripLevelView per level on top of the already added image. Each view's side
     * and margins are fractions of the image size, taken from the bean's score fields. A null list
     * leaves levelViews as it was.
     */
    private void addLevelViews(List<ActiveLevelBean> list, int width, int height) {
        if (list == null) {
            return;
        }
        levelViews = new ArrayList<>();
        for (ActiveLevelBean levelBean : list) {
            TripLevelView view = new TripLevelView(getContext());
            // Example: with an image 1080 wide and getBestScore 0.1, the view is a 108 px square.
            int localSize = (int) (width * levelBean.getBestScore());
            view.bind(levelBean, localSize);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(localSize,
                    localSize);
            // The left margin is a fraction of the image width and the top margin a fraction of
            // the image height, so positions follow the image whatever the screen size.
            params.leftMargin = (int) (width * levelBean.getTargetScore());
            params.topMargin = (int) (height * levelBean.getCurrentScore());
            view.setProgress(levelBean.getWeight());
            addView(view, params);
            levelViews.add(view);
        }
        // A callback stored before the views existed is attached now. One set while views already
        // existed was attached directly and not stored, so it is not reattached after a later
        // rebind.
        if (levelClickCallback != null) {
            setOnLevelViewClickCallback(levelClickCallback);
        }
    }

    // Cloud image laid over the map; positions and sizes are given in design units
    // (360 wide horizontally, baseWidth tall vertically).
    private static class ShadeView extends AppCompatImageView {
        private TripFrameLayout parent;
        private int baseWidth;
        private int offsetX;
        private int offsetY;
        /**
         * Used as the cloud's width in design units out of 360. Together with baseHeight it gives
         * the cloud's aspect ratio.
         */
        private int angle;
        private int baseHeight;
        private int imageRes;
        private int layerOrder;
        private boolean flyLeft;
        private boolean flipped;
        private AnimatorSet animatorSet;

        public ShadeView(Context context, TripFrameLayout parent, int baseWidth) {
            super(context);
            this.parent = parent;
            this.baseWidth = baseWidth;
        }

        public ShadeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Converts offsetY, which is measured against baseWidth, into pixels of image height.
         * Example: offsetY 267 with baseWidth 1120 and an image 2240 tall gives 534 px.
         */
        public int getBottomMargin() {
            float rate = (float) offsetY / baseWidth;
            return (int) (parent.imageSize[1] * rate);
        }

        /**
         * Keeps the angle:baseHeight aspect ratio. Example: a 1080 px image and angle 260 give a
         * width of 780, and 780 / (260/128) gives a height of 384.
         */
        public int getScaledHeight() {
            float rate = angle / (float) baseHeight;
            return (int) (getScaledWidth() / rate);
        }

        /**
         * Works out to offsetX * imageWidth / 360. Example: offsetX 50 on a 1080 px image gives
         * 150 px. A negative offsetX pushes the cloud past the left edge.
         */
        public int getLeftMargin() {
            float rate = (float) offsetX / angle;
            return (int) (getScaledWidth() * rate);
        }

        /**
         * The cloud spans angle/360 of the image width. Example: 1080 * 260 / 360 = 780 px.
         */
        public int getScaledWidth() {
            float rate = angle / 360f;
            return (int) (parent.imageSize[0] * rate);
        }

        @Override
        protected void onAttachedToWindow() {
            // Floating starts only once the view is attached. It is cancelled on detach and
            // restarted with a new set on the next attach.
            super.onAttachedToWindow();
            startFloating();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
        }

        /**
         * Moves the cloud by one full image width, left or right depending on flyLeft, starting
         * from its current translation, and fades it to transparent over one second. It runs
         * separately from the floating set, which keeps animating.
         */
        public void slideOut() {
            int width = parent.imageSize[0];
            int target = flyLeft ? -width : width;
            ObjectAnimator posAni = ObjectAnimator.ofFloat(this, "translationX",
                    getTranslationX(), target).setDuration(1000);
            posAni.start();

            ObjectAnimator alphaAni = ObjectAnimator.ofFloat(this, "alpha",
                    getAlpha(), 0).setDuration(1000);
            alphaAni.start();
        }

        /**
         * Loops forever, growing the cloud by 10% and drifting it down by a tenth of its scaled
         * height, then reversing. The set's 3000 ms duration applies to all three animators.
         */
        public void startFloating() {
            ObjectAnimator scalexAni = ObjectAnimator.ofFloat(this, "scaleX", 1, 1.1f);
            ObjectAnimator scaleyAni = ObjectAnimator.ofFloat(this, "scaleY", 1, 1.1f);
            ObjectAnimator posAni = ObjectAnimator.ofFloat(this, "translationY", 0,
                    (float) (getScaledHeight() * 0.1)).setDuration(3000);
            posAni.setRepeatCount(ValueAnimator.INFINITE);
            posAni.setRepeatMode(ValueAnimator.REVERSE);
            scalexAni.setRepeatCount(ValueAnimator.INFINITE);
            scalexAni.setRepeatMode(ValueAnimator.REVERSE);
            scaleyAni.setRepeatCount(ValueAnimator.INFINITE);
            scaleyAni.setRepeatMode(ValueAnimator.REVERSE);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(3000);
            // A random delay of 0 to 999 ms keeps the clouds from moving in lockstep.
            animatorSet.setStartDelay(new Random().nextInt(1000));
            animatorSet.playTogether(scalexAni, scaleyAni, posAni);
            animatorSet.start();
        }

    }

    /**
     * Creates 14 clouds laid out for a map image whose height is 1120 design units. They are
     * returned in ascending layerOrder, so when added in this order the lowest layerOrder is drawn
     * underneath.
     */
    private List<ShadeView> getPage2ShadeViews() {

        List<ShadeView> list = new ArrayList<>();

        ShadeView shadeView = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView.offsetX = 50;
        shadeView.offsetY = 0;
        shadeView.angle = 260;
        shadeView.baseHeight = 128;
        shadeView.imageRes = R.mipmap.img_active_yun_3;
        shadeView.layerOrder = 10;
        shadeView.flyLeft = false;
        shadeView.flipped = false;
        list.add(shadeView);

        ShadeView shadeView1 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView1.offsetX = -123;
        shadeView1.offsetY = 0;
        shadeView1.angle = 356;
        shadeView1.baseHeight = 230;
        shadeView1.imageRes = R.mipmap.img_active_yun_1;
        shadeView1.layerOrder = 9;
        shadeView1.flyLeft = true;
        shadeView1.flipped = false;
        list.add(shadeView1);

        ShadeView shadeView2 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView2.offsetX = 84;
        shadeView2.offsetY = 48;
        shadeView2.angle = 526;
        shadeView2.baseHeight = 336;
        shadeView2.imageRes = R.mipmap.img_active_yun_2;
        shadeView2.layerOrder = 8;
        shadeView2.flyLeft = false;
        shadeView2.flipped = true;
        list.add(shadeView2);

        ShadeView shadeView3 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView3.offsetX = -63;
        shadeView3.offsetY = 267;
        shadeView3.angle = 260;
        shadeView3.baseHeight = 128;
        shadeView3.imageRes = R.mipmap.img_active_yun_3;
        shadeView3.layerOrder = 8;
        shadeView3.flyLeft = true;
        shadeView3.flipped = false;
        list.add(shadeView3);

        ShadeView shadeView4 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView4.offsetX = 276;
        shadeView4.offsetY = 385;
        shadeView4.angle = 260;
        shadeView4.baseHeight = 128;
        shadeView4.imageRes = R.mipmap.img_active_yun_3;
        shadeView4.layerOrder = 10;
        shadeView4.flyLeft = false;
        shadeView4.flipped = false;
        list.add(shadeView4);

        ShadeView shadeView5 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView5.offsetX = -37;
        shadeView5.offsetY = 449;
        shadeView5.angle = 260;
        shadeView5.baseHeight = 128;
        shadeView5.imageRes = R.mipmap.img_active_yun_3;
        shadeView5.layerOrder = 10;
        shadeView5.flyLeft = true;
        shadeView5.flipped = false;
        list.add(shadeView5);

        ShadeView shadeView6 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView6.offsetX = -26;
        shadeView6.offsetY = 630;
        shadeView6.angle = 110;
        shadeView6.baseHeight = 54;
        shadeView6.imageRes = R.mipmap.img_active_yun_3;
        shadeView6.layerOrder = 10;
        shadeView6.flyLeft = true;
        shadeView6.flipped = false;
        list.add(shadeView6);

        ShadeView shadeView7 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView7.offsetX = 55;
        shadeView7.offsetY = 416;
        shadeView7.angle = 356;
        shadeView7.baseHeight = 230;
        shadeView7.imageRes = R.mipmap.img_active_yun_1;
        shadeView7.layerOrder = 9;
        shadeView7.flyLeft = false;
        shadeView7.flipped = false;
        list.add(shadeView7);

        ShadeView shadeView8 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView8.offsetX = 248;
        shadeView8.offsetY = 664;
        shadeView8.angle = 260;
        shadeView8.baseHeight = 128;
        shadeView8.imageRes = R.mipmap.img_active_yun_3;
        shadeView8.layerOrder = 9;
        shadeView8.flyLeft = false;
        shadeView8.flipped = false;
        list.add(shadeView8);

        ShadeView shadeView9 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView9.offsetX = -168;
        shadeView9.offsetY = 462;
        shadeView9.angle = 528;
        shadeView9.baseHeight = 336;
        shadeView9.imageRes = R.mipmap.img_active_yun_2;
        shadeView9.layerOrder = 8;
        shadeView9.flyLeft = true;
        shadeView9.flipped = false;
        list.add(shadeView9);

        ShadeView shadeView10 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView10.offsetX = -12;
        shadeView10.offsetY = 852;
        shadeView10.angle = 260;
        shadeView10.baseHeight = 128;
        shadeView10.imageRes = R.mipmap.img_active_yun_3;
        shadeView10.layerOrder = 10;
        shadeView10.flyLeft = true;
        shadeView10.flipped = false;
        list.add(shadeView10);

        ShadeView shadeView11 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView11.offsetX = 66;
        shadeView11.offsetY = 865;
        shadeView11.angle = 356;
        shadeView11.baseHeight = 230;
        shadeView11.imageRes = R.mipmap.img_active_yun_1;
        shadeView11.layerOrder = 9;
        shadeView11.flyLeft = false;
        shadeView11.flipped = false;
        list.add(shadeView11);

        ShadeView shadeView12 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView12.offsetX = 153;
        shadeView12.offsetY = 746;
        shadeView12.angle = 184;
        shadeView12.baseHeight = 90;
        shadeView12.imageRes = R.mipmap.img_active_yun_3;
        shadeView12.layerOrder = 7;
        shadeView12.flyLeft = false;
        shadeView12.flipped = true;
        list.add(shadeView12);

        ShadeView shadeView13 = new ShadeView(getContext(), TripFrameLayout.this, 1120);
        shadeView13.offsetX = -55;
        shadeView13.offsetY = 1020;
        shadeView13.angle = 189;
        shadeView13.baseHeight = 93;
        shadeView13.imageRes = R.mipmap.img_active_yun_3;
        shadeView13.layerOrder = 7;
        shadeView13.flyLeft = true;
        shadeView13.flipped = true;
        list.add(shadeView13);

        // The sort is stable, so clouds with the same layerOrder keep the order in which they were
        // listed.
        Collections.sort(list, (o1, o2) -> {
            return o1.layerOrder - o2.layerOrder;
        });

        return list;
    }

    /**
     * Covers the page with clouds until unlock.
     */
    public void lock() {
        // The clouds are added over everything bindLevel placed, so bindLevel must have run first.
        locked = true;
        showShadeViews();
    }

    /**
     * The clouds animate away but stay attached as children until the next bindLevel calls
     * removeAllViews.
     */
    public void unlock() {
        locked = false;
        releaseShadeViews();
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Valid only after bindLevel has set imageSize.
     */
    public int getImageViewHeight() {
        return imageSize[1];
    }

    /**
     * Does nothing when there are no clouds, so repeated calls are harmless. Dropping the list
     * means a second call cannot animate the same clouds again.
     */
    public void releaseShadeViews() {
        if (shadeViews == null || shadeViews.size() == 0) {
            return;
        }
        for (ShadeView shadeView : shadeViews) {
            shadeView.slideOut();
        }
        shadeViews = null;
    }

    /**
     * Rebuilds the whole map. The image is added first so it sits below the level views. The image
     * is laid out at the fit size but decoded at the capped size, and onStarted runs once Glide
     * has a drawable ready.
     */
    public void bindLevel(ActiveGroupBean value, List<ActiveLevelBean> levels, Action onStarted) {
        // Clears the previous image, the level views and any clouds, including clouds left faded
        // out by releaseShadeViews.
        removeAllViews();
        imageView = new ImageView(getContext());
        imageSize = computeFitSize(value);
        int[] cappedSize = computeCappedSize(value);

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageSize[0],
                imageSize[1]);
        addView(imageView, imageParams);

        int imageRes = value.getImageRes();
        BaseRequestOptions<?> options;
        // A nonzero resource id takes priority; otherwise the bean's image URL is used. Both
        // branches decode as RGB_565.
        if (imageRes != 0) {
            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(getContext())
                    .asDrawable()
                    .format(DecodeFormat.PREFER_RGB_565);
            options = requestBuilder.load(imageRes);

        } else {
            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(getContext())
                    .asDrawable()
                    .format(DecodeFormat.PREFER_RGB_565);
            requestBuilder.load(value.getImageUrl());
            options = requestBuilder;
        }

        // Level views are added before the image finishes loading, so they are visible over the
        // empty image view while the load is in progress.
        addLevelViews(levels, imageSize[0], imageSize[1]);

        // Decoding at the capped size limits bitmap memory. centerCrop then scales the result to
        // fill the larger fit-size view when the screen is wider than 1080 px.
        RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) options.override(cappedSize[0], cappedSize[1]);
        requestBuilder.transition(new DrawableTransitionOptions().crossFade(400));
        requestBuilder.addListener(
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(
                            @Nullable GlideException e,
                            Object model,
                            Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual. onStarted is not
                        // called in this case.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        // Returning false afterwards lets Glide still set the drawable and run the
                        // 400 ms crossfade.
                        if (onStarted != null) {
                            onStarted.run();
                        }
                        return false;
                    }
                }
        );
        requestBuilder.centerCrop().into(imageView);

        // Multiplying by the theme filter color tints the map. The level views and clouds apply
        // the same color, so everything stays consistent.
        int color = ThemeManager.getInstance().getColor(R.attr.commonFliterColor);
        imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Anchors every cloud to the bottom edge and sizes it from imageSize. Each image is decoded at
     * a third of its layout size, and the view stretches it to fill.
     */
    public void showShadeViews() {
        started = true;
        shadeViews = getPage2ShadeViews();

        int color = ThemeManager.getInstance().getColor(R.attr.commonFliterColor);
        for (ShadeView shadeView : shadeViews) {
            shadeView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    shadeView.getScaledWidth(),
                    shadeView.getScaledHeight());
            // A scaleX of -1 mirrors the cloud horizontally.
            if (shadeView.flipped) {
                shadeView.setScaleX(-1);
            }
            params.leftMargin = shadeView.getLeftMargin();
            params.bottomMargin = shadeView.getBottomMargin();
            // With BOTTOM gravity, the bottom margin measures how high the cloud sits above the
            // layout's bottom edge.
            params.gravity = Gravity.BOTTOM;
            addView(shadeView, params);
            Glide.with(shadeView)
                    .load(shadeView.imageRes)
                    .override(params.width / 3, params.height / 3).into(shadeView);
        }
    }

    /**
     * When level views already exist, the callback is wrapped onto each view right away and is not
     * stored. Otherwise it is kept until addLevelViews creates the views. The callback receives
     * this layout and the tapped level's bean.
     */
    public void setOnLevelViewClickCallback(BiAction<TripFrameLayout, ActiveLevelBean> callback) {
        if (levelViews != null && levelViews.size() > 0) {
            for (TripLevelView levelView : levelViews) {
                levelView.setOnClickCallback(levelBean -> {
                    if (callback != null) {
                        callback.accept(TripFrameLayout.this, levelBean);
                    }
                });
            }
        } else {
            // Replaces any callback stored earlier. A null value clears it.
            levelClickCallback = callback;
        }
    }
}
