package com.minovex.gallery.home;

import android.view.ViewTreeObserver;

/**
 * Waits until the pager is laid out wider than 10 pixels, then removes itself so it runs once, and
 * restores the saved pager state.
 */
class InitialScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HomeGalleryFragment fragment;

    InitialScrollListener(HomeGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.binding.pagerView.getWidth() > 10) {
            fragment.binding.pagerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            fragment.restorePagerState();
        }
    }
}
