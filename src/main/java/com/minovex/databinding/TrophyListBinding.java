/*
 * Gives typed access to a page with two RecyclerViews and an empty state made of a LinearLayout,
 * an image and two texts. There is no inflate or bind here. A subclass reads the views from an
 * inflated layout and hands them to the protected constructor, which only stores them.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the trophy room page binding: the medal grid, the month trophy list and the empty view.
 */
public abstract class TrophyListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView medalList;

  @NonNull
  public final RecyclerView dcTrophyList;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyTextBottom;

  @NonNull
  public final TextView emptyTextTop;

  /**
   * Parameters are matched by position, so a subclass must pass the views in exactly this order.
   */
  protected TrophyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView medalList, RecyclerView dcTrophyList, ImageView emptyImage,
      LinearLayout emptyView, TextView emptyTextBottom, TextView emptyTextTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.medalList = medalList;
    this.dcTrophyList = dcTrophyList;
    this.emptyImage = emptyImage;
    this.emptyView = emptyView;
    this.emptyTextBottom = emptyTextBottom;
    this.emptyTextTop = emptyTextTop;
  }
}
