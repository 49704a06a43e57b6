/*
 * Declares the five views of the dialog_questionnaire_guide layout as public final fields for a
 * concrete subclass to supply, and offers static inflate helpers. inflateInternal inflates the
 * layout with the default component and returns the binding the library creates for it, typed as
 * this abstract class. No dirty flag, variable or rebind handling is declared here, so that
 * behaviour is left to the subclass.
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
 * Views of the dialog_questionnaire_guide layout; the subclass fills the final fields in constructor order.
 */
public abstract class DialogQuestionnaireGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView serialNumberText;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * A subclass must pass views in this order. The three TextViews share a type, so a swap compiles
   * silently.
   */
  protected DialogQuestionnaireGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, ConstraintLayout rootLayout, TextView serialNumberText, TextView subTitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.rootLayout = rootLayout;
    this.serialNumberText = serialNumberText;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogQuestionnaireGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the root.
    return ViewDataBinding.<DialogQuestionnaireGuideBinding>inflateInternal(inflater, R.layout.dialog_questionnaire_guide, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQuestionnaireGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The result is cast to this abstract type, so the library's binding for this layout must
    // extend it.
    return ViewDataBinding.<DialogQuestionnaireGuideBinding>inflateInternal(inflater, R.layout.dialog_questionnaire_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
