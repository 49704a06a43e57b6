/*
 * Exposes the nine views of dialog_out_login: two constraint layouts, a header, a title, a message
 * and an action text, a bottom spacer and two guidelines. The class only stores what the protected
 * constructor receives from a generated subclass, whose argument order must match the parameter
 * list here. The inflate methods create the layout through ViewDataBinding with the default
 * component and return the binding that data binding builds for it.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_out_login layout; the subclass fills the final fields in constructor order.
 */
public abstract class OutLoginBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView titleText;

  /**
   * Guidelines are invisible ConstraintLayout anchors; holding them as fields lets their position
   * be read or changed at run time.
   */
  @NonNull
  public final Guideline endGuideline;

  /**
   * rootLayout and contentLayout are separate fields. Which one is the inflated root is set by the
   * subclass, and getRoot() returns the root either way.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView headerText;

  /**
   * Two ConstraintLayouts, two Guidelines and four TextViews share types, so a swap among them
   * would compile silently. The order must stay aligned with the subclass.
   */
  protected OutLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSpace, TextView titleText, Guideline endGuideline, ConstraintLayout contentLayout, TextView messageText, TextView actionText, ConstraintLayout rootLayout, Guideline startGuideline, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.titleText = titleText;
    this.endGuideline = endGuideline;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.actionText = actionText;
    this.rootLayout = rootLayout;
    this.startGuideline = startGuideline;
    this.headerText = headerText;
  }

  @NonNull
  public static OutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back detached.
    return ViewDataBinding.<OutLoginBinding>inflateInternal(inflater, R.layout.dialog_out_login, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OutLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<OutLoginBinding>inflateInternal(inflater, R.layout.dialog_out_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
