/*
 * Tests two things: how the app's resources and themes behave when code reads them, and the text
 * built by PolicyLinks. The first test checks the Styleables arrays first, then inflates a
 * GuidePageIndicator from a hand-built attribute set whose colour points at a theme attribute, and
 * then switches themes through ThemeManager. The ordering of those steps matters. Prefs and
 * ThemeManager must be initialised before a theme is set, and the indicator only follows the
 * switch once it is registered as a listener. The second test checks that the policy text is the
 * string resource unchanged, with exactly two link spans over the two titles.
 */
package com.minovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.beatles.nonogram.R;
import com.minovex.business.guide.GuidePageIndicator;
import com.minovex.catalog.Prefs;
import com.minovex.common.theme.SudokuTheme;
import com.minovex.common.theme.ThemeManager;
import com.minovex.policy.PolicyLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's resources as the code reads them: styleable arrays, the three themes, and the string
 * ids pinned in policy/StringRes2.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleablesTest {

    @Test
    public void themedViewReadsStyleablesAndFollowsThemeSwitch() {
        // obtainStyledAttributes needs every array in ascending id order.
        for (int[] attrs : new int[][]{Styleables.BackTitleView, Styleables.DottedLineView,
                Styleables.new_game, Styleables.pageIndicator, Styleables.setting, Styleables.statistics}) {
            // The comparison is strict, so a repeated id fails as well as one out of order.
            for (int i = 1; i < attrs.length; i++) {
                assertTrue(attrs[i - 1] < attrs[i]);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Prefs.getInstance().init(app);
        ThemeManager themes = ThemeManager.getInstance();
        themes.init(app);
        // The WHITE theme is set before the indicator is built, so its ?attr colour reference
        // resolves against that theme.
        themes.setTheme(app, SudokuTheme.WHITE);
        int white = themes.getColor(R.attr.guidePageIndicatorSelectColor);

        GuidePageIndicator indicator = new GuidePageIndicator(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dotCount, "4")
                .addAttribute(R.attr.dotSelectColor, "?attr/guidePageIndicatorSelectColor")
                .build());
        // The dotCount attribute of "4" must produce four child dot views.
        assertEquals(4, indicator.getChildCount());
        assertEquals(white, ((ColorDrawable) indicator.getChildAt(0).getBackground()).getColor());

        // Without this registration the switch to BLACK would not reach the indicator, and its dot
        // would keep the white colour.
        themes.addListener(indicator);
        themes.setTheme(app, SudokuTheme.BLACK);
        int black = ((ColorDrawable) indicator.getChildAt(0).getBackground()).getColor();
        assertNotEquals(white, black);
        assertEquals(themes.getColor(R.attr.guidePageIndicatorSelectColor), black);
        // Guards against the BLACK theme giving the title text the same colour as the background.
        assertNotEquals(themes.getColor(R.attr.commonBg), themes.getColor(R.attr.commonTitleColor));
    }

    @Test
    public void policyTextLinksThePinnedStrings() {
        Application app = RuntimeEnvironment.getApplication();
        Spanned text = PolicyLinks.buildPolicyText(app);
        // The plain text must equal the resource exactly, so building the policy text may only add
        // spans, never change characters.
        assertEquals(app.getString(R.string.privacy_policy_content), text.toString());
        // Each title appears twice in the content: only its second occurrence is linked.
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // Exactly two spans are allowed, so a link on the first occurrence of either title also
        // fails the test.
        assertEquals(2, links.length);
        assertEquals(app.getString(R.string.terms_of_service),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals(app.getString(R.string.privacy_policy),
                text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
    }
}
