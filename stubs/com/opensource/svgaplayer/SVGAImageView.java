// Stand-in for SVGAPlayer's SVGAImageView (the library is not served): steps its SVGADrawable through the frames and reports to the callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void stepToFrame(int frame, boolean andPlay) {
        Drawable drawable = getDrawable();
        if (drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).setCurrentFrame(frame);
        }
        if (andPlay) {
            startAnimation();
        }
    }

    /**
     * Plays every frame of each loop at once (a loop count of 0 plays one) and then reports the end.
     */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        SVGADrawable svgaDrawable = (SVGADrawable) drawable;
        // Runs every frame at once on the caller's thread, whereas SVGAPlayer animates over time
        // and treats 0 loops as endless.
        int frames = Math.max(1, svgaDrawable.getVideoItem().getFrames());
        int count = Math.max(1, loops);
        for (int loop = 0; loop < count; loop++) {
            for (int frame = 0; frame < frames; frame++) {
                svgaDrawable.setCurrentFrame(frame);
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) frames);
                }
            }
            if (loop < count - 1 && callback != null) {
                callback.onRepeat();
            }
        }
        if (callback != null) {
            callback.onFinished();
        }
    }
}
