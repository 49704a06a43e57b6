/*
 * Holds sixteen activity_setting views as public final fields, plus one bindable variable, a
 * SettingsRepository kept in mSettingsState. A subclass passes the views to the protected
 * constructor and implements setSettingsState, while getSettingsState only reads the stored value.
 * Callers inflate through the static methods and then hand over the state with setSettingsState,
 * which lets them reach the variable through this type without knowing the concrete class.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;
import com.minovex.business.settings.SettingItem;
import com.minovex.business.settings.SettingsRepository;
import com.minovex.common.view.BackTitleView;

/**
 * Settings screen (activity_setting). The six switch items are bound to the settingsState
 * variable; vibrationItem shows auto fill X, hintItem notifications, languageItem keep screen on,
 * privacyItem smart hint, soundEffectItem sound effects and hapticItem vibration.
 */
public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final SettingItem aboutItem;

  @NonNull
  public final TextView debugMsg;

  @NonNull
  public final FrameLayout debugNotification;

  @NonNull
  public final EditText editText;

  @NonNull
  public final SettingItem feedbackItem;

  @NonNull
  public final SettingItem guideItem;

  @NonNull
  public final Button notificationShowBtn;

  @NonNull
  public final SettingItem hapticItem;

  @NonNull
  public final NestedScrollView settingContainer;

  @NonNull
  public final SettingItem privacyItem;

  @NonNull
  public final SettingItem languageItem;

  @NonNull
  public final SettingItem soundEffectItem;

  @NonNull
  public final SettingItem vibrationItem;

  @NonNull
  public final SettingItem hintItem;

  @NonNull
  public final Button testMultiLanguage;

  @NonNull
  public final BackTitleView toolbar;

  /**
   * Protected so that the subclass's setter can write it. It is null until that happens.
   */
  @Nullable
  protected SettingsRepository mSettingsState;

  /**
   * Arguments are assigned by position, not by type. Eight of them are SettingItem, so swapping
   * two still compiles but leaves callers holding the wrong row.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingItem aboutItem, TextView debugMsg, FrameLayout debugNotification, EditText editText,
      SettingItem feedbackItem, SettingItem guideItem, Button notificationShowBtn,
      SettingItem hapticItem, NestedScrollView settingContainer, SettingItem privacyItem,
      SettingItem languageItem, SettingItem soundEffectItem, SettingItem vibrationItem,
      SettingItem hintItem, Button testMultiLanguage, BackTitleView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutItem = aboutItem;
    this.debugMsg = debugMsg;
    this.debugNotification = debugNotification;
    this.editText = editText;
    this.feedbackItem = feedbackItem;
    this.guideItem = guideItem;
    this.notificationShowBtn = notificationShowBtn;
    this.hapticItem = hapticItem;
    this.settingContainer = settingContainer;
    this.privacyItem = privacyItem;
    this.languageItem = languageItem;
    this.soundEffectItem = soundEffectItem;
    this.vibrationItem = vibrationItem;
    this.hintItem = hintItem;
    this.testMultiLanguage = testMultiLanguage;
    this.toolbar = toolbar;
  }

  /**
   * Declared here so code holding a SettingsBinding can set the variable without knowing the
   * concrete binding.
   */
  public abstract void setSettingsState(@Nullable SettingsRepository settingsState);

  @Nullable
  public SettingsRepository getSettingsState() {
    // Returns the stored reference as it is; nothing is read back from the views.
    return mSettingsState;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the caller attaches
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The generic result is checked against SettingsBinding on return, so a layout tied to another
    // binding class fails here with ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
