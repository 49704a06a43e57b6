/*
 * Declares the view handles of the common message dialog, plus two inflate entry points. The views
 * are the title, the message, positive and negative buttons, the root ConstraintLayout and two
 * Guidelines. Both inflate methods use inflateInternal with the default binding component; the
 * one-argument form passes a null parent and attachToRoot false, so the dialog tree comes back
 * detached. The protected constructor stores each view once in a final field supplied by a
 * subclass.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_common_message layout; the subclass fills the final fields in constructor order.
 */
public abstract class ConfirmDialogBinding extends ViewDataBinding {
  /**
   * Guidelines are invisible constraint helpers; they draw nothing and only position other views.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView titleView;

  /**
   * Four TextViews and two Guidelines share types, so the subclass must keep this exact parameter
   * order or handles are swapped without a compile error.
   */
  protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline endGuideline, ConstraintLayout rootLayout, TextView negativeButton, TextView messageView, TextView positiveButton, Guideline startGuideline, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endGuideline = endGuideline;
    this.rootLayout = rootLayout;
    this.negativeButton = negativeButton;
    this.messageView = messageView;
    this.positiveButton = positiveButton;
    this.startGuideline = startGuideline;
    this.titleView = titleView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ConfirmDialogBinding>inflateInternal(inflater, R.layout.dialog_common_message, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ConfirmDialogBinding>inflateInternal(inflater, R.layout.dialog_common_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
