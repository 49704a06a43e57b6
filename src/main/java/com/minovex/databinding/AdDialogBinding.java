/*
 * Holds the six view handles of the exit-confirm dialog layout and two ways to inflate it. Both
 * inflate methods call inflateInternal directly with the process-wide default binding component.
 * The object returned is a subclass instance whose constructor supplied every final field.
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
 * Views of the dialog_exit_confirm layout; the subclass fills the final fields in constructor order.
 */
public abstract class AdDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * A view inside the layout found by its id; it is a different view from the tree's root.
   */
  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final TextView titleBackground;

  /**
   * All four TextViews share a type, so only argument position tells adLabel, cancelButton,
   * confirmButton and titleBackground apart.
   */
  protected AdDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adImage, TextView adLabel, TextView cancelButton, TextView confirmButton, ConstraintLayout dialogBackground, TextView titleBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adImage = adImage;
    this.adLabel = adLabel;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dialogBackground = dialogBackground;
    this.titleBackground = titleBackground;
  }

  @NonNull
  public static AdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false, so the dialog
    // tree is returned detached.
    return ViewDataBinding.<AdDialogBinding>inflateInternal(inflater, R.layout.dialog_exit_confirm, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<AdDialogBinding>inflateInternal(inflater, R.layout.dialog_exit_confirm, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
