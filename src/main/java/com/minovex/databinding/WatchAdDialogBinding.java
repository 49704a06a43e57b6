/*
 * Gives typed access to the dialog_auto_fill_pencil views: title and message texts, cancel and
 * watch-ad buttons, a progress bar and the root ConstraintLayout. The inflate methods hand the
 * layout id and the default binding component to inflateInternal. The concrete subclass fills
 * these fields through the protected constructor.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_auto_fill_pencil layout; the subclass fills the final fields in constructor order.
 */
public abstract class WatchAdDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The layout root itself; the subclass passes the same view it was built on.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView watchAdButton;

  /**
   * Order matters: a subclass passes the views by position, so rootLayout must come fourth.
   */
  protected WatchAdDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView messageText, ProgressBar progressBar, ConstraintLayout rootLayout, TextView titleText, TextView watchAdButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.watchAdButton = watchAdButton;
  }

  @NonNull
  public static WatchAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root wherever it needs it.
    return ViewDataBinding.<WatchAdDialogBinding>inflateInternal(inflater, R.layout.dialog_auto_fill_pencil, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WatchAdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<WatchAdDialogBinding>inflateInternal(inflater, R.layout.dialog_auto_fill_pencil, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
