package com.minovex.policy;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the policy text with the Terms of Service and Privacy Policy titles linked inside the
 * content string.
 */
public class PolicyLinks {

  /**
   * Terms of Service and Privacy Policy links.
   */
  private static String termsUrl = "https://www.app-legal.example/tos.html";
  private static String privacyUrl = "https://www.app-legal.example/pp.html";

  /**
   * You can reset the Terms of Service and Privacy Policy link here.
   *
   * @param termsUrl   Terms of Service link
   * @param privacyUrl Privacy Policy link
   */
  public static void setUrls(String termsUrl, String privacyUrl) {
    // Static state: the new links apply to every later buildPolicyText call in the process.
    PolicyLinks.termsUrl = termsUrl;
    PolicyLinks.privacyUrl = privacyUrl;
  }

  /**
   * Get the combining text include TOS and PP.
   * When a title appears more than once in privacy_policy_content, its first occurrence stays
   * plain text.
   *
   * @param context Context
   * @return The combining text include TOS and PP.
   */
  public static Spanned buildPolicyText(Context context) {
    String terms = context.getString(StringRes2.terms_of_service);
    String privacy = context.getString(StringRes2.privacy_policy);
    String content = context.getString(StringRes2.privacy_policy_content);

    String termsUrlFormat = "<a href='" + termsUrl + "'>" + terms + "</a>";
    String privacyUrlFormat = "<a href='" + privacyUrl + "'>" + privacy + "</a>";

    // The titles are used as regular expressions, case-insensitive. Any regex characters in a
    // localized title change what matches.
    int termsCount = countMatches(content, terms);
    int privacyCount = countMatches(content, privacy);

    // 1. link every occurrence of privacy
    content = replaceMatches(content, privacy, privacyUrlFormat, false);
    // 2. if privacy occurs more than once, turn its first link back into plain text
    String replacement = !(privacyCount > 1) ? content
        : replaceMatches(content, privacyUrlFormat, privacy, true);
    // 3. link every occurrence of terms
    String html = replaceMatches(replacement, terms, termsUrlFormat, false);
    // 4. if terms occurs more than once, turn its first link back into plain text
    replacement = !(termsCount > 1) ? html
        : replaceMatches(html, termsUrlFormat, terms, true);

    // If neither title occurs in the content, the content is returned unchanged, apart from HTML
    // parsing.
    return Html.fromHtml(replacement);
  }

  /**
   * Replaces each substring of this string that matches the given regular expression with the given
   * replacement.
   *
   * @param content     The content
   * @param regex       The regular expression
   * @param replacement The replacement
   * @param isFirst     replace only the first match
   * @return string the resulting string
   */
  private static String replaceMatches(
      String content, String regex, String replacement, boolean isFirst) {
    // Both the pattern and the replacement are interpreted. A '$' or '\' in a URL or title would
    // be read as a group reference or escape by replaceAll and replaceFirst.
    Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(content);
    return isFirst ? m.replaceFirst(replacement) : m.replaceAll(replacement);
  }

  /**
   * Counts non-overlapping, case-insensitive matches. For example, "PP and pp" with match "pp"
   * gives 2.
   */
  private static int countMatches(String content, String match) {
    int count = 0;
    Matcher m = Pattern.compile(match, Pattern.CASE_INSENSITIVE).matcher(content);
    while (m.find()) {
      count++;
    }
    return count;
  }
}
