// Stand-in for RtlViewPager (com.duolingo.open.rtlviewpager): a plain ViewPager, which is all the bindings use of it.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * This pager does not reverse page order for right-to-left layouts, unlike the library's.
 */
public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
