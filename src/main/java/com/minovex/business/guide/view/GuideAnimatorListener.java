/*
 * Empty AnimatorListenerAdapter subclass; it overrides none of the adapter's callbacks.
 */
package com.minovex.business.guide.view;

import android.animation.AnimatorListenerAdapter;

class GuideAnimatorListener extends AnimatorListenerAdapter {
}
