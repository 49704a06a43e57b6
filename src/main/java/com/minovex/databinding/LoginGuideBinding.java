/*
 * Exposes the dialog_login_guide views: an inner container, an icon, a title and the later and
 * login buttons. The protected constructor just stores what a generated subclass hands it, so the
 * parameter order is a contract with that subclass. The inflate methods go through
 * ViewDataBinding, so the result is whatever binding data binding creates for this layout, typed
 * as LoginGuideBinding.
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
 * Views of the dialog_login_guide layout; the subclass fills the final fields in constructor order.
 */
public abstract class LoginGuideBinding extends ViewDataBinding {
  /**
   * LoginDialogBindingImpl fills this from slot 1, an inner view, not the inflated root; the root
   * is available from getRoot().
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView laterButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView titleText;

  /**
   * The order is dialogLayout, iconImage, laterButton, loginButton, titleText. The three TextViews
   * share a type, so a swap among them compiles silently.
   */
  protected LoginGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dialogLayout, ImageView iconImage, TextView laterButton, TextView loginButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogLayout = dialogLayout;
    this.iconImage = iconImage;
    this.laterButton = laterButton;
    this.loginButton = loginButton;
    this.titleText = titleText;
  }

  @NonNull
  public static LoginGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and no parent, so the root is returned unattached.
    return ViewDataBinding.<LoginGuideBinding>inflateInternal(inflater, R.layout.dialog_login_guide, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LoginGuideBinding>inflateInternal(inflater, R.layout.dialog_login_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
