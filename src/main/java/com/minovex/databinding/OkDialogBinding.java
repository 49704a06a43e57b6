/*
 * Exposes the dialog_active_coming_soon views: the root container, a title, a message and one OK
 * button. The protected constructor stores what a generated subclass passes, in its parameter
 * order. The inflate methods create the layout through ViewDataBinding and return the binding that
 * data binding makes for it.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_active_coming_soon layout; the subclass fills the final fields in constructor order.
 */
public abstract class OkDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * The order is messageText, okButton, rootLayout, titleText; OkDialogBindingImpl passes slots 1,
   * 2, 0 and 3.
   */
  protected OkDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText, TextView okButton, ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.okButton = okButton;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static OkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return ViewDataBinding.<OkDialogBinding>inflateInternal(inflater, R.layout.dialog_active_coming_soon, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is given, its layout parameters size the inflated root even if attachToRoot is
    // false.
    return ViewDataBinding.<OkDialogBinding>inflateInternal(inflater, R.layout.dialog_active_coming_soon, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
