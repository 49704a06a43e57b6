/*
 * Exercises the app's translations. For each locale in a fixed list it switches the context's
 * resource configuration, loads and formats a set of string resources, and runs the highlight
 * helpers over a few of them. Nothing is kept or returned; the run only shows whether the lookups
 * and format calls succeed, since a translation with a mismatched placeholder throws from
 * getString. Afterwards the context's resources stay set to the last locale in the list.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;

import com.beatles.nonogram.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleTestUtil {
    /**
     * Builds a new list on every call. Entries with "-" as the country pass that literal string
     * through as their country value. Entries such as "ar" with "AE" or "zh" with "CN" name a
     * specific region. Java's legacy language codes appear as written, such as "in" and "iw".
     */
    private static List<Locale> getSupportedLocales() {
        List<Locale> list = new ArrayList<>();
        list.add(new Locale("af", "-"));
        list.add(new Locale("am", "-"));
        list.add(new Locale("ar", "AE"));
        list.add(new Locale("ar", "EG"));
        list.add(new Locale("ar", "LB"));
        list.add(new Locale("ar", "MA"));
        list.add(new Locale("ar", "OM"));
        list.add(new Locale("ar", "SA"));
        list.add(new Locale("ar", "TN"));
        list.add(new Locale("az", "-"));
        list.add(new Locale("be", "-"));
        list.add(new Locale("bn", "-"));
        list.add(new Locale("bs", "-"));
        list.add(new Locale("ca", "-"));
        list.add(new Locale("cs", "-"));
        list.add(new Locale("da", "-"));
        list.add(new Locale("de", "-"));
        list.add(new Locale("el", "-"));
        list.add(new Locale("en", "-"));
        list.add(new Locale("es", "-"));
        list.add(new Locale("es", "ES"));
        list.add(new Locale("es", "MX"));
        list.add(new Locale("es", "US"));
        list.add(new Locale("fa", "-"));
        list.add(new Locale("fi", "-"));
        list.add(new Locale("fr", "-"));
        list.add(new Locale("fr", "CA"));
        list.add(new Locale("gu", "-"));
        list.add(new Locale("hi", "-"));
        list.add(new Locale("hr", "-"));
        list.add(new Locale("hu", "-"));
        list.add(new Locale("in", "-"));
        list.add(new Locale("is", "-"));
        list.add(new Locale("it", "-"));
        list.add(new Locale("iw", "-"));
        list.add(new Locale("ja", "-"));
        list.add(new Locale("kk", "-"));
        list.add(new Locale("km", "-"));
        list.add(new Locale("kn", "-"));
        list.add(new Locale("ko", "-"));
        list.add(new Locale("lo", "-"));
        list.add(new Locale("lt", "-"));
        list.add(new Locale("mk", "-"));
        list.add(new Locale("ml", "-"));
        list.add(new Locale("mn", "-"));
        list.add(new Locale("mr", "-"));
        list.add(new Locale("ms", "-"));
        list.add(new Locale("ne", "-"));
        list.add(new Locale("nl", "NL"));
        list.add(new Locale("no", "-"));
        list.add(new Locale("pa", "-"));
        list.add(new Locale("phi", "-"));
        list.add(new Locale("pl", "-"));
        list.add(new Locale("pt", "-"));
        list.add(new Locale("pt", "BR"));
        list.add(new Locale("pt", "PT"));
        list.add(new Locale("ro", "-"));
        list.add(new Locale("ru", "-"));
        list.add(new Locale("si", "-"));
        list.add(new Locale("sk", "-"));
        list.add(new Locale("sl", "-"));
        list.add(new Locale("sr", "-"));
        list.add(new Locale("sv", "-"));
        list.add(new Locale("sw", "-"));
        list.add(new Locale("ta", "-"));
        list.add(new Locale("te", "-"));
        list.add(new Locale("th", "-"));
        list.add(new Locale("tl", "-"));
        list.add(new Locale("tr", "-"));
        list.add(new Locale("uk", "-"));
        list.add(new Locale("ur", "-"));
        list.add(new Locale("uz", "-"));
        list.add(new Locale("vi", "-"));
        list.add(new Locale("zh", "CN"));
        list.add(new Locale("zh", "TW"));
        return list;
    }

    public static void checkAllLocales(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        List<Locale> localeList = getSupportedLocales();
        for (int j = 0; j < localeList.size(); j++) {
            Locale locale = localeList.get(j);
            // A label for the current locale, built for inspection only and not used further.
            String localeStr = "language:" + locale.getDisplayLanguage() + " - "
                    + locale.getDisplayName() + " country:"
                    + locale.getCountry();
            // updateConfiguration changes the context's shared Resources. Every later getString in
            // this pass, and any other code using these resources, sees this locale.
            configuration.setLocale(locale);
            context.getResources().updateConfiguration(configuration, dm);
            // i only feeds the index label, so each result can be matched to its position in
            // getSolvedStringIds.
            int i = 0;
            int[] solvedStringIds = getSolvedStringIds();
            for (int registerStringId : solvedStringIds) {
                String ji = "index: " + i;
                // Loads the raw text without formatting, to compare with the formatted version on
                // the next line.
                String jio = "--language origin: " + context.getString(registerStringId);
                // Each of these strings is formatted with the single argument "100". A translation
                // whose placeholder expects a number, such as %d, throws
                // IllegalFormatConversionException here because the argument is a String.
                String j1 = "language p1: " + context.getString(registerStringId, "100");
                i++;
            }
            int[] extraIds = getExtraStringIds();
            for (int registerStringId : extraIds) {
                // Strings from getExtraStringIds take two arguments, so they are formatted with
                // "100" and "200".
                String j2 = "language p2: " + context.getString(registerStringId, "100", "200");
            }
            // Joins observe and this_cell_2 with a space and highlights the second part. This
            // checks that highlightFirst finds it inside the joined text in each language.
            SpannableStringBuilder s1 = HighlightUtil.highlightFirst(context.getResources().getString(R.string.observe) + " " + context.getResources().getString(R.string.this_cell_2), context.getResources().getString(R.string.this_cell_2), Color.RED);
            // The keyword comes from a separate resource, so the span appears only if this
            // locale's unique_number_3 text contains the smart_hint_highlight_area text.
            SpannableStringBuilder s2 = HighlightUtil.highlightFirst(context.getString(R.string.unique_number_3), context.getString(R.string.smart_hint_highlight_area), Color.RED);
            // exclude_cell_2 is formatted with "100", then both that number and the highlight-area
            // text are looked for in the result.
            SpannableStringBuilder s3 = HighlightUtil.highlightBoth(context.getString(R.string.exclude_cell_2, "100"), "100", context.getString(R.string.smart_hint_highlight_area), Color.RED);
        }
    }

    /**
     * Holds strings that take one placeholder. A string needing two arguments must go in
     * getExtraStringIds instead, or its formatting in checkAllLocales will fail.
     */
    private static int[] getSolvedStringIds() {
        return new int[]{
                R.string.easy_sudoku_solved,
                R.string.medium_sudoku_solved,
                R.string.hard_sudoku_solved,
                R.string.expert_sudoku_solved,
                R.string.daily_sudoku_solved,
                R.string.play_sudoku_for_days,
                R.string.play_dc_for_days,
                R.string.use_pencil_in_rounds,
                R.string.hints_used_count,
                R.string.beat_score,
                R.string.the_number,
                R.string.unique_number_4,
                R.string.unique_number_5,
                R.string.exclude_cell_1,
                R.string.exclude_cell_2,
                R.string.exclude_cell_4,
                R.string.sudoku_16x16_solved,
                R.string.week_sub_text,
                R.string.seven_day_free,
                R.string.sudoku_user_complete_info,
                R.string.watch_rewarded_get_3hints,
                R.string.watch_rewarded_bonus_3hints,
                R.string.dc_complete_percentage,
                R.string.key_achievement_dc_continuous,
                R.string.key_achievement_winning_streak,
                R.string.key_achievement_complete_easy,
                R.string.key_achievement_complete_medium,
                R.string.key_achievement_complete_hard,
                R.string.key_achievement_complete_expert,
                R.string.key_achievement_complete_16x16,
                R.string.key_achievement_total_days,
                R.string.key_achievement_medium_perfect,
                R.string.key_achievement_hard_perfect,
                R.string.key_achievement_expert_perfect,

                R.string.gifts_get_hints,
                R.string.solve_in_min,
                R.string.solve_within_mistakes,
                R.string.users_have_played_this_sudoku,
                R.string.today_users_have_reached,
                R.string.nonogram_smart_hint_step1,
                R.string.nonogram_smart_hint_step2,
                R.string.nonogram_smart_hint_step3,
                R.string.nonogram_smart_hint_step4
        };
    }

    /**
     * Holds strings formatted with two arguments.
     */
    private static int[] getExtraStringIds() {
        return new int[]{R.string.exclude_cell_3};
    }
}
