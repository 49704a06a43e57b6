// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.formats.NativeAd): the image type native ads hand out.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        /**
         * Only getDrawable here; the real Image also offers getUri and getScale.
         */
        public abstract Drawable getDrawable();
    }
}
