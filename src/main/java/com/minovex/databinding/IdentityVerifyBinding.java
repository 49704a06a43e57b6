/*
 * Holds the views of the dialog_real_name layout as public final fields, so callers reach the two
 * text inputs and the two buttons without searching the view tree. The abstract class only stores
 * what its protected constructor is given; a generated subclass looks the views up and passes them
 * in parameter order, which must match the fields here. The static inflate methods create the
 * layout through ViewDataBinding and return the binding that data binding builds for it.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_real_name layout; the subclass fills the final fields in constructor order.
 */
public abstract class IdentityVerifyBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final EditText idNumberInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Each view argument goes into the field of the same name. Swapping two arguments of one type,
   * such as the two TextView buttons, would still compile but would bind the wrong view.
   */
  protected IdentityVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView confirmButton, EditText idNumberInput, EditText nameInput, ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.idNumberInput = idNumberInput;
    this.nameInput = nameInput;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  /**
   * Inflates with no parent and no attach, so the caller decides where the root goes.
   */
  @NonNull
  public static IdentityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<IdentityVerifyBinding>inflateInternal(inflater, R.layout.dialog_real_name, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IdentityVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the root is added to root. With a null root, LayoutInflater does not
    // apply the layout parameters from the XML root.
    return ViewDataBinding.<IdentityVerifyBinding>inflateInternal(inflater, R.layout.dialog_real_name, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
