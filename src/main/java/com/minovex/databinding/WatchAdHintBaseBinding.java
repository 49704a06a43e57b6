/*
 * Base for the watch-ad hint layout's binding. It holds thirteen views: three guidelines, the
 * inner ConstraintLayout, title and message texts, three images, the watchAd LinearLayout, a watch
 * icon, a ContentLoadingProgressBar and a skip button. Subclasses locate each view and hand it to
 * the constructor in its parameter order, which is alphabetical by field name.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class WatchAdHintBaseBinding extends ViewDataBinding {
  @NonNull
  public final Guideline baseLine2;

  @NonNull
  public final ImageView contentHintImg;

  @NonNull
  public final TextView contentMsg;

  @NonNull
  public final Guideline endBaseLine;

  @NonNull
  public final ImageView hintImgMirror;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final Guideline startBaseLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout watchAd;

  @NonNull
  public final ImageView watchIcon;

  protected WatchAdHintBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline baseLine2, ImageView contentHintImg, TextView contentMsg, Guideline endBaseLine,
      ImageView hintImgMirror, ImageView imageView, ConstraintLayout layout,
      ContentLoadingProgressBar progressBar, TextView skipBtn, Guideline startBaseLine,
      TextView title, LinearLayout watchAd, ImageView watchIcon) {
    // Each field is final and assigned once here. Subclasses must pass the views in exactly this
    // order, because same-typed parameters such as the three Guidelines or the four ImageViews
    // would swap without a compile error.
    super(_bindingComponent, _root, _localFieldCount);
    this.baseLine2 = baseLine2;
    this.contentHintImg = contentHintImg;
    this.contentMsg = contentMsg;
    this.endBaseLine = endBaseLine;
    this.hintImgMirror = hintImgMirror;
    this.imageView = imageView;
    this.layout = layout;
    this.progressBar = progressBar;
    this.skipBtn = skipBtn;
    this.startBaseLine = startBaseLine;
    this.title = title;
    this.watchAd = watchAd;
    this.watchIcon = watchIcon;
  }
}
