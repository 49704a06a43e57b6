/*
 * Holds the fourteen views of dialog_picture_amplify: a background view, a trophy image and a
 * frame layout, a light image, five star images, title and date texts, a close button and two
 * guidelines. The abstract class keeps only what its protected constructor receives, so a
 * generated subclass must pass the views in this parameter order. The inflate methods create the
 * layout through ViewDataBinding with the default component and return the binding that data
 * binding builds for it, typed as PictureCompleteBaseBinding.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_picture_amplify layout; the subclass fills the final fields in constructor order.
 */
public abstract class PictureCompleteBaseBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView trophyImage;

  @NonNull
  public final FrameLayout trophyLayout;

  @NonNull
  public final Button closeButton;

  /**
   * The five stars are separate fields, not an array, so code that touches all of them must name
   * each one.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView lightImage;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Fourteen arguments, many sharing a type: seven ImageViews, two Guidelines and two TextViews. A
   * shifted argument compiles and silently binds the wrong view, so this list and the subclass
   * casts must change together.
   */
  protected PictureCompleteBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageView trophyImage, FrameLayout trophyLayout, Button closeButton, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, Guideline endGuideline, ImageView lightImage, TextView dateView, TextView titleView, Guideline startGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.trophyImage = trophyImage;
    this.trophyLayout = trophyLayout;
    this.closeButton = closeButton;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.endGuideline = endGuideline;
    this.lightImage = lightImage;
    this.dateView = dateView;
    this.titleView = titleView;
    this.startGuideline = startGuideline;
  }

  @NonNull
  public static PictureCompleteBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root returns detached and LayoutInflater does not apply its
    // XML layout parameters.
    return ViewDataBinding.<PictureCompleteBaseBinding>inflateInternal(inflater, R.layout.dialog_picture_amplify, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PictureCompleteBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a parent given, LayoutInflater applies the root's layout parameters against it and
    // attaches the root only when attachToRoot is true.
    return ViewDataBinding.<PictureCompleteBaseBinding>inflateInternal(inflater, R.layout.dialog_picture_amplify, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
