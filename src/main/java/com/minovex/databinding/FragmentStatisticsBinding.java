/*
 * Declares the twenty-eight views of the fragment_statistics layout as public final fields,
 * including two chart views from the MPAndroidChart library and six StatisticsItem rows. A
 * concrete subclass supplies them through the protected constructor. The static inflate methods
 * inflate the layout with the default component and return the library's binding typed as this
 * class. No variables, dirty flag or rebind logic is declared here, so this class is only a holder
 * of view references.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.minovex.business.statistics.view.CircleView;
import com.minovex.business.statistics.view.StatisticsItem;

/**
 * Views of the fragment_statistics layout; the subclass fills the final fields in constructor order.
 */
public abstract class FragmentStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allDiffTitle;

  @NonNull
  public final TextView barMaxText;

  @NonNull
  public final CircleView bottomView;

  @NonNull
  public final CircleView centerView;

  @NonNull
  public final TextView columnAverage;

  @NonNull
  public final TextView columnAverageNumber;

  /**
   * BarChart and the PieChart below come from the MPAndroidChart library, so their data and
   * styling APIs are that library's.
   */
  @NonNull
  public final BarChart columnBarChart;

  @NonNull
  public final CardView columnCard;

  @NonNull
  public final TextView columnTotal;

  @NonNull
  public final TextView columnTotalNumber;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView diffText;

  /**
   * A LinearLayout, distinct from the StatisticsItem fields difficultView1 to difficultView6 that
   * follow.
   */
  @NonNull
  public final LinearLayout difficultView;

  /**
   * difficultView1 to difficultView6 are six separate fields rather than an array, so code that
   * walks them must name each one.
   */
  @NonNull
  public final StatisticsItem difficultView1;

  @NonNull
  public final StatisticsItem difficultView2;

  @NonNull
  public final StatisticsItem difficultView3;

  @NonNull
  public final StatisticsItem difficultView4;

  @NonNull
  public final StatisticsItem difficultView5;

  @NonNull
  public final StatisticsItem difficultView6;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividers;

  @NonNull
  public final TextView firstComplete;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final CardView sectorCard;

  @NonNull
  public final LinearLayout statisticsPieLL;

  @NonNull
  public final ScrollView statisticsScroll;

  /**
   * Here titleBar is a ConstraintLayout, unlike the BackTitleView field of the same name in
   * FeedbackBinding.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Parameters follow alphabetical field order. Eight are TextViews, six are StatisticsItem, and
   * several share LinearLayout, CircleView, CardView or ImageView types, so a subclass passing
   * them out of order still compiles and binds the wrong views.
   */
  protected FragmentStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allDiffTitle, TextView barMaxText, CircleView bottomView, CircleView centerView, TextView columnAverage, TextView columnAverageNumber, BarChart columnBarChart, CardView columnCard, TextView columnTotal, TextView columnTotalNumber, TextView dateText, TextView diffText, LinearLayout difficultView, StatisticsItem difficultView1, StatisticsItem difficultView2, StatisticsItem difficultView3, StatisticsItem difficultView4, StatisticsItem difficultView5, StatisticsItem difficultView6, View dividers, TextView firstComplete, ImageView leftImg, PieChart pieChart, ImageView rightImg, CardView sectorCard, LinearLayout statisticsPieLL, ScrollView statisticsScroll, ConstraintLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allDiffTitle = allDiffTitle;
    this.barMaxText = barMaxText;
    this.bottomView = bottomView;
    this.centerView = centerView;
    this.columnAverage = columnAverage;
    this.columnAverageNumber = columnAverageNumber;
    this.columnBarChart = columnBarChart;
    this.columnCard = columnCard;
    this.columnTotal = columnTotal;
    this.columnTotalNumber = columnTotalNumber;
    this.dateText = dateText;
    this.diffText = diffText;
    this.difficultView = difficultView;
    this.difficultView1 = difficultView1;
    this.difficultView2 = difficultView2;
    this.difficultView3 = difficultView3;
    this.difficultView4 = difficultView4;
    this.difficultView5 = difficultView5;
    this.difficultView6 = difficultView6;
    this.dividers = dividers;
    this.firstComplete = firstComplete;
    this.leftImg = leftImg;
    this.pieChart = pieChart;
    this.rightImg = rightImg;
    this.sectorCard = sectorCard;
    this.statisticsPieLL = statisticsPieLL;
    this.statisticsScroll = statisticsScroll;
    this.titleBar = titleBar;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return ViewDataBinding.<FragmentStatisticsBinding>inflateInternal(inflater, R.layout.fragment_statistics, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The result is cast to this abstract type, so the layout's binding must extend it.
    return ViewDataBinding.<FragmentStatisticsBinding>inflateInternal(inflater, R.layout.fragment_statistics, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
