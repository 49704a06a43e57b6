/*
 * Typed handles on activity_home. headerBar and footerBar are bindings of included layouts,
 * homeContainer is the FrameLayout that hosts content, and rootLayout is the outer
 * ConstraintLayout. A subclass passes them in, and the static methods inflate or bind.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Home screen (activity_home): the included header and tab bars around the container of the tab fragments.
 */
public abstract class ActivityHomeBaseBinding extends ViewDataBinding {
  @NonNull
  public final HomeCollectTabBinding footerBar;

  @NonNull
  public final HomeHeaderActionBarBinding headerBar;

  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected ActivityHomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeCollectTabBinding footerBar, HomeHeaderActionBarBinding headerBar,
      FrameLayout homeContainer, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerBar = footerBar;
    this.headerBar = headerBar;
    this.homeContainer = homeContainer;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityHomeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.activity_home and returns its binding, using the default binding
    // component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHomeBaseBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from activity_home.
    return DataBindingUtil.bind(view);
  }
}
