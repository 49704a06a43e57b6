/*
 * Gives typed access to the dialog_gallery_unlock views: a confirm button, a description text and
 * a ViewPager2. Instances come from the inflate methods, which pass the layout id and the default
 * binding component to inflateInternal. The concrete subclass then finds the views and stores them
 * through the protected constructor.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Views of the dialog_gallery_unlock layout; the subclass fills the final fields in constructor order.
 */
public abstract class UnlockDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ViewPager2 pager;

  protected UnlockDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmButton, TextView descriptionText, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.pager = pager;
  }

  @NonNull
  public static UnlockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null root and attachToRoot false, so the view is returned unattached and the caller
    // places it.
    return ViewDataBinding.<UnlockDialogBinding>inflateInternal(inflater, R.layout.dialog_gallery_unlock, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UnlockDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the view is also added to root.
    return ViewDataBinding.<UnlockDialogBinding>inflateInternal(inflater, R.layout.dialog_gallery_unlock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
