/*
 * Base for the binding of a screen with a back-title toolbar and a RecyclerView; the constructor
 * stores both views in public final fields, and subclasses pass them in after locating them in the
 * layout.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.common.view.BackTitleView;

public abstract class RecyclerWithBackTitleBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BackTitleView toolbar;

  protected RecyclerWithBackTitleBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, BackTitleView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
