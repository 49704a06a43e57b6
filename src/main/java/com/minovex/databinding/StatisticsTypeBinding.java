/*
 * Connects the tabbed statistics layout to StatisticsTypeBaseBinding. Five ids map to slots 1 to
 * 5, the root ConstraintLayout takes slot 0, and the private constructor casts each slot to the
 * base fields. The constructor ends by tagging the root and requesting a rebind, which only clears
 * the dirty flag because nothing is bound.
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

public class StatisticsTypeBinding extends StatisticsTypeBaseBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.toolbar, 1);
    viewIdMap.put(R.id.dividerLine, 2);
    viewIdMap.put(R.id.statistics_type_group, 3);
    viewIdMap.put(R.id.statistics_type_tab, 4);
    viewIdMap.put(R.id.statistics_type_viewpager, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public StatisticsTypeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
  }
  private StatisticsTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The toolbar is in slot 1 but is passed last, to match the base constructor's parameter
    // order; moving an argument would assign a view to the wrong field or throw
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (com.google.android.material.tabs.TabLayout) bindings[4]
        , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        , (com.minovex.common.view.BackTitleView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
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
    // Nothing is written to the views, so a rebind only marks the binding as up to date for
    // hasPendingBindings.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
