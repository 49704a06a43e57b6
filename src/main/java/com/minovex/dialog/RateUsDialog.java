/*
 * Presents a five-star rating dialog. A fifth-star tap opens a store page, and taps on stars one
 * to four lead to a feedback form posted to a server. initViews looks up the views and wires the
 * cancel and send buttons, initListeners tints them from the theme, and afterInit attaches the
 * star handlers. afterInit therefore relies on the star fields that initViews assigns. The first
 * tap on stars one to four moves the rating content up and fades in the input; the rated flag
 * keeps that transition to one run.
 */
package com.minovex.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.minovex.common.log.Logger;

import com.beatles.nonogram.R;
import com.minovex.stub.StubServer;
import com.minovex.AppConfig;
import com.minovex.BuildInfo;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.EventTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;

public class RateUsDialog extends RateDialogBase {
  /**
   * The five star views in display order, so updateStars can fill them by index.
   */
  private List<ImageView> starViews;
  /**
   * Last star chosen, 1 to 4 from onStarClicked, or 0 if none; it is sent as the star field of the
   * feedback form.
   */
  private int rating;
  private boolean rated;

  private ImageView star1;
  private ImageView star2;
  private ImageView star3;
  private ImageView star4;
  private ImageView star5;

  private ImageView rateIndicator;
  private EditText feedbackInput;
  private View sendButton;

  public RateUsDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_rate_us;
  }

  @Override
  protected void initData() {
    TextView textView = findViewById(R.id.rateUsMsg);
    // Swaps one store name for another in the layout's message text at runtime.
    String text = textView.getText().toString().replace("Google Play", "Amazon");
    textView.setText(text);
  }

  @Override
  protected void afterInit() {
    star1.setOnClickListener(this::onStarClicked);
    star2.setOnClickListener(this::onStarClicked);
    star3.setOnClickListener(this::onStarClicked);
    star4.setOnClickListener(this::onStarClicked);
    // The fifth star skips the feedback path and goes straight to the store page.
    star5.setOnClickListener(this::onRateOnStore);
  }

  @Override
  protected void initViews() {

    View bottomSize = findViewById(R.id.bottomSize);
    int bottomDefaultSize = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_24);
    View root = findViewById(R.id.root);
    // A gap of more than 100 px between the root view's height and the visible frame's bottom is
    // treated as an open keyboard, and the dialog scrolls up. Example: a 2000 px root with the
    // frame ending at 1200 gives 800; with bottomSize 48 px tall and dp_24 converting to 72 px,
    // the root scrolls to 824. A smaller gap resets the scroll to 0.
    root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      Rect r = new Rect();

      root.getWindowVisibleDisplayFrame(r);
      int screenHeight = root.getRootView().getHeight();
      int heightDiff = screenHeight - (r.bottom);
      if (heightDiff > 100) {
        root.scrollTo(0, heightDiff - bottomSize.getHeight() + bottomDefaultSize);
      } else {
        root.scrollTo(0, 0);
      }
    });

    star1 = findViewById(R.id.rate_us_star_1);
    star2 = findViewById(R.id.rate_us_star_2);
    star3 = findViewById(R.id.rate_us_star_3);
    star4 = findViewById(R.id.rate_us_star_4);
    star5 = findViewById(R.id.rate_us_star_5);

    starViews = new ArrayList<>();
    starViews.add(star1);
    starViews.add(star2);
    starViews.add(star3);
    starViews.add(star4);
    starViews.add(star5);

    rateIndicator = findViewById(R.id.rateIndicator);

    feedbackInput = findViewById(R.id.input);

    sendButton = findViewById(R.id.sendBtn);

    findViewById(R.id.cancel).setOnClickListener(view -> {
      dismiss();
    });
    sendButton.setOnClickListener(this::onSendFeedback);

    updateStars(0);
  }

  @Override
  protected void initListeners() {
    applyDialogBackground(findViewById(R.id.layout));
    ImageView cancel = findViewById(R.id.cancel);
    ImageView imageView = findViewById(R.id.imageView);

    // Color order follows this array: index 0 tints the cancel icon and the indicator, and indexes
    // 1 and 2 form the gradient.
    int[] themeAttrs =
        new int[]{R.attr.commonTitleColor2, R.attr.dialogBgColor, R.attr.dialogTitleBgColor};
    int[] colors = ThemeManager.getInstance().getColors(getContext(), themeAttrs);
    ThemeManager.getInstance().tintImage(cancel, colors[0], false);
    ThemeManager.getInstance().tintImage(rateIndicator, colors[0], false);
    GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
        colors[1], colors[2]
    });

    imageView.setImageDrawable(bg);
  }

  /**
   * Only stars one to four are wired here, so the default branch keeps the previous rating. The
   * tracking event is logged on every tap, not only the first.
   */
  private void onStarClicked(View v) {
    switch (v.getId()) {
      case R.id.rate_us_star_1:
        rating = 1;
        break;
      case R.id.rate_us_star_2:
        rating = 2;
        break;
      case R.id.rate_us_star_3:
        rating = 3;
        break;
      case R.id.rate_us_star_4:
        rating = 4;
        break;
      default:
        break;
    }

    if (!rated) {
      hideRatingContent();
      showFeedbackForm();
      rated = true;
    }

    updateStars(rating);

    EventTracker.logEventWithParam("screen_rateus", "rate", rating + "");
  }

  private void onRateOnStore(View v) {
    // Dismisses before launching; FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that
    // is not an Activity. Any exception shows a toast. The five-star event and the rated flag are
    // recorded whether or not the launch succeeded.
    dismiss();
    try {
      Uri uri =
          Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + getContext().getPackageName());

      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(uri);
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getContext().startActivity(i);
    } catch (Exception ex) {
      Toast.makeText(getContext(), "Store is not available now", Toast.LENGTH_SHORT).show();
    }
    EventTracker.logEventWithParam("screen_rateus", "rate", "5");
    markRated();
  }

  private void onSendFeedback(View v) {
    // Returns without dismissing when the input is blank or only whitespace, so the user can keep
    // typing.
    if (feedbackInput.getText() != null && feedbackInput.getText().toString().trim().length() <= 0) {
      return;
    }
    dismiss();
    markFeedbackGiven();

    // Feedback is marked given before the request is sent, so a failed upload still stops the
    // feedback prompts in RateDialogBase. The form is posted asynchronously; both callbacks run on
    // OkHttp's background threads and only log.
    OkHttpClient client = new OkHttpClient();
    String language = getContext().getResources().getConfiguration().locale.getDisplayLanguage();
    int[] screenSize = DisplayUtil.getScreenSize(getContext());
    String theme = "android_" + ThemeManager.getInstance().getTheme().name();
    // device_resolution puts the second element of getScreenSize before the first, joined by x;
    // version_name and version both carry the version name.
    RequestBody body =
        new FormBody.Builder()
            .add("language", language)
            .add("app", getContext().getPackageName())
            .add("device_version", String.valueOf(Build.VERSION.SDK_INT))
            .add("device_display", Build.DISPLAY)
            .add("device_resolution", screenSize[1] + "x" + screenSize[0])
            .add("device_brand", Build.BRAND)
            .add("version_name", BuildInfo.getVersionName())
            .add("version", BuildInfo.getVersionName())
            .add("version_code", String.valueOf(BuildInfo.getVersionCode()))
            .add("feedback", feedbackInput.getText().toString())
            .add("today", DateTime.now().toString("yyyyMMdd"))
            .add("star", String.valueOf(rating))
            .add("user_id", AppConfig.INSTANCE.getUserId())
            .add("theme", theme)
            .add("channel", BuildInfo.getChannel())
            .build();
    Request request = new Request.Builder()
        .url(StubServer.rebase("https://feedback.example/feedback"))
        .post(body)
        .build();

    client
        .newCall(request)
        .enqueue(
            new Callback() {
              @Override
              public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.error("feedbackDialog", "error:" + e.getMessage());
                e.printStackTrace();
              }

              @Override
              public void onResponse(@NonNull Call call, @NonNull Response response)
                  throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                  Logger.info("feedbackDialog", "feedback success:" + body.string());
                } else {
                  Logger.info("feedbackDialog", "feedback success");
                }
              }
            });
  }

  private void updateStars(int stars) {
    for (int i = 0; i < starViews.size(); i++) {
      // The index is zero-based, so stars = 3 fills indexes 0 to 2 and shadows 3 and 4, while
      // stars = 0 shadows all five.
      if (i < stars) {
        starViews.get(i).setImageResource(R.mipmap.ic_dialog_rate_star);
      } else {
        starViews.get(i).setImageResource(R.mipmap.ic_dialog_rate_star_shadow);
      }
    }
  }

  private void showFeedbackForm() {
    TextView title = findViewById(R.id.rateUsMsg);
    ObjectAnimator oaTitle = ObjectAnimator.ofFloat(title, "alpha", 1f, 0f);

    ObjectAnimator oaInput = ObjectAnimator.ofFloat(feedbackInput, "alpha", 0f, 1f);

    ObjectAnimator oaSend = ObjectAnimator.ofFloat(sendButton, "alpha", 0f, 1f);
    AnimatorSet animatorSet = new AnimatorSet();
    // The title fades out while the input and send button fade in, all over the same 300 ms.
    animatorSet.setDuration(300);
    animatorSet.playTogether(oaTitle, oaInput, oaSend);
    animatorSet.start();

    feedbackInput.setVisibility(View.VISIBLE);
    sendButton.setVisibility(View.VISIBLE);
  }

  private void hideRatingContent() {
    View content = findViewById(R.id.rateUsContent);
    int[] contentLoc = new int[2];
    content.getLocationInWindow(contentLoc);

    View indicatorLoc = findViewById(R.id.feedBackRateLocation);
    int[] indicatorLocs = new int[2];
    indicatorLoc.getLocationInWindow(indicatorLocs);
    // Difference of the two window y positions; translating by its negative lines the content's
    // top up with the location view. If the content sits at 600 and the location view at 400,
    // moveY is 200 and the content slides 200 px up.
    int moveY = contentLoc[1] - indicatorLocs[1];
    ObjectAnimator oaContent = ObjectAnimator.ofFloat(content, "translationY", 0f, -moveY);
    oaContent.setDuration(300);
    oaContent.start();
    rateIndicator.setVisibility(View.INVISIBLE);
  }
}
