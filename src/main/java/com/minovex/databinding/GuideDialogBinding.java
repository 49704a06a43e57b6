/*
 * Declares the views of a dialog layout: three guidelines, icon, close and tip images, a
 * FrameLayout, an inner ConstraintLayout, a title, a message and two action text views. A subclass
 * supplies these views through the protected constructor, which stores each in a public final
 * field. The static inflate methods inflate R.layout.dialog_dc_guide through the data binding
 * library and return the concrete binding it creates, typed as this class.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

public abstract class GuideDialogBinding extends ViewDataBinding {
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView tipImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView leftButtonText;

  @NonNull
  public final TextView actionButton;

  protected GuideDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline startGuideline, ImageView iconImage, TextView titleView, Guideline endGuideline,
      ImageView closeImage, FrameLayout frameLayout, ImageView tipImage,
      ConstraintLayout contentLayout, TextView messageView, Guideline bottomGuideline,
      TextView leftButtonText, TextView actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startGuideline = startGuideline;
    this.iconImage = iconImage;
    this.titleView = titleView;
    this.endGuideline = endGuideline;
    this.closeImage = closeImage;
    this.frameLayout = frameLayout;
    this.tipImage = tipImage;
    this.contentLayout = contentLayout;
    this.messageView = messageView;
    this.bottomGuideline = bottomGuideline;
    this.leftButtonText = leftButtonText;
    this.actionButton = actionButton;
  }

  @NonNull
  public static GuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the component set on DataBindingUtil as the default, which is null when none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as Object; the one-argument overload routes through here.
   */
  @Deprecated
  @NonNull
  public static GuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the caller has to add getRoot() to
    // a dialog or container, and LayoutInflater applies no parent-generated layout params to the
    // root.
    return ViewDataBinding.<GuideDialogBinding>inflateInternal(inflater, R.layout.dialog_dc_guide, null, false, component);
  }
}
