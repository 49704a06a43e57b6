/*
 * Typed handles on the dialog_active_explanation views: a title, a ViewPager2 of pages with its
 * GuidePageIndicator, and left and right PressButtons, all inside rootLayout. The two inflate
 * methods differ only in whether a parent is given. Both go through inflateInternal with the
 * default binding component.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;
import com.minovex.business.active.view.PressButton;
import com.minovex.business.guide.GuidePageIndicator;

/**
 * Views of the dialog_active_explanation layout; the subclass fills the final fields in constructor order.
 */
public abstract class ActiveExplanationBaseBinding extends ViewDataBinding {
  @NonNull
  public final PressButton leftButton;

  @NonNull
  public final GuidePageIndicator pageIndicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final PressButton rightButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  protected ActiveExplanationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PressButton leftButton, GuidePageIndicator pageIndicator, ViewPager2 pager, PressButton rightButton, ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.rightButton = rightButton;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static ActiveExplanationBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form called with no root and attachToRoot false.
    return ViewDataBinding.<ActiveExplanationBaseBinding>inflateInternal(inflater, R.layout.dialog_active_explanation, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActiveExplanationBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. Either way a non-null root
    // supplies layout params for the top view.
    return ViewDataBinding.<ActiveExplanationBaseBinding>inflateInternal(inflater, R.layout.dialog_active_explanation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
