/*
 * Holds the four views of the dialog_statistics layout as public final fields, built by inflating
 * the layout or by wrapping an existing root. The public constructor gets a four-slot array from
 * mapBindings. The private constructors cast the slots and assign the fields, then tag the root
 * and request a first pass. Only a one-bit dirty flag is kept: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Binding for dialog_statistics; it only maps views by id, no variables are bound.
 */
public class DialogStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns in parameter order. messageText, okButton and titleText are all TextViews, so their
   * order must be kept by hand.
   */
  private DialogStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText, TextView okButton, ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.okButton = okButton;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the root is returned unattached.
    return ViewDataBinding.<DialogStatisticsBinding>inflateInternal(inflater, R.layout.dialog_statistics, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes parent and attach choice straight to inflateInternal with the default component.
    return ViewDataBinding.<DialogStatisticsBinding>inflateInternal(inflater, R.layout.dialog_statistics, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers read back by the cast list. For example, okButton maps to 2 and becomes
    // bindings[2].
    sViewsWithIds.put(R.id.messageText, 1);
    sViewsWithIds.put(R.id.okButton, 2);
    sViewsWithIds.put(R.id.titleText, 3);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogStatisticsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root in slot 0 plus the three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogStatisticsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // rootLayout is slot 0 but the third argument, so argument order differs from slot order.
    this(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        );
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view for later lookup by the library.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Marks the one pending pass, then requestRebind schedules it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction, since the field starts with all bits set, until the first
      // executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are tracked, so this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting the flag is the whole pass, because no view is updated from data.
      mDirtyFlags = 0;
    }
  }
}
