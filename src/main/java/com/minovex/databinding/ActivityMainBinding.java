/*
 * Exposes the main game screen's views as public final fields, among them the game's own views
 * NonogramView, NonogramInputView, SimpleNonogramView, MistakeLayout and SudokuMainToolbar, plus
 * two ViewStubProxy wrappers for parts inflated later. The static inflate methods build the screen
 * from R.layout.activity_main through ViewDataBinding.inflateInternal and cast the result to this
 * type. The protected constructor receives the located views and stores them; the fields never
 * change afterwards.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.beatles.nonogram.R;
import com.minovex.business.game.view.MistakeLayout;
import com.minovex.business.game.view.NonogramInputView;
import com.minovex.business.game.view.NonogramView;
import com.minovex.business.game.view.SimpleNonogramView;
import com.minovex.business.game.view.SudokuMainToolbar;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actRoot;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView debugWin;

  @NonNull
  public final SimpleNonogramView gameWinAnimView;

  @NonNull
  public final View gameWinBlueView;

  /**
   * Holds a proxy rather than a view: the stub's content exists only after it is inflated, so
   * callers go through the proxy to inflate it and to reach the resulting root or binding.
   */
  @NonNull
  public final ViewStubProxy guideViewStub;

  @NonNull
  public final NonogramInputView inputLayout;

  @NonNull
  public final FrameLayout leftIconParent;

  @NonNull
  public final Guideline mainBottomGuideLine;

  @NonNull
  public final MistakeLayout mistakeLayout;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final FrameLayout settingIconParent;

  /**
   * Same kind of proxy as guideViewStub, wrapping a second, independent stub.
   */
  @NonNull
  public final ViewStubProxy smartHintViewStub;

  @NonNull
  public final FrameLayout subscribeIconParent;

  @NonNull
  public final ImageView subscribeIcon;

  @NonNull
  public final FrameLayout sudokuParent;

  @NonNull
  public final NonogramView sudokuView;

  @NonNull
  public final ImageView themeIcon;

  @NonNull
  public final FrameLayout themeIconParent;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final SudokuMainToolbar toolbar;

  @NonNull
  public final View winGameAnimFl;

  /**
   * Stores the views exactly as given; the caller must match each argument to its view, and
   * several field names, such as backIcon, differ from the ids of the views they hold.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout actRoot, FrameLayout adBanner, ImageView backIcon, TextView debugWin,
      SimpleNonogramView gameWinAnimView, View gameWinBlueView, ViewStubProxy guideViewStub,
      NonogramInputView inputLayout, FrameLayout leftIconParent, Guideline mainBottomGuideLine,
      MistakeLayout mistakeLayout, ImageView settingIcon, FrameLayout settingIconParent,
      ViewStubProxy smartHintViewStub, FrameLayout subscribeIconParent, ImageView subscribeIcon,
      FrameLayout sudokuParent, NonogramView sudokuView, ImageView themeIcon,
      FrameLayout themeIconParent, TextView titleTv, SudokuMainToolbar toolbar, View winGameAnimFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actRoot = actRoot;
    this.adBanner = adBanner;
    this.backIcon = backIcon;
    this.debugWin = debugWin;
    this.gameWinAnimView = gameWinAnimView;
    this.gameWinBlueView = gameWinBlueView;
    this.guideViewStub = guideViewStub;
    this.inputLayout = inputLayout;
    this.leftIconParent = leftIconParent;
    this.mainBottomGuideLine = mainBottomGuideLine;
    this.mistakeLayout = mistakeLayout;
    this.settingIcon = settingIcon;
    this.settingIconParent = settingIconParent;
    this.smartHintViewStub = smartHintViewStub;
    this.subscribeIconParent = subscribeIconParent;
    this.subscribeIcon = subscribeIcon;
    this.sudokuParent = sudokuParent;
    this.sudokuView = sudokuView;
    this.themeIcon = themeIcon;
    this.themeIconParent = themeIconParent;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.winGameAnimFl = winGameAnimFl;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless the app has set one.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToParent false, so the root view comes back detached and the
   * caller must attach binding.getRoot() itself.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }
}
