/*
 * Holds typed references to the collection detail screen's views so callers can reach them without
 * looking them up. A concrete subclass supplies each view to the protected constructor, which
 * assigns it once into a public final field. The static inflate overloads create the view tree and
 * its binding together, while bind attaches a binding to a tree that already exists.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Collection detail screen (activity_collect_detail): the gallery picture, its name, progress and puzzles.
 */
public abstract class GalleryDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView galleryImage;

  @NonNull
  public final TextView galleryName;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RecyclerView puzzleList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BackTitleView titleBar;

  /**
   * Parameters arrive in alphabetical order of field name, not layout order. galleryName and
   * progressText share a type, so swapping them in a subclass call compiles and silently exchanges
   * the two views.
   */
  protected GalleryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView galleryImage, TextView galleryName, TextView progressText, RecyclerView puzzleList,
      ConstraintLayout rootLayout, BackTitleView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.galleryImage = galleryImage;
    this.galleryName = galleryName;
    this.progressText = progressText;
    this.puzzleList = puzzleList;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static GalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the returned tree is detached and the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_collect_detail, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static GalleryDetailBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
