/*
 * Holds forty-two views of the activity_subscribe layout as public final fields: week, month and
 * year plan areas, four introduce rows, buy and restore views, a title bar and assorted texts and
 * images. A subclass passes every view to the protected constructor, which stores each one once,
 * and callers read the fields instead of searching the tree. Instances come from the inflate
 * methods for a fresh tree, or from bind for a tree that is already inflated.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;
import com.minovex.common.view.BackTitleView;

/**
 * Subscription screen (activity_subscribe): the plans, the buy and restore buttons and the policy links.
 */
public abstract class SubscribeActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alreadyBuyImg;

  @NonNull
  public final LinearLayout alreadyBuyLayout;

  @NonNull
  public final LinearLayout buyBtn;

  @NonNull
  public final ConstraintLayout buyPlanLayout;

  /**
   * buyPlanMonth and buyPlanYear are ConstraintLayout but buyPlanWeek is LinearLayout, so code
   * that treats the three plans alike has to work through a shared supertype such as ViewGroup.
   */
  @NonNull
  public final ConstraintLayout buyPlanMonth;

  @NonNull
  public final LinearLayout buyPlanWeek;

  @NonNull
  public final ConstraintLayout buyPlanYear;

  @NonNull
  public final TextView freeTrailSubscribe;

  @NonNull
  public final TextView freeTrailTv;

  /**
   * Each introduce row pairs a LinearLayout with its own ImageView field, and there are exactly
   * four such pairs, numbered 1 to 4.
   */
  @NonNull
  public final LinearLayout introduceItem1;

  @NonNull
  public final ImageView introduceItem1Img;

  @NonNull
  public final LinearLayout introduceItem2;

  @NonNull
  public final ImageView introduceItem2Img;

  @NonNull
  public final LinearLayout introduceItem3;

  @NonNull
  public final ImageView introduceItem3Img;

  @NonNull
  public final LinearLayout introduceItem4;

  @NonNull
  public final ImageView introduceItem4Img;

  /**
   * The month and year plans each expose a content layout plus discount label, discount, price and
   * time texts. The week plan exposes only a content layout with price and time texts, so a loop
   * over all three plans must skip the discount views for week.
   */
  @NonNull
  public final LinearLayout monthContentLayout;

  @NonNull
  public final TextView monthDiscountLabelTv;

  @NonNull
  public final TextView monthDiscountTv;

  @NonNull
  public final TextView monthUsePriceTv;

  @NonNull
  public final TextView monthUseTimeTv;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView restoreTitleTv;

  @NonNull
  public final TextView restoreTv;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subscribeDescTv;

  /**
   * A separate view from subscribeDescTv, not another name for it; each one has to be updated on
   * its own.
   */
  @NonNull
  public final TextView subscribeDescTv1;

  @NonNull
  public final TextView subscribeTv;

  @NonNull
  public final TextView termsOfServiceTv;

  @NonNull
  public final BackTitleView titleBar;

  @NonNull
  public final ImageView topBackground;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView weeTopTv;

  @NonNull
  public final LinearLayout weekContentLayout;

  @NonNull
  public final TextView weekUsePriceTv;

  @NonNull
  public final TextView weekUseTimeTv;

  @NonNull
  public final LinearLayout yearContentLayout;

  @NonNull
  public final TextView yearDiscountLabelTv;

  @NonNull
  public final TextView yearDiscountTv;

  @NonNull
  public final TextView yearUsePriceTv;

  @NonNull
  public final TextView yearUseTimeTv;

  /**
   * Parameters, like the fields, are in alphabetical order of name and are stored by position. The
   * types repeat heavily (TextView, ImageView, LinearLayout), so adding a view means inserting it
   * at the same position both here and in the subclass's call. Otherwise every later field
   * silently points at its neighbour's view.
   */
  protected SubscribeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alreadyBuyImg, LinearLayout alreadyBuyLayout, LinearLayout buyBtn,
      ConstraintLayout buyPlanLayout, ConstraintLayout buyPlanMonth, LinearLayout buyPlanWeek,
      ConstraintLayout buyPlanYear, TextView freeTrailSubscribe, TextView freeTrailTv,
      LinearLayout introduceItem1, ImageView introduceItem1Img, LinearLayout introduceItem2,
      ImageView introduceItem2Img, LinearLayout introduceItem3, ImageView introduceItem3Img,
      LinearLayout introduceItem4, ImageView introduceItem4Img, LinearLayout monthContentLayout,
      TextView monthDiscountLabelTv, TextView monthDiscountTv, TextView monthUsePriceTv,
      TextView monthUseTimeTv, TextView privacyPolicyTv, TextView restoreTitleTv,
      TextView restoreTv, ConstraintLayout rootLayout, TextView subscribeDescTv,
      TextView subscribeDescTv1, TextView subscribeTv, TextView termsOfServiceTv,
      BackTitleView titleBar, ImageView topBackground, ImageView topIcon, TextView weeTopTv,
      LinearLayout weekContentLayout, TextView weekUsePriceTv, TextView weekUseTimeTv,
      LinearLayout yearContentLayout, TextView yearDiscountLabelTv, TextView yearDiscountTv,
      TextView yearUsePriceTv, TextView yearUseTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alreadyBuyImg = alreadyBuyImg;
    this.alreadyBuyLayout = alreadyBuyLayout;
    this.buyBtn = buyBtn;
    this.buyPlanLayout = buyPlanLayout;
    this.buyPlanMonth = buyPlanMonth;
    this.buyPlanWeek = buyPlanWeek;
    this.buyPlanYear = buyPlanYear;
    this.freeTrailSubscribe = freeTrailSubscribe;
    this.freeTrailTv = freeTrailTv;
    this.introduceItem1 = introduceItem1;
    this.introduceItem1Img = introduceItem1Img;
    this.introduceItem2 = introduceItem2;
    this.introduceItem2Img = introduceItem2Img;
    this.introduceItem3 = introduceItem3;
    this.introduceItem3Img = introduceItem3Img;
    this.introduceItem4 = introduceItem4;
    this.introduceItem4Img = introduceItem4Img;
    this.monthContentLayout = monthContentLayout;
    this.monthDiscountLabelTv = monthDiscountLabelTv;
    this.monthDiscountTv = monthDiscountTv;
    this.monthUsePriceTv = monthUsePriceTv;
    this.monthUseTimeTv = monthUseTimeTv;
    this.privacyPolicyTv = privacyPolicyTv;
    this.restoreTitleTv = restoreTitleTv;
    this.restoreTv = restoreTv;
    this.rootLayout = rootLayout;
    this.subscribeDescTv = subscribeDescTv;
    this.subscribeDescTv1 = subscribeDescTv1;
    this.subscribeTv = subscribeTv;
    this.termsOfServiceTv = termsOfServiceTv;
    this.titleBar = titleBar;
    this.topBackground = topBackground;
    this.topIcon = topIcon;
    this.weeTopTv = weeTopTv;
    this.weekContentLayout = weekContentLayout;
    this.weekUsePriceTv = weekUsePriceTv;
    this.weekUseTimeTv = weekUseTimeTv;
    this.yearContentLayout = yearContentLayout;
    this.yearDiscountLabelTv = yearDiscountLabelTv;
    this.yearDiscountTv = yearDiscountTv;
    this.yearUsePriceTv = yearUsePriceTv;
    this.yearUseTimeTv = yearUseTimeTv;
  }

  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attachment, so the caller must install getRoot(), for example
    // as the Activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The generic result is checked against SubscribeActivityBinding on return, so a layout mapped
    // to another binding class fails here with ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_subscribe, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static SubscribeActivityBinding bind(@NonNull View view) {
    // Works on a tree that is already inflated, and reuses the binding already linked to that view
    // instead of creating a second one. Unlike inflate, this method is not marked @NonNull.
    return DataBindingUtil.bind(view);
  }
}
