/*
 * Declares the views of a dialog layout: two guidelines, an image, two plain Views, a FrameLayout,
 * two ConstraintLayouts, a title, a message and left and right text views. A subclass passes these
 * views to the protected constructor, which stores each in a public final field. The static
 * inflate methods inflate R.layout.dialog_questionnaire through the data binding library and
 * return the generated binding, typed as this class.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

public abstract class QuestionnaireBinding extends ViewDataBinding {
  /**
   * Typed as plain View, like overlayView, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView leftButtonText;

  @NonNull
  public final TextView rightButtonText;

  protected QuestionnaireBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, ImageView imageView, FrameLayout frameLayout, View overlayView,
      Guideline guideline, ConstraintLayout contentLayout, TextView titleView,
      ConstraintLayout buttonLayout, TextView messageView, Guideline bottomGuideline,
      TextView leftButtonText, TextView rightButtonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.overlayView = overlayView;
    this.guideline = guideline;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.buttonLayout = buttonLayout;
    this.messageView = messageView;
    this.bottomGuideline = bottomGuideline;
    this.leftButtonText = leftButtonText;
    this.rightButtonText = rightButtonText;
  }

  @NonNull
  public static QuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToParent false, the root is left detached; the caller must attach
    // getRoot() itself, and no parent-derived layout params are applied.
    return ViewDataBinding.<QuestionnaireBinding>inflateInternal(inflater, R.layout.dialog_questionnaire, null, false, component);
  }
}
