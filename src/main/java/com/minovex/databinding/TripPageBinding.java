/*
 * Declares view references for a scrolling page made of a TripScrollView wrapping a
 * TripLinearLayout, a title bar, a title text, an image, a buy button, containers and a ViewStub
 * placeholder. A subclass maps the inflated layout and passes every view to the protected
 * constructor, which stores each unchanged in a public final field for callers to read directly.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.minovex.business.active.view.TripLinearLayout;
import com.minovex.business.active.view.TripScrollView;
import com.minovex.common.view.BackTitleView;

public abstract class TripPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The views behind this proxy exist only after its ViewStub is inflated; check isInflated or
   * getRoot before using them.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final TripScrollView scrollView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BackTitleView titleBar;

  @NonNull
  public final TripLinearLayout tripLayout;

  /**
   * Parameter order must match what the subclass passes; swapping views of the same type, such as
   * two containers, would compile but fill the wrong field.
   */
  protected TripPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ViewStubProxy viewStub, Button buyButton, TripScrollView scrollView,
      ImageView imageView, LinearLayout contentLayout, TextView titleText, BackTitleView titleBar,
      TripLinearLayout tripLayout) {
    // _localFieldCount sets how many observable local fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.viewStub = viewStub;
    this.buyButton = buyButton;
    this.scrollView = scrollView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.titleBar = titleBar;
    this.tripLayout = tripLayout;
  }
}
