/*
 * Binds the settings screen and keeps six SettingItem switches in step with a SettingsRepository.
 * setSettingsState stores the repository, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears both bits under the lock. When
 * either bit is set, it reads six booleans from the repository and pushes them into the items with
 * setIsChecked. The remaining views are only mapped by id and passed to the superclass.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;

public class SettingActivityBindingImpl extends SettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at 7 because slots 1 to 6 hold the six bound SettingItem views, which have no
        // entry here; their tags are cleared after mapping, below.
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.setting_container, 8);
        sViewsWithIds.put(R.id.guideItem, 9);
        sViewsWithIds.put(R.id.feedbackItem, 10);
        sViewsWithIds.put(R.id.aboutItem, 11);
        sViewsWithIds.put(R.id.testMultiLanguage, 12);
        sViewsWithIds.put(R.id.debugMsg, 13);
        sViewsWithIds.put(R.id.debugNotification, 14);
        sViewsWithIds.put(R.id.editText, 15);
        sViewsWithIds.put(R.id.notificationShowBtn, 16);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the root plus sixteen slots: six bound items and ten id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the bound slots 1 to 6 are
        // interleaved with the id'd ones; each cast must match the view in its slot.
        super(bindingComponent, root, 0
            , (com.minovex.business.settings.SettingItem) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (com.minovex.business.settings.SettingItem) bindings[10]
            , (com.minovex.business.settings.SettingItem) bindings[9]
            , (android.widget.Button) bindings[16]
            , (com.minovex.business.settings.SettingItem) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (com.minovex.business.settings.SettingItem) bindings[4]
            , (com.minovex.business.settings.SettingItem) bindings[3]
            , (com.minovex.business.settings.SettingItem) bindings[5]
            , (com.minovex.business.settings.SettingItem) bindings[1]
            , (com.minovex.business.settings.SettingItem) bindings[2]
            , (android.widget.Button) bindings[12]
            , (com.minovex.common.view.BackTitleView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vibrationItem.setTag(null);
        this.hintItem.setTag(null);
        this.languageItem.setTag(null);
        this.privacyItem.setTag(null);
        this.soundEffectItem.setTag(null);
        this.hapticItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit and bit 0x1 belongs to settingsState, so a
                // full invalidate alone still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id that setSettingsState notifies; any other id leaves the binding
        // unchanged and returns false.
        if (1 == variableId) {
            setSettingsState((com.minovex.business.settings.SettingsRepository) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingsState(@Nullable com.minovex.business.settings.SettingsRepository SettingsState) {
        this.mSettingsState = SettingsState;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll. Example: after the first pass the flags
            // are 0, and this makes them 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings rather than running it here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a setter running during this pass sets
            // fresh bits that trigger another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The repository is read once into a local, so all six values come from the same instance.
        com.minovex.business.settings.SettingsRepository settingsState = mSettingsState;

        // These locals start false, so with a null repository every item is set unchecked, not to
        // the second argument given to getBoolean.
        boolean settingsStateGetBooleanKeySmartHintEnableTrueJavaLangStringPrivacyItemGetResourcesGetStringRStringKeySmartHintEnable = false;
        boolean settingsStateGetBooleanKeyAutoFillXFalseJavaLangStringVibrationItemGetResourcesGetStringRStringKeyAutoFillX = false;
        boolean settingsStateGetBooleanKeySoundEffectTrueJavaLangStringSoundEffectItemGetResourcesGetStringRStringKeySoundEffect = false;
        boolean settingsStateGetBooleanKeyVibrationTrueJavaLangStringHapticItemGetResourcesGetStringRStringKeyVibration = false;
        boolean settingsStateIsNotificationEnabledTrueJavaLangBooleanValueOf = false;
        boolean settingsStateGetBooleanKeyScreenTimeOutTrueJavaLangStringLanguageItemGetResourcesGetStringRStringKeyScreenTimeOut = false;

            // Example: after setSettingsState alone dirtyFlags is 0x1, and 0x1 & 0x3 is 1, so the
            // values are read; after invalidateAll it is 0x2, and the test passes too.
            if((dirtyFlags & 0x3L) != 0) {
                if(settingsState != null) {
                    // Each key string is resolved through that item's own Resources before being
                    // passed to getBoolean.
                    settingsStateGetBooleanKeySmartHintEnableTrueJavaLangStringPrivacyItemGetResourcesGetStringRStringKeySmartHintEnable = settingsState.getBoolean(this.privacyItem.getResources().getString(R.string.key_smart_hint_enable), true);
                    // This is the only key read with false as its second argument; the other four
                    // keys pass true.
                    settingsStateGetBooleanKeyAutoFillXFalseJavaLangStringVibrationItemGetResourcesGetStringRStringKeyAutoFillX = settingsState.getBoolean(this.vibrationItem.getResources().getString(R.string.key_auto_fill_x), false);
                    settingsStateGetBooleanKeySoundEffectTrueJavaLangStringSoundEffectItemGetResourcesGetStringRStringKeySoundEffect = settingsState.getBoolean(this.soundEffectItem.getResources().getString(R.string.key_sound_effect), true);
                    settingsStateGetBooleanKeyVibrationTrueJavaLangStringHapticItemGetResourcesGetStringRStringKeyVibration = settingsState.getBoolean(this.hapticItem.getResources().getString(R.string.key_vibration), true);
                    // The notification value comes from isNotificationEnabled, not from a string
                    // key.
                    settingsStateIsNotificationEnabledTrueJavaLangBooleanValueOf = settingsState.isNotificationEnabled(true);
                    settingsStateGetBooleanKeyScreenTimeOutTrueJavaLangStringLanguageItemGetResourcesGetStringRStringKeyScreenTimeOut = settingsState.getBoolean(this.languageItem.getResources().getString(R.string.key_screen_time_out), true);
                }
            }
        // The mask is tested again outside the null check, so the items are still updated, to
        // false, when settingsState is null.
        if ((dirtyFlags & 0x3L) != 0) {

            // Pairing: hintItem shows isNotificationEnabled, languageItem key_screen_time_out,
            // privacyItem key_smart_hint_enable, vibrationItem key_auto_fill_x, soundEffectItem
            // key_sound_effect, hapticItem key_vibration.
            this.hintItem.setIsChecked(settingsStateIsNotificationEnabledTrueJavaLangBooleanValueOf);
            this.languageItem.setIsChecked(settingsStateGetBooleanKeyScreenTimeOutTrueJavaLangStringLanguageItemGetResourcesGetStringRStringKeyScreenTimeOut);
            this.privacyItem.setIsChecked(settingsStateGetBooleanKeySmartHintEnableTrueJavaLangStringPrivacyItemGetResourcesGetStringRStringKeySmartHintEnable);
            this.vibrationItem.setIsChecked(settingsStateGetBooleanKeyAutoFillXFalseJavaLangStringVibrationItemGetResourcesGetStringRStringKeyAutoFillX);
            this.soundEffectItem.setIsChecked(settingsStateGetBooleanKeySoundEffectTrueJavaLangStringSoundEffectItemGetResourcesGetStringRStringKeySoundEffect);
            this.hapticItem.setIsChecked(settingsStateGetBooleanKeyVibrationTrueJavaLangStringHapticItemGetResourcesGetStringRStringKeyVibration);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingsState
        flag 1 (0x2L): null
    flag mapping end*/
}
