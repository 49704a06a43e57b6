/*
 * Holds the views of fragment_home: a ViewPager2 with icon and badge images, title, caption and
 * footer texts, and one action button. The protected constructor stores whatever a generated
 * subclass passes, in its parameter order. Instances come either from inflate, which runs
 * ViewDataBinding with the default component, or from bind, which wraps a view already inflated
 * from fragment_home.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.beatles.nonogram.R;

/**
 * Home gallery tab (fragment_home): the puzzle pager and the buttons around it.
 */
public abstract class PagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  /**
   * A ViewPager2 shows pages from an adapter set on it; this class sets none.
   */
  @NonNull
  public final ViewPager2 pagerView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView captionText;

  /**
   * Eight views of five types. Arguments of the same type, such as the two ImageViews or the three
   * TextViews, must stay in this order or they land in each other's fields.
   */
  protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconImage, TextView titleText, Button actionButton,
      ViewPager2 pagerView, TextView footerText, ImageView badgeImage, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.pagerView = pagerView;
    this.footerText = footerText;
    this.badgeImage = badgeImage;
    this.captionText = captionText;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * The generic result is cast to PagerBinding at this return, so a view bound to another layout
   * fails that cast.
   */
  public static PagerBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
