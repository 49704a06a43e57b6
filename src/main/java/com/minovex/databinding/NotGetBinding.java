/*
 * Holds the views of activity_puzzle_detail: a title bar, a progress text and a RecyclerView for
 * the puzzles, inside the root layout. The class stores what a generated subclass passes to the
 * protected constructor. Besides inflating a fresh layout, bind wraps a view that was already
 * inflated from this layout. The one-argument inflate delegates to the three-argument form, so
 * both share one path.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.common.view.BackTitleView;

/**
 * Puzzle list of one gallery (activity_puzzle_detail): progress text over the list.
 */
public abstract class NotGetBinding extends ViewDataBinding {
  @NonNull
  public final TextView progressText;

  @NonNull
  public final RecyclerView puzzleList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BackTitleView titleBar;

  /**
   * The subclass casts fix this parameter order: progressText, puzzleList, rootLayout, titleBar.
   */
  protected NotGetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView progressText, RecyclerView puzzleList, ConstraintLayout rootLayout,
      BackTitleView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressText = progressText;
    this.puzzleList = puzzleList;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static NotGetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotGetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_puzzle_detail, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil.bind is generic, so its result is cast to NotGetBinding at this return. A view
   * belonging to another layout's binding fails that cast at run time.
   */
  public static NotGetBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
