/*
 * Base for a tabbed statistics layout. It holds the toolbar, a divider line, a CardView, a
 * TabLayout and a ViewPager2 in public final fields. Subclasses find the views and pass them to
 * the constructor in its parameter order.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.minovex.common.view.BackTitleView;

public abstract class StatisticsTypeBaseBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final CardView statisticsTypeGroup;

  @NonNull
  public final TabLayout statisticsTypeTab;

  @NonNull
  public final ViewPager2 statisticsTypeViewpager;

  @NonNull
  public final BackTitleView toolbar;

  protected StatisticsTypeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLine, CardView statisticsTypeGroup, TabLayout statisticsTypeTab,
      ViewPager2 statisticsTypeViewpager, BackTitleView toolbar) {
    // The count of observed fields is forwarded to ViewDataBinding; the subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.statisticsTypeGroup = statisticsTypeGroup;
    this.statisticsTypeTab = statisticsTypeTab;
    this.statisticsTypeViewpager = statisticsTypeViewpager;
    this.toolbar = toolbar;
  }
}
