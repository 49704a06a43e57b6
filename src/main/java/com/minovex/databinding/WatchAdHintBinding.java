/*
 * Binds the watch-ad hint layout. Thirteen ids map to slots 1 to 13, the root ConstraintLayout
 * takes slot 0, and the private constructor casts each slot into WatchAdHintBaseBinding's fields.
 * The root is then tagged with this binding and a rebind is requested. With no variables or
 * observed fields, the only state is a dirty flag guarded by the instance lock.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

public class WatchAdHintBinding extends WatchAdHintBaseBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.startBaseLine, 1);
    viewIdMap.put(R.id.endBaseLine, 2);
    viewIdMap.put(R.id.layout, 3);
    viewIdMap.put(R.id.imageView, 4);
    // The title id is written with its full package name, unlike the others, but it resolves to
    // the same R class imported above.
    viewIdMap.put(com.beatles.nonogram.R.id.title, 5);
    viewIdMap.put(R.id.contentHintImg, 6);
    viewIdMap.put(R.id.hintImgMirror, 7);
    viewIdMap.put(R.id.baseLine2, 8);
    viewIdMap.put(R.id.watchAd, 9);
    viewIdMap.put(R.id.watchIcon, 10);
    viewIdMap.put(R.id.progressBar, 11);
    viewIdMap.put(R.id.skipBtn, 12);
    viewIdMap.put(R.id.contentMsg, 13);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public WatchAdHintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewIdMap));
  }
  private WatchAdHintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Same-typed arguments are easy to swap unnoticed: baseLine2 (slot 8), endBaseLine (slot 2)
    // and startBaseLine (slot 1) are all Guidelines, so a wrong index assigns the wrong guideline
    // without any exception.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[10]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clearing the root's tag and then calling setRootTag stores this binding on the root view, so
    // the binding can later be looked up from that view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
