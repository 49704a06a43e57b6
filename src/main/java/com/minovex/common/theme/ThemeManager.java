package com.minovex.common.theme;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;

import com.beatles.nonogram.R;
import com.minovex.catalog.Prefs;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ThemeManager {
    private ThemeColorCache colorCache;
    private SudokuTheme theme;
    private Set<OnThemeChangeListener> listeners;
    private SudokuTheme defaultTheme = SudokuTheme.WHITE;

    public static ThemeManager getInstance() {
        return ThemeManager.InstanceHolder.instance;
    }

    private SudokuTheme loadSavedTheme(Context context) {
        String key = context.getString(R.string.key_selected_theme);
        int savedThemeId = Prefs.getInstance().getInt(key, defaultTheme.ordinal());
        SudokuTheme[] themes = SudokuTheme.values();
        return themes[savedThemeId >= themes.length ? defaultTheme.ordinal() : savedThemeId];
    }

    @StyleRes
    private int getThemeStyle(SudokuTheme theme) {
        int themeId = R.style.SudokuTheme_White;
        switch (theme) {
            case GREEN:
                themeId = R.style.SudokuTheme_Green;
                break;
            case BLACK:
                themeId = R.style.SudokuTheme_Black;
                break;
        }
        return themeId;
    }

    private void saveTheme(Context context, SudokuTheme theme) {
        String e = context.getString(R.string.key_selected_theme);
        int thName = theme.ordinal();
        Prefs.getInstance().putInt(e, thName);
    }

    public void addListener(OnThemeChangeListener listener) {
        if (this.listeners != null) {
            this.listeners.add(listener);
        }
    }

    public int getColor(@AttrRes int attrId) {
        return this.colorCache.getColor(attrId);
    }

    public int getThemedColor(Context context, @AttrRes int attrId) {
        return getColor(attrId);
    }

    public int[] getColors(Context context, @AttrRes int... attrId) {
        return this.colorCache.getColors(attrId);
    }

    public int resolveColor(@AttrRes int attrId) {
        return getColor(attrId);
    }

    public int[] resolveColors(Context context, @AttrRes int[] attrIds) {
        return getColors(context, attrIds);
    }

    public SudokuTheme getTheme() {
        return this.theme;
    }

    public void init(Context context) {
        this.theme = this.loadSavedTheme(context);
        this.listeners = new HashSet<>();
        context.setTheme(this.getThemeStyle(this.theme));
        this.colorCache = new ThemeColorCache();
        this.colorCache.load(context);
    }

    public int applyTheme(Context context) {
        SudokuTheme theme = this.getTheme();
        int themeStyle = this.getThemeStyle(theme);
        context.setTheme(themeStyle);
        return themeStyle;
    }

    public void removeListener(OnThemeChangeListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    public void setTheme(Context context, SudokuTheme newTheme) {
        if (this.theme != newTheme) {
            int newThemeStyle = this.getThemeStyle(newTheme);
            this.theme = newTheme;
            context.setTheme(newThemeStyle);
            this.saveTheme(context, newTheme);
            this.colorCache.loadColors(context);
            final Iterator<OnThemeChangeListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                OnThemeChangeListener listener = iterator.next();
                listener.onThemeChanged(newTheme);
            }
        }
    }

    // colorRes 为主题属性（isApplyAtOnce 为 true）或直接的颜色值
    public void tintImage(ImageView imageView, int colorRes, boolean isApplyAtOnce) {
        int color = colorRes;
        if (isApplyAtOnce) {
            color = this.getThemedColor(imageView.getContext(), colorRes);
        }
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void tintImages(ImageView[] imageViews, int colorRes, boolean isApplyAtOnce) {
        int color = colorRes;
        if (isApplyAtOnce) {
            color = this.getThemedColor(imageViews[0].getContext(), colorRes);
        }
        ImageView[] viewArray = imageViews;
        int length = imageViews.length;
        for (int i = 0; i < length; ++i) {
            ImageView imageView = viewArray[i];
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void tintView(View view, int colorRes, boolean isApplyAtOnce) {
        View[] views = new View[]{view};
        this.tintViews(views, colorRes, isApplyAtOnce);
    }

    public void tintViews(View[] views, int colorRes, boolean isApplyAtOnce) {
        int color = colorRes;
        if (isApplyAtOnce) {
            color = this.getThemedColor(views[0].getContext(), colorRes);
        }
        View[] viewArray = views;
        int length = views.length;
        for (int i = 0; i < length; ++i) {
            View view = viewArray[i];
            Drawable drawable = view.getBackground();
            if (drawable == null && view instanceof ImageView) {
                drawable = ((ImageView) view).getDrawable();
            }
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private static class InstanceHolder {
        private static ThemeManager instance = new ThemeManager();
    }
}
