/*
 * Holds every view of the enlarged picture and the two close callbacks, and passes them, together
 * with the clicked view, to ActiveHelper.hideBigPicture on click. The listener keeps references to
 * all these views for as long as it stays attached.
 */
package com.minovex.active.util;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovex.callback.Action;

/**
 * Closes the enlarged picture: closeCallBack runs as the close starts, callBack once the picture
 * has flown back onto the entry view.
 */
class BigPictureClickListener implements View.OnClickListener {
    private final ImageView pictureAmplifyBgImg;
    private final View activeBackground;
    private final ImageView completeStar1Img;
    private final ImageView completeStar2Img;
    private final ImageView completeStar3Img;
    private final ImageView completeStar4Img;
    private final ImageView completeStar5Img;
    private final Button closeBtn;
    private final TextView pictureNameTv;
    private final TextView pictureDateTv;
    private final View activeView;
    private final FrameLayout bigPictureParent;
    private final View rootView;
    private final Action closeCallBack;
    private final Action callBack;

    BigPictureClickListener(ImageView pictureAmplifyBgImg, View activeBackground, ImageView completeStar1Img,
                            ImageView completeStar2Img, ImageView completeStar3Img, ImageView completeStar4Img,
                            ImageView completeStar5Img, Button closeBtn, TextView pictureNameTv,
                            TextView pictureDateTv, View activeView, FrameLayout bigPictureParent, View rootView,
                            Action closeCallBack, Action callBack) {
        this.pictureAmplifyBgImg = pictureAmplifyBgImg;
        this.activeBackground = activeBackground;
        this.completeStar1Img = completeStar1Img;
        this.completeStar2Img = completeStar2Img;
        this.completeStar3Img = completeStar3Img;
        this.completeStar4Img = completeStar4Img;
        this.completeStar5Img = completeStar5Img;
        this.closeBtn = closeBtn;
        this.pictureNameTv = pictureNameTv;
        this.pictureDateTv = pictureDateTv;
        this.activeView = activeView;
        this.bigPictureParent = bigPictureParent;
        this.rootView = rootView;
        this.closeCallBack = closeCallBack;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // hideBigPicture takes callBack before closeCallBack, the reverse of this constructor's
        // order, and receives the clicked view last.
        ActiveHelper.hideBigPicture(pictureAmplifyBgImg, activeBackground, completeStar1Img, completeStar2Img,
                completeStar3Img, completeStar4Img, completeStar5Img, closeBtn, pictureNameTv, pictureDateTv,
                activeView, bigPictureParent, rootView, callBack, closeCallBack, v);
    }
}
