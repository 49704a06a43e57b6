/*
 * Declares view references for a layout made of a title bar, a right-to-left aware pager with a
 * GuidePageIndicator, several buttons and text views, an image, containers and a ViewStub
 * placeholder. A subclass maps the inflated layout and hands every view to the protected
 * constructor, which stores each in a public final field. Callers then read the views straight
 * from these fields; the class holds no variables and no binding logic.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.minovex.business.guide.GuidePageIndicator;
import com.minovex.common.view.BackTitleView;

public abstract class CompleteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BackTitleView titleBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView skipText;

  /**
   * ViewStubProxy wraps a ViewStub, so the views it stands for exist only after the stub is
   * inflated; check isInflated or read getRoot before using them.
   */
  @NonNull
  public final ViewStubProxy stubView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final Button prevButton;

  @NonNull
  public final Button nextButton;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final RtlViewPager viewPager;

  @NonNull
  public final TextView skipLabel;

  @NonNull
  public final Button startButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GuidePageIndicator pageIndicator;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout footer;

  protected CompleteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackTitleView titleBar, ConstraintLayout rootLayout, TextView skipText, ViewStubProxy stubView,
      TextView tipText, Button prevButton, Button nextButton, View divider, TextView counterText,
      RtlViewPager viewPager, TextView skipLabel, Button startButton, FrameLayout container,
      GuidePageIndicator pageIndicator, ImageView guideImage, LinearLayout bottomBar,
      TextView descText, TextView titleText, LinearLayout footer) {
    // _localFieldCount sets how many observable local fields the base class tracks for change
    // notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.rootLayout = rootLayout;
    this.skipText = skipText;
    this.stubView = stubView;
    this.tipText = tipText;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.divider = divider;
    this.counterText = counterText;
    this.viewPager = viewPager;
    this.skipLabel = skipLabel;
    this.startButton = startButton;
    this.container = container;
    this.pageIndicator = pageIndicator;
    this.guideImage = guideImage;
    this.bottomBar = bottomBar;
    this.descText = descText;
    this.titleText = titleText;
    this.footer = footer;
  }
}
