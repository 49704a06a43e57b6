/*
 * Holds typed references to the views of the activity_about layout, so callers reach them without
 * findViewById. A subclass passes each view into the constructor, and the static methods inflate
 * the layout or bind an existing view through DataBindingUtil.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;
import com.minovex.common.view.BackTitleView;

/**
 * About screen (activity_about): app icon, name, version, description and the policy links.
 */
public abstract class AboutBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView copyrightTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView termsOfServiceTv;

  @NonNull
  public final BackTitleView toolbar;

  @NonNull
  public final TextView versionTv;

  /**
   * The views arrive in alphabetical order of their names. _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  protected AboutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIcon, TextView appName, TextView copyrightTv, TextView descTv,
      TextView privacyPolicyTv, TextView termsOfServiceTv, BackTitleView toolbar,
      TextView versionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.appName = appName;
    this.copyrightTv = copyrightTv;
    this.descTv = descTv;
    this.privacyPolicyTv = privacyPolicyTv;
    this.termsOfServiceTv = termsOfServiceTv;
    this.toolbar = toolbar;
    this.versionTv = versionTv;
  }

  @NonNull
  public static AboutBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no root layout params apply to the top view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.activity_about and returns its binding, using the default binding
    // component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_about, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static AboutBaseBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from activity_about.
    return DataBindingUtil.bind(view);
  }
}
