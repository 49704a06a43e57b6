/*
 * Holds the six views of the dialog_active_first_enter layout as public final fields, and lets
 * callers inflate that layout with the library's default component. The inflate methods go through
 * inflateInternal, which returns the binding for the new root. The public constructor instead
 * takes an existing root: mapBindings collects its views into a six-slot array, and the private
 * constructors cast and assign them. Nothing is bound from data, so the dirty flag only records
 * whether a requested rebind has still to clear it.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Binding for dialog_active_first_enter; it only maps views by id, no variables are bound.
 */
public class DialogActiveFirstEnterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns fields in parameter order. The two ImageViews and three TextViews share types, so
   * views passed in the wrong order would still compile and land in the wrong fields.
   */
  private DialogActiveFirstEnterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, ImageView iconImage, TextView messageText, ConstraintLayout rootLayout, TextView startButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.rootLayout = rootLayout;
    this.startButton = startButton;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogActiveFirstEnterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false, so the root comes
    // back unattached.
    return ViewDataBinding.<DialogActiveFirstEnterBinding>inflateInternal(inflater, R.layout.dialog_active_first_enter, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogActiveFirstEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated layout is added to that parent.
    return ViewDataBinding.<DialogActiveFirstEnterBinding>inflateInternal(inflater, R.layout.dialog_active_first_enter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The numbers are array slots that the private constructor reads back. For example, closeImage
    // lands in bindings[1] and titleText in bindings[5].
    sViewsWithIds.put(R.id.closeImage, 1);
    sViewsWithIds.put(R.id.iconImage, 2);
    sViewsWithIds.put(R.id.messageText, 3);
    sViewsWithIds.put(R.id.startButton, 4);
    sViewsWithIds.put(R.id.titleText, 5);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogActiveFirstEnterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the array size: the root in slot 0 plus five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogActiveFirstEnterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // rootLayout comes from slot 0, not from the id map, and it is the fourth argument. Argument
    // order therefore differs from slot order.
    this(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so the library can find it again from that view. The
    // slot-0 tag was cleared just before this call.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0 is used. Setting it marks a pending pass, and requestRebind schedules the pass
      // that ends in executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings, because the field starts with
      // every bit set.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id and reports success without storing anything, because no variables
    // are declared.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable is registered and no change can trigger a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There are no view updates to apply. Clearing the flag under the lock is the whole pass.
      mDirtyFlags = 0;
    }
  }
}
