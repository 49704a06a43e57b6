/*
 * Holds the views of activity_pause: a title, a time text and the resume, restart and home buttons
 * inside the root layout. PauseDialogBindingImpl fills them through the protected constructor, so
 * its casts must follow the parameter order here. inflate creates a new tree through
 * ViewDataBinding, and bind wraps a view already inflated from activity_pause.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

/**
 * Pause screen (activity_pause): elapsed time and the resume, restart and home buttons.
 */
public abstract class PauseDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button homeButton;

  @NonNull
  public final TextView pauseTitle;

  @NonNull
  public final Button restartButton;

  @NonNull
  public final Button resumeButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView timeText;

  /**
   * The order is homeButton, pauseTitle, restartButton, resumeButton, rootLayout, timeText. The
   * three Buttons share a type, so swapping two compiles but wires the wrong button.
   */
  protected PauseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button homeButton, TextView pauseTitle, Button restartButton, Button resumeButton,
      ConstraintLayout rootLayout, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeButton = homeButton;
    this.pauseTitle = pauseTitle;
    this.restartButton = restartButton;
    this.resumeButton = resumeButton;
    this.rootLayout = rootLayout;
    this.timeText = timeText;
  }

  @NonNull
  public static PauseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PauseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pause, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * The generic result is cast to PauseDialogBinding at this return.
   */
  public static PauseDialogBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
