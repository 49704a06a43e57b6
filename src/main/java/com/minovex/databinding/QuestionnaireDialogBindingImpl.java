/*
 * Finds the dialog_questionnaire views and hands them to QuestionnaireBinding. It binds no
 * variables, so its rebind cycle only clears a dirty flag. The public constructor has mapBindings
 * walk the inflated tree once, putting each view whose id is listed in sViewsWithIds into that
 * slot of a 13-slot array, with the root in slot 0. The private constructor casts the slots to
 * their view types, links the binding to the root and marks it dirty, which schedules one
 * executeBindings pass.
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
 * Binding for dialog_questionnaire; it only maps views by id, no variables are bound.
 */
public class QuestionnaireDialogBindingImpl extends QuestionnaireBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each layout id to its array slot. The slots run from 1 to 12 and must stay below the 13
   * given to mapBindings; a new id needs both a new slot here and a larger count.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.dividerView, 1);
    sViewsWithIds.put(R.id.imageView, 2);
    sViewsWithIds.put(R.id.frameLayout, 3);
    sViewsWithIds.put(R.id.overlayView, 4);
    sViewsWithIds.put(R.id.guideline, 5);
    sViewsWithIds.put(R.id.contentLayout, 6);
    sViewsWithIds.put(R.id.titleView, 7);
    sViewsWithIds.put(R.id.buttonLayout, 8);
    sViewsWithIds.put(R.id.messageView, 9);
    sViewsWithIds.put(R.id.bottomGuideline, 10);
    sViewsWithIds.put(R.id.leftButtonText, 11);
    sViewsWithIds.put(R.id.rightButtonText, 12);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public QuestionnaireDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private QuestionnaireDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed fields. Each cast must match the view's type in the layout:
    // for example, R.id.titleView is slot 7 and is cast to TextView, so changing that view's type
    // throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.view.View) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the layout tag that mapBindings read from the root. This runs before setRootTag, so
    // the association that call stores is not wiped afterwards.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag bit in use. It replaces the all-ones start value, so the binding
      // reads as pending until executeBindings runs.
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it, so several invalidations before the next
    // frame lead to a single pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The lock pairs with the writes in invalidateAll and executeBindings, which can run on
    // different threads.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variable id without storing anything.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flag: there are no expressions to evaluate, so hasPendingBindings becomes
    // false after the first pass.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
