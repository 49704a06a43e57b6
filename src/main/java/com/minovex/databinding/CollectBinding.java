/*
 * Declares typed handles for the collection tab layout: the list, the empty-state text and the
 * root frame. Callers inflate a new tree, with or without a parent, or wrap an already inflated
 * one with bind. The single-argument inflate simply forwards with a null parent and attachToRoot
 * false.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;

/**
 * Collection tab (fragment_collect): the collected pictures, or a line when there are none.
 */
public abstract class CollectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView collectList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * rootLayout is the tree's root view; the subclass passes slot 0 of its mapped array here.
   */
  protected CollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView collectList, TextView emptyText, FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectList = collectList;
    this.emptyText = emptyText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static CollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_collect, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works on a view already inflated from fragment_collect; it creates no views.
   */
  public static CollectBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
