/*
 * Exposes the views of dialog_new_game_info: the root container, a title, the info text and one OK
 * button. A generated subclass supplies them through the protected constructor in its parameter
 * order. The static inflate methods create the layout through ViewDataBinding and return the
 * resulting binding; the layout binds no variables.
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
 * Views of the dialog_new_game_info layout; the subclass fills the final fields in constructor order.
 */
public abstract class NewGameInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * In NewGameInfoBindingImpl, rootLayout receives the inflated root itself from slot 0, so it is
   * the same view getRoot() returns.
   */
  protected NewGameInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView infoText, TextView okButton, ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText = infoText;
    this.okButton = okButton;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static NewGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<NewGameInfoBinding>inflateInternal(inflater, R.layout.dialog_new_game_info, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewGameInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing root with attachToRoot false lets LayoutInflater size the root with root's layout
    // parameters while leaving it detached.
    return ViewDataBinding.<NewGameInfoBinding>inflateInternal(inflater, R.layout.dialog_new_game_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
