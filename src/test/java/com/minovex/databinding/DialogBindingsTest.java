package com.minovex.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Every dialog layout of the mapper inflates through DataBindingUtil into its binding, with the
 * root and every view field set.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogBindingsTest {

    private static final int[] LAYOUTS = {
            R.layout.dialog_active_coming_soon, R.layout.dialog_active_complete,
            R.layout.dialog_active_explanation, R.layout.dialog_active_first_enter,
            R.layout.dialog_active_over, R.layout.dialog_active_trip_death,
            R.layout.dialog_auto_fill_pencil, R.layout.dialog_close_smart_hint,
            R.layout.dialog_collect_detail, R.layout.dialog_come_back,
            R.layout.dialog_common_message, R.layout.dialog_dc_guide,
            R.layout.dialog_dc_new_feature, R.layout.dialog_exit_confirm,
            R.layout.dialog_gallery_guide, R.layout.dialog_gallery_unlock,
            R.layout.dialog_game_result_stimulate, R.layout.dialog_give_hint,
            R.layout.dialog_login_guide, R.layout.dialog_mistake,
            R.layout.dialog_new_game_info, R.layout.dialog_out_login,
            R.layout.dialog_picture_amplify, R.layout.dialog_privacy_policy,
            R.layout.dialog_questionnaire, R.layout.dialog_questionnaire_guide,
            R.layout.dialog_real_name, R.layout.dialog_restore,
            R.layout.dialog_statistics, R.layout.dialog_subscribe_success,
            R.layout.dialog_trip_active_begin, R.layout.dialog_user_guide};

    @Test
    public void dialogLayoutsBindEveryView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.SudokuTheme_White));
        for (int layout : LAYOUTS) {
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            assertNotNull(name, binding);
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(f.getType()) && Modifier.isPublic(f.getModifiers())) {
                        assertNotNull(name + "." + f.getName(), f.get(binding));
                    }
                }
            }
        }
    }
}
