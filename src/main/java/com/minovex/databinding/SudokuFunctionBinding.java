/*
 * Holds the views of the view_sudoku_funcation layout as final fields and offers static ways to
 * get a binding for it. The two inflate methods build the layout through inflateInternal with the
 * default binding component, and bind wraps a view that was already inflated. In both cases the
 * concrete subclass reads the views out of the layout and passes them into the protected
 * constructor, which only stores them.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;
import com.minovex.business.game.view.HintView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Hint bar of the game screen (view_sudoku_funcation): its buttons, count badge and animations.
 */
public abstract class SudokuFunctionBinding extends ViewDataBinding {
  @NonNull
  public final SVGAImageView animationView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SVGAImageView effectView;

  @NonNull
  public final FrameLayout hintContainer;

  @NonNull
  public final HintView hintView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments arrive already cast, since the subclass picks each view from the layout.
   * _localFieldCount tells the base how many observable fields it tracks.
   */
  protected SudokuFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SVGAImageView animationView, TextView countText, SVGAImageView effectView,
      FrameLayout hintContainer, HintView hintView, ImageView iconImage, TextView messageText,
      TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.countText = countText;
    this.effectView = effectView;
    this.hintContainer = hintContainer;
    this.hintView = hintView;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static SudokuFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SudokuFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_sudoku_funcation, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding already stored on this root view, or makes one for it.
   */
  public static SudokuFunctionBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
