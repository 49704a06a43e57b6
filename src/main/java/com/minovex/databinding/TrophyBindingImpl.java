/*
 * Maps the inflated tree into TrophyBinding: mapBindings fills four slots, with the root in slot 0
 * and the title bar, tabs and pager in slots 1 to 3 as registered below. The root LinearLayout is
 * not a base field and stays only in mboundView0. With no variables, invalidateAll sets the single
 * dirty bit and schedules a rebind, and executeBindings only clears it.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.beatles.nonogram.R;
import com.google.android.material.tabs.TabLayout;
import com.minovex.common.view.BackTitleView;

/**
 * Binding for activity_trophy_room; it only maps views by id, no variables are bound.
 */
public class TrophyBindingImpl extends TrophyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.tabLayout, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to bit 0 until
   * executeBindings clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public TrophyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four is the root plus the three registered ids; a new id needs this count raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TrophyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (BackTitleView) bindings[1], (TabLayout) bindings[2],
        (ViewPager2) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
