/*
 * Holds the three dialog_restore views, a ConstraintLayout, an ImageView and a TextView, as public
 * final fields that a subclass sets once through the protected constructor. The static inflate
 * methods are the entry point: they have the data-binding library inflate the layout and return
 * the concrete binding, typed as this class.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_restore layout; the subclass fills the final fields in constructor order.
 */
public abstract class RestoreDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView restoreStateIv;

  @NonNull
  public final TextView restoreStateTv;

  /**
   * Arguments are stored by position, so the subclass must pass layout, restoreStateIv and
   * restoreStateTv in that order.
   */
  protected RestoreDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, ImageView restoreStateIv, TextView restoreStateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.restoreStateIv = restoreStateIv;
    this.restoreStateTv = restoreStateTv;
  }

  @NonNull
  public static RestoreDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller has to attach getRoot() to the dialog.
    return ViewDataBinding.<RestoreDialogBaseBinding>inflateInternal(inflater, R.layout.dialog_restore, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RestoreDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The generic result is checked against RestoreDialogBaseBinding on return, so a layout mapped
    // to another binding class fails here with ClassCastException.
    return ViewDataBinding.<RestoreDialogBaseBinding>inflateInternal(inflater, R.layout.dialog_restore, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
