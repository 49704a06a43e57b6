/*
 * Declares the six view handles of the collect-detail dialog layout, including a
 * SimpleNonogramView for the picture. Two inflate entry points go through inflateInternal with the
 * default binding component. The protected constructor stores each view once in a final field; a
 * concrete subclass supplies them after looking them up in the inflated tree.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;
import com.minovex.business.game.view.SimpleNonogramView;

/**
 * Views of the dialog_collect_detail layout; the subclass fills the final fields in constructor order.
 */
public abstract class CollectDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView nameBackground;

  @NonNull
  public final Button confirmButton;

  /**
   * Declared as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View pictureBackground;

  @NonNull
  public final SimpleNonogramView simpleNonogramView;

  /**
   * Two TextViews lead the list, so iconImage and subtitleText are told apart only by position;
   * the subclass must pass them in this order.
   */
  protected CollectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView iconImage, TextView subtitleText, ImageView nameBackground, Button confirmButton, View pictureBackground, SimpleNonogramView simpleNonogramView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.nameBackground = nameBackground;
    this.confirmButton = confirmButton;
    this.pictureBackground = pictureBackground;
    this.simpleNonogramView = simpleNonogramView;
  }

  @NonNull
  public static CollectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, because the parent is null and attachToRoot is false.
    return ViewDataBinding.<CollectDetailBinding>inflateInternal(inflater, R.layout.dialog_collect_detail, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CollectDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<CollectDetailBinding>inflateInternal(inflater, R.layout.dialog_collect_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
