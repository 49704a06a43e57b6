/*
 * Scans feedback text for advertising words in several languages and keeps a persistent flag once
 * any feedback has matched. checkFeedback first records that feedback was given, then sets the
 * flag on a match. isFeedContainsAd reads the flag back; nothing in this class clears it.
 */
package com.minovex.common.utils;

import com.beatles.nonogram.R;
import com.minovex.catalog.Prefs;

import java.util.regex.Pattern;

/**
 * 反馈广告关键字判断
 */
public class FeedbackAdFilter {

    /**
     * 是否包含广告关键字
     */
    private static boolean containsAdKeyword(String content) {
        // The Latin-script words are wrapped in \b, so "ad" matches as a whole word but not inside
        // "bad". The CJK entries have no boundaries and match anywhere. Patterns carry no case
        // flag, so each capitalisation is listed separately.
        String[] keywords = new String[] {
                "\\bad\\b", "\\bAd\\b", "\\bAD\\b",
                "\\bads\\b", "\\bAds\\b","\\badds\\b", "\\bAdds\\b",
                "광고",
                "\\bwerbung\\b", "\\bWerbung\\b",
                "\\bpublicidad\\b", "\\bPublicidad\\b",
                "\\banuncios\\b", "\\banúncios\\b", "\\bAnuncios\\b", "\\banuncio\\b", "\\bAnuncio\\b",
                "\\bAnzeige\\b", "\\banzeige\\b",
                "広告", "广告",
                "\\bannonce\\b",
                "\\bpropaganda\\b", "\\bpropagandas\\b",
                "\\bilan\\b",
                "\\bpublicity\\b"
        };
        Pattern pattern;
        for (String key: keywords) {
            // Patterns are compiled again on every call, and the first hit returns at once.
            pattern = Pattern.compile(key);
            if (pattern.matcher(content).find()) {
                return true;
            }
        }

        return false;
    }

    /**
     * feed中是否包含广告关键字，读取本地存储的标记
     */
    public static boolean isFeedContainsAd() {
        return Prefs.getInstance().getBoolean("feedContentContainsAd", false);
    }

    /**
     * 检测反馈类容是否包含广告，包含广告会标记本地状态
     */
    public static void checkFeedback(String content) {
        recordFeedbackKey();
        if (containsAdKeyword(content)) {
            markFeedContainsAd();
        }
    }

    private static void recordFeedbackKey() {
        Prefs.getInstance().putIntByRes(R.string.key_is_feedback, 1);
    }

    private static void markFeedContainsAd() {
        Prefs.getInstance().putBoolean("feedContentContainsAd", true);
    }
}
