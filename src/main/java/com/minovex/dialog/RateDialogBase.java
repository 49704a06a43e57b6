/*
 * Decides when to offer a rating prompt and which dialog to build. Its state is kept as 0/1
 * integer flags in Prefs: rate clicked, feedback given, rated and rate shown. In log mode a
 * feedback-style prompt appears at win counts 2, 6 and 10 until the user rates or sends feedback.
 * Otherwise, in network mode, a rate prompt appears at exactly five wins. createDialog picks the
 * matching subclass by the same BuildInfo checks.
 */
package com.minovex.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.BuildInfo;
import com.minovex.base.ui.BaseDialog;
import com.minovex.common.utils.FeedbackAdFilter;
import com.minovex.catalog.Prefs;

public abstract class RateDialogBase extends BaseDialog {

  public RateDialogBase(@NonNull Context context) {
    super(context);
  }

  private static boolean shouldShowFeedbackPrompt(Context context) {
    String key = context.getString(R.string.key_player_win_count);
    int count = Prefs.getInstance().getInt(key, 0);
    // Only exact matches count, so a count of 3 or 11 returns false. The rate-shown flag is not
    // checked on this path, so it can prompt up to three times.
    if (count == 2 || count == 6 || count == 10) {
      return !isRated() && !isFeedbackGiven();
    }

    return false;
  }

  public static boolean shouldShowRate(Context context) {
    if (BuildInfo.isLogEnabled()) {
      return shouldShowFeedbackPrompt(context);
    }

    if (BuildInfo.isNetworkEnabled()) {
      return shouldShowRateOnFifthWin(context);
    }

    return false;
  }

  private static boolean shouldShowRateOnFifthWin(Context context) {
    // Any one flag ends this path for good. That includes rate-shown, which createDialog sets, so
    // after one createDialog call the fifth-win prompt does not return.
    if (isRated() || isRateClicked() || isRateShown()) {
      return false;
    }

    if (FeedbackAdFilter.isFeedContainsAd()) {
      return false;
    }

    String key = context.getString(R.string.key_player_win_count);
    int count = Prefs.getInstance().getInt(key, 0);
    return count == 5;
  }

  public static RateDialogBase createDialog(Context context) {
    // The shown flag is written before the build checks, so it is set even when neither mode
    // applies and null is returned.
    markRateShown();
    if (BuildInfo.isLogEnabled()) {
      return new RateUsDialog(context);
    }

    if (BuildInfo.isNetworkEnabled()) {
      return new RateUsDialog2(context);
    }

    return null;
  }

  public static boolean isRateClicked() {
    return Prefs.getInstance().getIntByRes(R.string.key_is_click_rate, 0) == 1;
  }

  protected static boolean isFeedbackGiven() {
    return Prefs.getInstance().getIntByRes(R.string.key_is_feedback, 0) == 1;
  }

  protected static boolean isRated() {
    return Prefs.getInstance().getIntByRes(R.string.key_is_rate, 0) == 1;
  }

  public static boolean isRateShown() {
    return Prefs.getInstance().getIntByRes(R.string.key_is_rate_show, 0) == 1;
  }

  public static boolean openMarket(Context context) {
    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(uri);
    String vending = "com.android.vending"; // playStore包名
    intent.setPackage(vending);
    // On ActivityNotFoundException a toast is shown and false is returned; other exceptions
    // propagate to the caller.
    try {
      context.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context, "Google Play Store is not available now.", Toast.LENGTH_LONG)
          .show();
      e.printStackTrace();
    }
    return false;
  }

  public static void markRateClicked() {
    Prefs.getInstance().putIntByRes(R.string.key_is_click_rate, 1);
  }

  protected static void markFeedbackGiven() {
    Prefs.getInstance().putIntByRes(R.string.key_is_feedback, 1);
  }

  protected static void markRated() {
    Prefs.getInstance().putIntByRes(R.string.key_is_rate, 1);
  }

  public static void markRateShown() {
    Prefs.getInstance().putIntByRes(R.string.key_is_rate_show, 1);
  }

}
