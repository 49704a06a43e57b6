/*
 * Holds the three views of activity_option as public final fields, filled once by a subclass
 * through the protected constructor. The one-argument inflate forwards to the three-argument form
 * with no parent and no attachment, so all inflation goes through one inflateInternal call. bind
 * wraps a view tree that has already been inflated.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.common.view.BackTitleView;

/**
 * Options screen (activity_option): a title bar over the option list.
 */
public abstract class SettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final BackTitleView titleBar;

  /**
   * Arguments are stored by position in the order optionList, rootLayout, titleBar, which the
   * subclass must match.
   */
  protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView optionList, LinearLayout rootLayout, BackTitleView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionList = optionList;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The generic result is checked against SettingBinding on return, so a layout mapped to a
    // different binding class fails here with ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_option, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static SettingBinding bind(@NonNull View view) {
    // Returns the binding already linked to the view, or creates one. Unlike inflate, this method
    // is not marked @NonNull.
    return DataBindingUtil.bind(view);
  }
}
