/*
 * Finds the dialog's root ConstraintLayout and four TextViews by id once, during construction, and
 * hands the TextViews to the base binding. After that nothing is bound. The private constructor
 * casts each mapped slot, clears the root's tag, records the binding on the root and marks one
 * pending rebind. That rebind only clears the dirty flag, so the views keep whatever the layout
 * and callers give them.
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
 * Binding for dialog_user_guide; it only maps views by id, no variables are bound.
 */
public class FrequencyDialogBindingImpl extends DialogUserTypeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The numbers are array slots, not ids. neverButton lands in bindings[1], the first TextView
    // argument of the super constructor, and titleText lands in bindings[4], the last.
    sViewsWithIds.put(R.id.neverButton, 1);
    sViewsWithIds.put(R.id.oftenButton, 2);
    sViewsWithIds.put(R.id.playedButton, 3);
    sViewsWithIds.put(R.id.titleText, 4);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FrequencyDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: index 0 holds the root layout and indices 1 to 4 come from sViewsWithIds. The
    // count must stay one above the highest index registered.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FrequencyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
