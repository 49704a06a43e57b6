/*
 * Gives typed access to three tabs in the home footer bar, each a LinearLayout holding an icon and
 * a label, plus the root LinearLayout. A subclass passes the ten views once through the protected
 * constructor. inflate builds a new tree from home_footer_action_bar, and bind wraps an existing
 * one.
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
 * Tab bar at the foot of the home screen (home_footer_action_bar): gallery, daily challenge and event tabs.
 */
public abstract class HomeCollectTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activeTab;

  @NonNull
  public final ImageView activeTabIcon;

  @NonNull
  public final TextView activeTabText;

  @NonNull
  public final LinearLayout dcTab;

  @NonNull
  public final ImageView dcTabIcon;

  @NonNull
  public final TextView dcTabText;

  @NonNull
  public final LinearLayout homeTab;

  @NonNull
  public final ImageView homeTabIcon;

  @NonNull
  public final TextView homeTabText;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Parameters run alphabetically, tab by tab: each container, then its icon, then its text, with
   * rootLayout last. Four LinearLayouts share a type, so a misordered subclass call still compiles
   * and swaps containers.
   */
  protected HomeCollectTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activeTab, ImageView activeTabIcon, TextView activeTabText, LinearLayout dcTab,
      ImageView dcTabIcon, TextView dcTabText, LinearLayout homeTab, ImageView homeTabIcon,
      TextView homeTabText, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeTab = activeTab;
    this.activeTabIcon = activeTabIcon;
    this.activeTabText = activeTabText;
    this.dcTab = dcTab;
    this.dcTabIcon = dcTabIcon;
    this.dcTabText = dcTabText;
    this.homeTab = homeTab;
    this.homeTabIcon = homeTabIcon;
    this.homeTabText = homeTabText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static HomeCollectTabBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false give a detached bar that the caller must add to its
    // screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCollectTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_footer_action_bar, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a tree already inflated from this layout; DataBindingUtil.bind supplies the binding,
   * typed by the generic return.
   */
  public static HomeCollectTabBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
