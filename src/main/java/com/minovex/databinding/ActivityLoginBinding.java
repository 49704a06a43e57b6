/*
 * Declares the typed view handles of the sign-in layout, plus the static entry points that inflate
 * it or wrap an already inflated tree. A concrete subclass looks each view up and passes it
 * through the protected constructor, so the public fields are set once and never change. Callers
 * either inflate a new tree, attached to a parent or not, or call bind on a tree that already
 * exists.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;
import com.minovex.common.view.BackTitleView;

/**
 * Sign-in screen (activity_login): the sign-in buttons, their state and the policy link.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final Button facebookLoginButton;

  @NonNull
  public final Button googleLoginButton;

  @NonNull
  public final TextView loginStateText;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BackTitleView titleBar;

  /**
   * Parameter order must match the subclass call exactly. The two buttons share a type, as do the
   * three TextViews, and they are told apart only by position, so a swap still compiles but wires
   * the wrong view.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIcon, Button facebookLoginButton, Button googleLoginButton,
      TextView loginStateText, TextView loginTitle, TextView privacyText,
      ConstraintLayout rootLayout, BackTitleView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.facebookLoginButton = facebookLoginButton;
    this.googleLoginButton = googleLoginButton;
    this.loginStateText = loginStateText;
    this.loginTitle = loginTitle;
    this.privacyText = privacyText;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached tree. Its root's layout_*
    // attributes are not applied until a parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Creates no views; it wraps a view already inflated from activity_login.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
