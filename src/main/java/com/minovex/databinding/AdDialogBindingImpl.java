/*
 * Builds the exit-confirm dialog binding from an inflated tree. The static id table assigns slots
 * 1 to 6, mapBindings fills an array of seven with the root at slot 0, and the private constructor
 * casts each slot into the parent's fields. The root is kept in its own private field because the
 * parent has no handle for it. With no variables or observed fields, a rebind only clears the
 * dirty flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Binding for dialog_exit_confirm; it only maps views by id, no variables are bound.
 */
public class AdDialogBindingImpl extends AdDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.adImage, 1);
    sViewsWithIds.put(R.id.adLabel, 2);
    sViewsWithIds.put(R.id.cancelButton, 3);
    sViewsWithIds.put(R.id.confirmButton, 4);
    sViewsWithIds.put(R.id.dialogBackground, 5);
    sViewsWithIds.put(R.id.titleBackground, 6);
  }

  /**
   * Slot 0 of the mapped array, which is the tree's root. It is separate from dialogBackground,
   * which comes from slot 5.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AdDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 7 is the root slot plus the six ids in sViewsWithIds, so the highest index used, 6,
    // fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private AdDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and schedules the first pass, so hasPendingBindings reports true right
    // after construction.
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
