/*
 * Gives typed access to the home header bar's title text and four icons inside a root
 * LinearLayout. A subclass passes the six views to the protected constructor, which assigns the
 * public final fields once. inflate creates a tree from home_header_action_bar, and bind wraps one
 * already inflated.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Header bar of the home screen (home_header_action_bar): title and the statistics, achievement, subscribe and settings buttons.
 */
public abstract class HomeHeaderActionBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView achievementIcon;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final ImageView statisticsIcon;

  @NonNull
  public final ImageView subscribeIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Four ImageViews sit in alphabetical order among the parameters. A subclass that swaps
   * settingIcon and statisticsIcon compiles and wires each field to the other icon.
   */
  protected HomeHeaderActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView achievementIcon, LinearLayout rootLayout, ImageView settingIcon,
      ImageView statisticsIcon, ImageView subscribeIcon, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.achievementIcon = achievementIcon;
    this.rootLayout = rootLayout;
    this.settingIcon = settingIcon;
    this.statisticsIcon = statisticsIcon;
    this.subscribeIcon = subscribeIcon;
    this.titleText = titleText;
  }

  @NonNull
  public static HomeHeaderActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent and attachToRoot false, so the caller adds the bar to its
    // layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHeaderActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_header_action_bar, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static HomeHeaderActionBarBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
