/*
 * Holds the five dialog_dc_new_feature views as public final fields: an ImageView, three TextViews
 * (message, skip button and title) and the root ConstraintLayout. The subclass hands them to the
 * protected constructor in parameter order. Instances come only from the static inflate methods.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_dc_new_feature layout; the subclass fills the final fields in constructor order.
 */
public abstract class SkipDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order matters: messageText, skipButton and titleText are all TextView, so a swapped
   * argument still compiles.
   */
  protected SkipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView messageText, ConstraintLayout rootLayout, TextView skipButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.rootLayout = rootLayout;
    this.skipButton = skipButton;
    this.titleText = titleText;
  }

  @NonNull
  public static SkipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must attach getRoot() to its dialog.
    return ViewDataBinding.<SkipDialogBinding>inflateInternal(inflater, R.layout.dialog_dc_new_feature, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SkipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The generic result is checked against SkipDialogBinding on return, so a layout mapped
    // elsewhere fails here with ClassCastException.
    return ViewDataBinding.<SkipDialogBinding>inflateInternal(inflater, R.layout.dialog_dc_new_feature, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
