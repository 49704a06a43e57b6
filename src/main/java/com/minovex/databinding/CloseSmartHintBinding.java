/*
 * Exposes the five views of the close-smart-hint dialog layout and two inflate entry points, both
 * of which go through inflateInternal with the default binding component. The fields are final and
 * set once by the protected constructor. A concrete subclass calls that constructor with views it
 * has looked up in the inflated tree.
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
 * Views of the dialog_close_smart_hint layout; the subclass fills the final fields in constructor order.
 */
public abstract class CloseSmartHintBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Four of the five parameters are TextViews, so the order cancel, confirm, message, root, title
   * must match the subclass call exactly or views are swapped silently.
   */
  protected CloseSmartHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView confirmButton, TextView messageText, ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static CloseSmartHintBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the dialog tree unattached.
    return ViewDataBinding.<CloseSmartHintBinding>inflateInternal(inflater, R.layout.dialog_close_smart_hint, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CloseSmartHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<CloseSmartHintBinding>inflateInternal(inflater, R.layout.dialog_close_smart_hint, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
