/*
 * Holds the eleven views of a game-start dialog: two guidelines, a container layout, a top image,
 * two dot images paired with two limit texts, restart and start buttons typed as TextView, and a
 * cancel image. A concrete subclass finds the views in the inflated tree and the protected
 * constructor stores each one once.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GameStartDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final Guideline endBaseLine;

  @NonNull
  public final ImageView firstDot;

  @NonNull
  public final TextView firstLimitTv;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView restartBtn;

  @NonNull
  public final ImageView secondDot;

  @NonNull
  public final TextView secondLimitTv;

  @NonNull
  public final Guideline startBaseLine;

  @NonNull
  public final TextView startBtn;

  @NonNull
  public final ImageView topImg;

  /**
   * Arguments arrive in alphabetical field order, cancel first and topImg last, not in layout
   * order, so a caller must pair them by field; the subclass does so through its id-to-slot table.
   */
  protected GameStartDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancel, Guideline endBaseLine, ImageView firstDot, TextView firstLimitTv,
      ConstraintLayout layout, TextView restartBtn, ImageView secondDot, TextView secondLimitTv,
      Guideline startBaseLine, TextView startBtn, ImageView topImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.endBaseLine = endBaseLine;
    this.firstDot = firstDot;
    this.firstLimitTv = firstLimitTv;
    this.layout = layout;
    this.restartBtn = restartBtn;
    this.secondDot = secondDot;
    this.secondLimitTv = secondLimitTv;
    this.startBaseLine = startBaseLine;
    this.startBtn = startBtn;
    this.topImg = topImg;
  }
}
