/*
 * Exposes the mistake dialog's views as public final fields, which a subclass fills once through
 * the protected constructor. Both inflate overloads go straight to inflateInternal with the
 * dialog_mistake layout and the default binding component. There is no bind method for an existing
 * view tree.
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
 * Views of the dialog_mistake layout; the subclass fills the final fields in constructor order.
 */
public abstract class GameFailBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView restartButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView secondChanceButton;

  @NonNull
  public final TextView titleText;

  /**
   * messageText, restartButton, secondChanceButton and titleText are all TextViews. A subclass
   * passing them out of this alphabetical order still compiles but wires the wrong view to each
   * field.
   */
  protected GameFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText, TextView restartButton, ConstraintLayout rootLayout, TextView secondChanceButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.restartButton = restartButton;
    this.rootLayout = rootLayout;
    this.secondChanceButton = secondChanceButton;
    this.titleText = titleText;
  }

  @NonNull
  public static GameFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with a null parent and attachToRoot false, so showing the dialog requires
    // the caller to place getRoot() itself.
    return ViewDataBinding.<GameFailBinding>inflateInternal(inflater, R.layout.dialog_mistake, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<GameFailBinding>inflateInternal(inflater, R.layout.dialog_mistake, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
