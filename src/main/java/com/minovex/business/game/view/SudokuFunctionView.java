/*
 * A LinearLayout that inflates its child views through SudokuFunctionBinding, themes their text
 * colors, count badge and icon, and shows two SVGA animations. Colors come from theme attributes
 * through ThemeManager, or from fixed values in the layout editor. applyTheme pushes the colors
 * into the views and loads the current theme's animation pair. Decoded drawables are cached by
 * asset path, so theme switches, and assets preloaded by the thread that init starts, skip
 * decoding. While attached, the view reloads its colors and reapplies them on each theme change.
 * Clicks on the hint and undo areas are forwarded to listeners set by the caller.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.beatles.nonogram.R;
import com.minovex.common.theme.OnThemeChangeListener;
import com.minovex.common.theme.SudokuTheme;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.databinding.SudokuFunctionBinding;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.HashMap;
import java.util.Map;

public class SudokuFunctionView extends LinearLayout implements OnThemeChangeListener {
    /**
     * Created in init and attached to this view, so every later method relies on init having run.
     */
    private SudokuFunctionBinding binding;
    private int titleColor;
    private int accentColor;
    private int neutralColor;
    /**
     * Holds three entries, WHITE, GREEN and BLACK, built in init; lookups for any other theme fall
     * back to WHITE.
     */
    private ArrayMap<SudokuTheme, ThemeAnimPaths> themeAnimNames;
    /**
     * Keyed by the full "svga/..." asset path. It is created in loadSvga, which init's applyTheme
     * call reaches before the preload thread starts; preloadSvga depends on that because it does
     * not create the map.
     */
    private Map<String, SVGADrawable> svgaCache;

    public SudokuFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Needs the color fields loaded first. The badge background must be a GradientDrawable or the
     * cast throws. It gets a 1dp stroke in neutralColor and an accentColor fill. The effect view
     * gets the theme's undo animation and the animation view gets its hint animation.
     */
    private void applyTheme() {
        binding.messageText.setTextColor(titleColor);
        binding.subtitleText.setTextColor(titleColor);
        binding.countText.setTextColor(neutralColor);
        binding.titleText.setTextColor(neutralColor);

        ThemeManager.getInstance().tintView(binding.titleText, accentColor, false);

        GradientDrawable backGround = (GradientDrawable) binding.countText.getBackground();
        backGround.setStroke(DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_1), neutralColor);
        backGround.setColor(accentColor);
        binding.countText.setBackground(backGround);

        ThemeAnimPaths animNames = getThemeAnimName();
        if (animNames != null) {
            loadSvga(binding.effectView, animNames.getPrimaryAnimPath());
            loadSvga(binding.animationView, animNames.getSecondaryAnimPath());
        }

        ThemeManager.getInstance().tintImage(binding.iconImage, neutralColor, false);
        binding.countText.invalidate();
    }

    /**
     * Layout-editor preview path used instead of loadThemeColors. Only titleColor and accentColor
     * are set, so neutralColor keeps its default of 0.
     */
    private void useDefaultColors() {
        titleColor = Color.parseColor("#000000");
        int subtitleColor = Color.parseColor("#000000");

        accentColor = Color.parseColor("#000000");

        Color.parseColor("#000000");
    }

    /**
     * Order matters: bind the views, build the theme map, load the colors, apply them, and only
     * then start preloading. Five pencil assets are decoded on a background thread so that later
     * loadSvga calls for those paths find them already cached.
     */
    private void init() {
        binding =
                SudokuFunctionBinding.inflate(LayoutInflater.from(getContext()), SudokuFunctionView.this, true);
        // The arguments are, in order, the undo, erase, fast pencil, pencil-on, pencil-off and
        // hint assets; ThemeAnimPaths keeps only the undo and hint paths.
        ThemeAnimPaths white = new ThemeAnimPaths("undo.svga", "erase.svga",
                "fast_pencil_white.svga", "pencil_on.svga", "pencil_off.svga", "hint.svga");
        ThemeAnimPaths green = new ThemeAnimPaths("undo.svga", "erase.svga",
                "fast_pencil_eye.svga", "pencil_on_eye.svga", "pencil_off.svga", "hint.svga");
        ThemeAnimPaths black = new ThemeAnimPaths("undo_black.svga", "erase_black.svga",
                "fast_pencil_black.svga", "pencil_on_black.svga", "pencil_off_black.svga", "hint_black" +
                ".svga");
        themeAnimNames = new ArrayMap<>(3);
        themeAnimNames.put(SudokuTheme.WHITE, white);
        themeAnimNames.put(SudokuTheme.GREEN, green);
        themeAnimNames.put(SudokuTheme.BLACK, black);
        if (isInEditMode()) {
            useDefaultColors();
        } else {
            loadThemeColors();
        }
        applyTheme();
        new Thread() {
            @Override
            public void run() {
                // Paths get the same "svga/" prefix as ThemeAnimPaths uses, so these entries match
                // the keys loadSvga looks up.
                preloadSvga("svga/" + "pencil_off_black.svga");
                preloadSvga("svga/" + "pencil_on_black.svga");
                preloadSvga("svga/" + "pencil_off.svga");
                preloadSvga("svga/" + "pencil_on.svga");
                preloadSvga("svga/" + "pencil_on_eye.svga");
            }
        }.start();
    }

    /**
     * Returns the entry for the current ThemeManager theme, or the WHITE entry when that theme has
     * none, so after init it does not return null.
     */
    private ThemeAnimPaths getThemeAnimName() {
        SudokuTheme currentTheme = ThemeManager.getInstance().getTheme();
        ThemeAnimPaths names = themeAnimNames.get(currentTheme);
        if (names == null) {
            return themeAnimNames.get(SudokuTheme.WHITE);
        }
        return names;
    }

    /**
     * On a cache hit, shows the drawable at once, resting on frame 0. On a miss, decodes the asset
     * asynchronously, then caches and shows it. A decode error does nothing, so the view keeps
     * whatever image it had.
     */
    private void loadSvga(SVGAImageView view, String path) {
        if (svgaCache == null) {
            svgaCache = new HashMap<>();
        }
        SVGADrawable drawable = svgaCache.get(path);
        if (drawable != null) {
            view.setImageDrawable(drawable);
            view.stepToFrame(0, false);
            return;
        }
        SVGAParser svgaParser = new SVGAParser(getContext());
        svgaParser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaCache.put(path, drawable);
                view.setImageDrawable(drawable);
                view.stepToFrame(0, false);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Only fills the cache and touches no view; errors are ignored, so a failed asset is decoded
     * again the next time loadSvga asks for it.
     */
    private void preloadSvga(String path) {
        SVGAParser svgaParser = new SVGAParser(getContext());
        svgaParser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaCache.put(path, drawable);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Plays the view's animation a single time and then returns it to frame 0, the same resting
     * frame that loadSvga sets. Each call replaces the view's callback.
     */
    private void playOnce(SVGAImageView view) {
        view.setLoops(1);
        view.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                view.stepToFrame(0, false);
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }
        });
        view.startAnimation();
    }

    /**
     * The attribute array is read by position: entry 0 becomes titleColor, entry 2 accentColor,
     * and entry 4, the common background attribute, neutralColor; only these three are kept.
     */
    private void loadThemeColors() {
        ThemeManager manager = ThemeManager.getInstance();
        int[] colors = manager.getColors(getContext(),
                new int[]{R.attr.commonTitleColor2,
                        R.attr.commonTitleColor2,
                        R.attr.pencilOnColor,
                        R.attr.pencilOnColor,
                        R.attr.commonBg});

        titleColor = colors[0];
        int subtitleColor = colors[1];

        accentColor = colors[2];
        int secondAccentColor = colors[3];

        neutralColor = colors[4];
    }

    /**
     * Ignores the theme argument and rereads the colors from ThemeManager, then reapplies colors
     * and animations.
     */
    @Override
    public void onThemeChanged(SudokuTheme theme) {
        loadThemeColors();
        applyTheme();
    }

    public HintView getHintView() {
        return binding.hintView;
    }


    @Override
    protected void onAttachedToWindow() {
        // Registered only while attached and removed on detach, so the manager stops calling a
        // view that is off screen.
        ThemeManager.getInstance().addListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        ThemeManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }


    /**
     * The listener is captured when this is called; if it is null, clicks on the hint view do
     * nothing.
     */
    public void setHintClickListener(View.OnClickListener onClickListener) {
        binding.hintView.setOnClickListener(v -> {
            if (onClickListener == null) {
                return;
            }
            onClickListener.onClick(v);
        });
    }

    /**
     * The effect animation plays only when a listener is set, and only after that listener has
     * run.
     */
    public void setUndoClickListener(View.OnClickListener onClickListener) {
        binding.hintContainer.setOnClickListener(v -> {
            if (onClickListener == null) {
                return;
            }
            onClickListener.onClick(v);
            playOnce(binding.effectView);
        });
    }

    /**
     * Prefixes asset names with "svga/" and stores two of the six names it is given: primary is
     * the undo asset and secondary is the hint asset.
     */
    private static class ThemeAnimPaths {
        private final String primaryAnimPath;
        private final String secondaryAnimPath;

        private String getSecondaryAnimPath() {
            return secondaryAnimPath;
        }

        private String getPrimaryAnimPath() {
            return primaryAnimPath;
        }

        private ThemeAnimPaths(String undoBtnAnim, String eraseBtnAnim, String fastPencilAnim,
                               String pencilOnAnim, String pencilOffAnim, String hintAnim) {
            primaryAnimPath = "svga/" + undoBtnAnim;
            String secondaryAnimPath = "svga/" + eraseBtnAnim;

            String fastPencilAnim1 = "svga/" + fastPencilAnim;
            String pencilOnAnim1 = "svga/" + pencilOnAnim;
            String pencilOffAnim1 = "svga/" + pencilOffAnim;
            this.secondaryAnimPath = "svga/" + hintAnim;
        }
    }
}
