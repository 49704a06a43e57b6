/*
 * Declares the fifteen view handles of the daily challenge tab layout and the entry points that
 * produce them. The protected constructor stores the views a subclass looked up in the inflated
 * tree, each in a final field, so handles never change after construction. Callers either inflate
 * a fresh tree, attached or detached, through inflateInternal with the default binding component,
 * or wrap a tree already inflated from fragment_dc with bind.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;

/**
 * Daily challenge tab (fragment_dc): month calendar, trophy and the reward animation views.
 */
public abstract class DcFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout calendarPanel;

  @NonNull
  public final TextView calendarTitle;

  @NonNull
  public final Button debugRewardButton;

  @NonNull
  public final ImageView flyingCup;

  @NonNull
  public final RecyclerView monthPager;

  @NonNull
  public final TextView monthTitle;

  @NonNull
  public final ImageView monthTrophy;

  @NonNull
  public final ImageView nextMonthButton;

  @NonNull
  public final Button playButton;

  @NonNull
  public final ImageView prevMonthButton;

  /**
   * Declared as a plain View, so only View methods such as visibility and alpha are available
   * without a cast.
   */
  @NonNull
  public final View rewardMask;

  @NonNull
  public final ImageView rewardTrophy;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout trophyEntry;

  @NonNull
  public final ImageView trophyMirror;

  /**
   * Six ImageViews, two Buttons and two TextViews share types, so only position tells, for
   * example, prevMonthButton from nextMonthButton. The subclass call must keep this exact order,
   * which is alphabetical by field name.
   */
  protected DcFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calendarPanel, TextView calendarTitle, Button debugRewardButton,
      ImageView flyingCup, RecyclerView monthPager, TextView monthTitle, ImageView monthTrophy,
      ImageView nextMonthButton, Button playButton, ImageView prevMonthButton, View rewardMask,
      ImageView rewardTrophy, ConstraintLayout rootLayout, FrameLayout trophyEntry,
      ImageView trophyMirror) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarPanel = calendarPanel;
    this.calendarTitle = calendarTitle;
    this.debugRewardButton = debugRewardButton;
    this.flyingCup = flyingCup;
    this.monthPager = monthPager;
    this.monthTitle = monthTitle;
    this.monthTrophy = monthTrophy;
    this.nextMonthButton = nextMonthButton;
    this.playButton = playButton;
    this.prevMonthButton = prevMonthButton;
    this.rewardMask = rewardMask;
    this.rewardTrophy = rewardTrophy;
    this.rootLayout = rootLayout;
    this.trophyEntry = trophyEntry;
    this.trophyMirror = trophyMirror;
  }

  @NonNull
  public static DcFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and attachToRoot false, so the tree is detached and its root's
    // layout_* attributes wait for whoever adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dc, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_dc; it creates no views.
   */
  public static DcFragmentBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
