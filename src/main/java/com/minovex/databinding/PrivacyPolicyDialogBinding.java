/*
 * Holds typed references to the views of the privacy policy dialog layout: two guidelines, the
 * root ConstraintLayout, and title, content and action texts. Callers get an instance through
 * inflate, which inflates dialog_privacy_policy with the default binding component and returns it
 * as this type.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

public abstract class PrivacyPolicyDialogBinding extends ViewDataBinding {
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView actionText;

  protected PrivacyPolicyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline startGuideline, ConstraintLayout rootLayout, TextView titleText,
      TextView contentText, Guideline endGuideline, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startGuideline = startGuideline;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentText = contentText;
    this.endGuideline = endGuideline;
    this.actionText = actionText;
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component, so any component set there also applies to this
    // layout.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrivacyPolicyDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The parent is null and attachToParent is false, so the returned root is detached and the
    // caller must place it, for example into a dialog.
    return (PrivacyPolicyDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_privacy_policy, null, false, bindingComponent);
  }
}
