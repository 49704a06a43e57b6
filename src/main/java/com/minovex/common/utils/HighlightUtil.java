/*
 * Colors keyword matches in a string for display. Matching ignores case: both sides are
 * lowercased, and the found offsets are applied as a ForegroundColorSpan to the original text.
 * Only the first occurrence of each keyword is colored.
 */
package com.minovex.common.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class HighlightUtil {
    public static SpannableStringBuilder highlightFirst(String input, String keyword, int color) {

        String inputLowerCase = input.toLowerCase();
        String keywordLowerCase = keyword.toLowerCase();
        // With no match the text comes back unstyled. An empty keyword counts as a match at 0 and
        // gets a zero-length span.
        if (!inputLowerCase.contains(keywordLowerCase)) {
            return new SpannableStringBuilder(input);
        }

        // Offsets come from the lowercased copy but are applied to the original text. For "Observe
        // this cell" and "THIS", the span runs from 8 to 12.
        int keywordStart = inputLowerCase.indexOf(keywordLowerCase);
        int keywordEnd = keywordStart + keywordLowerCase.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(input);
        spannableStringBuilder.setSpan(colorSpan, keywordStart, keywordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    public static SpannableStringBuilder highlightBoth(String input, String keyword1, String keyword2, int color) {

        String inputLowerCase = input.toLowerCase();
        String keywordLowerCase1 = keyword1.toLowerCase();
        String keywordLowerCase2 = keyword2.toLowerCase();
        // Plain text is returned only when neither keyword occurs; otherwise each keyword that is
        // present is colored on its own.
        if (!(inputLowerCase.contains(keywordLowerCase1) || inputLowerCase.contains(keywordLowerCase2))) {
            return new SpannableStringBuilder(input);
        }

        int keywordStart1 = inputLowerCase.indexOf(keywordLowerCase1);
        int keywordEnd1 = keywordStart1 + keywordLowerCase1.length();
        // Two separate span objects are needed, because setting the same span object again on a
        // builder moves it instead of adding a second one.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(color);
        int keywordStart2 = inputLowerCase.indexOf(keywordLowerCase2);
        int keywordEnd2 = keywordStart2 + keywordLowerCase2.length();
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(color);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(input);
        // An absent keyword has indexOf -1, so these contains checks keep invalid ranges out of
        // setSpan.
        if (inputLowerCase.contains(keywordLowerCase1)) {
            spannableStringBuilder.setSpan(colorSpan1, keywordStart1, keywordEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (inputLowerCase.contains(keywordLowerCase2)) {
            spannableStringBuilder.setSpan(colorSpan2, keywordStart2, keywordEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }
}
