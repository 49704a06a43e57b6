/*
 * Walks every field of R.layout and keeps each layout whose name plus "_0" the mapper resolves to
 * that same id. Each kept layout is inflated against a FrameLayout parent without being attached.
 * Its public view, view-stub and nested binding fields are then checked by reflection up the class
 * chain, and pending bindings are run. The final count of 57 catches layouts added to or dropped
 * from the mapper.
 */
package com.minovex.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.AppDataBinderMapper;
import com.minovex.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Every layout AppDataBinderMapper knows (found through its tag lookup) inflates through
 * DataBindingUtil into the binding class the mapper names, with the root and every view,
 * view-stub and included binding field set, and binds without pending work left.
 */
@RunWith(RobolectricTestRunner.class)
public class MappedLayoutsTest {

    @Test
    public void everyMappedLayoutBindsItsViews() throws Exception {
        // What the first activity does before it inflates anything (themes, settings).
        AppInitializer.start(App.getInstance());
        AppDataBinderMapper mapper = new AppDataBinderMapper();
        // Inflating through a context with the app's theme lets the layouts resolve theme
        // attributes.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.SudokuTheme_White));
        FrameLayout parent = new FrameLayout(inflater.getContext());
        int mapped = 0;
        for (Field layoutField : R.layout.class.getFields()) {
            String name = layoutField.getName();
            int layout = layoutField.getInt(null);
            // A layout the mapper doesn't know yields an id other than its own and is skipped.
            if (mapper.getLayoutId("layout/" + name + "_0") != layout) {
                continue;
            }
            mapped++;
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, parent, false);
            assertNotNull(name, binding);
            // getBinding on the root must return the same object, which shows the binding is
            // attached to its root view.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            // Walks from the concrete binding class up to, but not including, ViewDataBinding, so
            // fields declared in any intermediate binding class are checked too.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Class<?> type = f.getType();
                    // Only public fields of these three kinds are checked; any other field is
                    // ignored.
                    if (Modifier.isPublic(f.getModifiers()) && (View.class.isAssignableFrom(type)
                            || ViewStubProxy.class == type || ViewDataBinding.class.isAssignableFrom(type))) {
                        assertNotNull(name + "." + f.getName(), f.get(binding));
                    }
                }
            }
            // Running pending bindings with no variables set must leave nothing pending.
            binding.executePendingBindings();
            assertFalse(name, binding.hasPendingBindings());
        }
        // The number of layouts the mapper knows; adding or removing one changes this count.
        assertEquals(57, mapped);
    }
}
