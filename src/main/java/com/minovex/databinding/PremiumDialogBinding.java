/*
 * Holds sixteen views of the dialog_subscribe_success layout as public final fields, so callers
 * reach them without searching the view tree. A concrete subclass finds the views and passes them
 * to the protected constructor, which stores each one exactly once. Callers get an instance only
 * through the static inflate methods, which have the data-binding library inflate the layout and
 * build that subclass. There are six icon fields but only four featureItem fields, so icon5 and
 * icon6 have no matching feature row.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_subscribe_success layout; the subclass fills the final fields in constructor order.
 */
public abstract class PremiumDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final LinearLayout featureItem1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final LinearLayout featureItem2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final LinearLayout featureItem3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final LinearLayout featureItem4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button tryButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final TextView titleText;

  /**
   * Each argument is stored in the field of the same position. Several arguments share a type
   * (icon1 to icon6 are all ImageView, featureItem1 to featureItem4 all LinearLayout), so swapping
   * two of them still compiles but points a field at the wrong view.
   */
  protected PremiumDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, Guideline endGuideline, ImageView icon1, LinearLayout featureItem1, ImageView icon2, LinearLayout featureItem2, ImageView icon3, LinearLayout featureItem3, ImageView icon4, LinearLayout featureItem4, ImageView icon5, ConstraintLayout contentLayout, Button tryButton, Guideline startGuideline, ImageView icon6, TextView titleText) {
    // The base class gets the binding component, the root view and the count of observed fields
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.endGuideline = endGuideline;
    this.icon1 = icon1;
    this.featureItem1 = featureItem1;
    this.icon2 = icon2;
    this.featureItem2 = featureItem2;
    this.icon3 = icon3;
    this.featureItem3 = featureItem3;
    this.icon4 = icon4;
    this.featureItem4 = featureItem4;
    this.icon5 = icon5;
    this.contentLayout = contentLayout;
    this.tryButton = tryButton;
    this.startGuideline = startGuideline;
    this.icon6 = icon6;
    this.titleText = titleText;
  }

  @NonNull
  public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into the
    // dialog itself. The default component is whatever DataBindingUtil has registered globally,
    // which may be null.
    return ViewDataBinding.<PremiumDialogBinding>inflateInternal(inflater, R.layout.dialog_subscribe_success, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters. With
    // attachToRoot true, the inflated view is added to root at once.
    return ViewDataBinding.<PremiumDialogBinding>inflateInternal(inflater, R.layout.dialog_subscribe_success, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
