/*
 * Gives typed access to the win result screen's views: a picture view, four text readouts, a
 * message, a continue button and the root layout. A subclass passes all eight views to the
 * protected constructor, which assigns them once. The static inflate overloads build a new tree
 * from activity_game_result, and bind wraps an existing one.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;
import com.minovex.business.game.view.SimpleNonogramView;

/**
 * Result screen after a win (activity_game_result): time, score, message, the next puzzle and the buttons.
 */
public abstract class GameResultBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView bestTimeText;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final SimpleNonogramView pictureView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView timeText;

  /**
   * Five of the eight parameters are TextViews in alphabetical order. A subclass that swaps
   * scoreText and timeText compiles and wires each field to the other's view.
   */
  protected GameResultBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bestTimeText, TextView continueButton, TextView messageText,
      SimpleNonogramView pictureView, TextView progressText, ConstraintLayout rootLayout,
      TextView scoreText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bestTimeText = bestTimeText;
    this.continueButton = continueButton;
    this.messageText = messageText;
    this.pictureView = pictureView;
    this.progressText = progressText;
    this.rootLayout = rootLayout;
    this.scoreText = scoreText;
    this.timeText = timeText;
  }

  @NonNull
  public static GameResultBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameResultBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_result, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view tree already inflated from this layout. The cast to this type
   * comes from the generic return of DataBindingUtil.bind.
   */
  public static GameResultBaseBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
