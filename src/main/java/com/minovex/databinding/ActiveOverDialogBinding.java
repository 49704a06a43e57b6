/*
 * Holds typed references to the ten child views of a dialog layout, so callers reach each view
 * through a public final field instead of looking it up by id. A concrete subclass locates the
 * views in the inflated tree and passes them to the protected constructor, which stores each one
 * once.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ActiveOverDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activeOverYesBgImg;

  @NonNull
  public final ImageView activeOverYesImg;

  @NonNull
  public final Guideline baseLine2;

  @NonNull
  public final TextView contentMsg;

  @NonNull
  public final Guideline endBaseLine;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Button newGameBtn;

  @NonNull
  public final Guideline startBaseLine;

  @NonNull
  public final TextView title;

  /**
   * Passes the binding component, root view and count of observed fields on to ViewDataBinding,
   * then assigns each view argument to its field without any check, so a caller must supply the
   * views in this parameter order.
   */
  protected ActiveOverDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activeOverYesBgImg, ImageView activeOverYesImg, Guideline baseLine2,
      TextView contentMsg, Guideline endBaseLine, ImageView imageView, ConstraintLayout layout,
      Button newGameBtn, Guideline startBaseLine, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeOverYesBgImg = activeOverYesBgImg;
    this.activeOverYesImg = activeOverYesImg;
    this.baseLine2 = baseLine2;
    this.contentMsg = contentMsg;
    this.endBaseLine = endBaseLine;
    this.imageView = imageView;
    this.layout = layout;
    this.newGameBtn = newGameBtn;
    this.startBaseLine = startBaseLine;
    this.title = title;
  }
}
