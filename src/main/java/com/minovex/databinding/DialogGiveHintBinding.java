/*
 * Exposes the eleven views of the hint dialog layout R.layout.dialog_give_hint as public final
 * fields, among them a ContentLoadingProgressBar, a failure text and the watchAd row with its icon
 * and text. The static inflate methods inflate that layout through ViewDataBinding.inflateInternal
 * without a parent and cast the result to this type, and the protected constructor stores the
 * views that the concrete subclass located.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

public abstract class DialogGiveHintBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final Guideline endBaseLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Typed as ContentLoadingProgressBar, so the concrete subclass casts its slot to that class and
   * a plain ProgressBar in the layout would fail the cast.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final Guideline startBaseLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final LinearLayout watchAd;

  @NonNull
  public final ImageView watchIcon;

  @NonNull
  public final TextView watchText;

  /**
   * Assigns each argument to its field in parameter order with no checks; the subclass feeds them
   * from slots chosen by id, so the order here and the order of views in the layout need not
   * agree.
   */
  protected DialogGiveHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelTv, Guideline endBaseLine, ImageView icon, ConstraintLayout layout,
      ContentLoadingProgressBar progressBar, Guideline startBaseLine, TextView title,
      TextView tvFail, LinearLayout watchAd, ImageView watchIcon, TextView watchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTv = cancelTv;
    this.endBaseLine = endBaseLine;
    this.icon = icon;
    this.layout = layout;
    this.progressBar = progressBar;
    this.startBaseLine = startBaseLine;
    this.title = title;
    this.tvFail = tvFail;
    this.watchAd = watchAd;
    this.watchIcon = watchIcon;
    this.watchText = watchText;
  }

  /**
   * Falls back to DataBindingUtil's default component, null unless one has been set.
   */
  @NonNull
  public static DialogGiveHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null as parent and false for attachToParent, so the root comes back detached and the
   * caller places it, for instance as a dialog's content.
   */
  @Deprecated
  @NonNull
  public static DialogGiveHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogGiveHintBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_give_hint, null, false, component);
  }
}
