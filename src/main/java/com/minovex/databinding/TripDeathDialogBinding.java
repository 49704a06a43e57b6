/*
 * Gives typed access to the views of the dialog_active_trip_death dialog: a root ConstraintLayout
 * with a title, a message, and give-up and revive buttons. Callers get an instance from one of the
 * inflate methods, which hand the layout id and the default binding component to inflateInternal.
 * They then wire the buttons through the public fields.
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
 * Views of the dialog_active_trip_death layout; the subclass fills the final fields in constructor order.
 */
public abstract class TripDeathDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView giveUpButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView reviveButton;

  /**
   * The layout's own root view; the subclass passes the same object as the view it was built on.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  protected TripDeathDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView giveUpButton, TextView messageText, TextView reviveButton, ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giveUpButton = giveUpButton;
    this.messageText = messageText;
    this.reviveButton = reviveButton;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static TripDeathDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null root and attachToRoot false, so the caller
    // decides where the view goes.
    return ViewDataBinding.<TripDeathDialogBinding>inflateInternal(inflater, R.layout.dialog_active_trip_death, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TripDeathDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<TripDeathDialogBinding>inflateInternal(inflater, R.layout.dialog_active_trip_death, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
