/*
 * Connects the views of an about screen's ConstraintLayout to typed fields. The public constructor
 * maps the view tree into an array by id, and the private constructor casts each slot into the
 * base class, tags the root and requests a rebind. There are no variables or observed fields, so
 * the dirty flag is the only state: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the instance lock.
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

public class AboutBinding extends AboutBaseBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Each id gets a fixed slot from 1 to 8, and slot 0 is the root, so mapBindings below is asked
    // for 9 slots.
    viewIdMap.put(R.id.toolbar, 1);
    viewIdMap.put(R.id.appIcon, 2);
    viewIdMap.put(R.id.appName, 3);
    viewIdMap.put(R.id.descTv, 4);
    viewIdMap.put(R.id.versionTv, 5);
    viewIdMap.put(R.id.privacyPolicyTv, 6);
    viewIdMap.put(R.id.termsOfServiceTv, 7);
    viewIdMap.put(R.id.copyrightTv, 8);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public AboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
  }
  private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor, not slot order: the ImageView in slot 2 comes
    // first and the toolbar in slot 1 comes seventh.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (com.minovex.common.view.BackTitleView) bindings[1]
        , (android.widget.TextView) bindings[5]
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

  /**
   * Returns true for any id and stores nothing, since this binding has no variables.
   */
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
