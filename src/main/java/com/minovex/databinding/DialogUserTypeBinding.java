/*
 * Declares the four TextViews of the dialog_user_guide layout as public final fields, which a
 * subclass fills through the protected constructor. The static inflate methods inflate that layout
 * with the default component and return the library's binding as this abstract type. No rebind or
 * variable logic is declared here.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_user_guide layout; the subclass fills the final fields in constructor order.
 */
public abstract class DialogUserTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView neverButton;

  @NonNull
  public final TextView oftenButton;

  @NonNull
  public final TextView playedButton;

  @NonNull
  public final TextView titleText;

  /**
   * All four parameters are TextViews, so only argument order decides which field gets which view.
   */
  protected DialogUserTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView neverButton, TextView oftenButton, TextView playedButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.neverButton = neverButton;
    this.oftenButton = oftenButton;
    this.playedButton = playedButton;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogUserTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates dialog_user_guide with no parent and without attaching it.
    return ViewDataBinding.<DialogUserTypeBinding>inflateInternal(inflater, R.layout.dialog_user_guide, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUserTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout's binding must extend this class, or the typed result fails its cast.
    return ViewDataBinding.<DialogUserTypeBinding>inflateInternal(inflater, R.layout.dialog_user_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
