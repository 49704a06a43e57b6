/*
 * Supplies RecycleAnimViewGroup with ImageViews that each show a random drawable, and takes the
 * animator and the add interval from a Provider. setLoadingProvide must be called before any view
 * is created or prepared, because provider and drawables stay null until then.
 */
package com.minovex.sprflower;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

public class LoadingView extends RecycleAnimViewGroup {

    protected Random random = new Random();
    Provider provider;

    private Drawable[] drawables;

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void prepareView(View view) {
        // Runs on new and recycled views alike, so a reused view gets a fresh random drawable;
        // with three drawables, nextInt(3) picks index 0, 1 or 2.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawables[random.nextInt(drawables.length)]);
        }

    }


    @Override
    protected AnimatorSet createAnimator(View sVBakeView) {
        return provider.createAnimator(sVBakeView);
    }

    @Override
    protected long getViewAddFrequency() {
        return provider.getAddFrequency();
    }

    @Override
    protected View createView(ViewGroup parent) {

        ImageView image = new ImageView(getContext());
        // An empty drawables array makes nextInt(0) throw IllegalArgumentException.
        image.setImageDrawable(drawables[random.nextInt(drawables.length)]);
        return image;
    }

    public void setLoadingProvide(Provider provider) {
        this.provider = provider;
        drawables = provider.getDrawables();
    }

    public interface Provider {
        AnimatorSet createAnimator(View sVBakeView);

        Drawable[] getDrawables();

        long getAddFrequency();
    }
}
