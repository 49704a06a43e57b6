/*
 * Gives typed access to three views of an inflated layout. It has no inflate or bind method, so an
 * instance comes only from a subclass that finds the views and passes them to the protected
 * constructor, which just stores them.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.minovex.common.view.BackTitleView;

/**
 * Base of the trophy room screen binding: the title bar, the room tabs and the room pager.
 */
public abstract class TrophyBinding extends ViewDataBinding {
  @NonNull
  public final BackTitleView titleBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected TrophyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackTitleView titleBar, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
