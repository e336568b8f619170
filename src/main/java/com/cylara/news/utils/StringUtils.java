/*
 * Null-tolerant string helpers for Java callers, plus two builders that return whole HTML pages as
 * strings. Most helpers treat null as empty or map it to "", so callers can chain them without
 * checks. Many carry a HIDDEN-level kotlin.Deprecated, which hides them from Kotlin callers.
 * getArticleHtmlContent joins a fixed style header, a hidden sponsor bar, a headline block, a date
 * block and a body block into one article page, reading element ids and labels from string
 * resources.
 */
package com.cylara.news.utils;

import android.content.Context;

import com.cylara.news.R;

import java.util.Locale;

import kotlin.DeprecationLevel;

public class StringUtils {
    /**
     * Tag for the log entry written when toInt cannot parse its input.
     */
    private static final String LOG_TAG = StringUtils.class.getSimpleName();

    /**
     * Only null and length zero count as empty; a string of spaces such as " " is non-empty here.
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Exact negation of isEmpty, so it is also true for strings made only of whitespace.
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static boolean isNonEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Null-safe: two nulls are equal, a null and any string are not, and otherwise String.equals
     * decides.
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static boolean equals(String lhs, String rhs) {
        return lhs == null ? rhs == null : lhs.equals(rhs);
    }

    /**
     * Same null rules as equals, with case-insensitive comparison for two non-null strings.
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static boolean equalsIgnoreCase(String lhs, String rhs) {
        return lhs == null ? rhs == null : lhs.equalsIgnoreCase(rhs);
    }

    /**
     * Lower-cases both sides with the default locale before the substring test; an empty child
     * always matches.
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static boolean containsIgnoreCase(String parent, String child) {
        return parent.toLowerCase().contains(child.toLowerCase());
    }

    /**
     * Maps null to "" and returns any other value unchanged.
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static String getNonNullString(String text) {
        return text == null ? "" : text;
    }

    /**
     * Falls back to the replacement, which itself goes through the one-argument form, so a null
     * text with a null replacement yields "".
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static String getNonNullString(String text, String replacementIfNull) {
        return text == null ? getNonNullString(replacementIfNull) : text;
    }


    /**
     * Upper-cases with the default locale; null becomes "".
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static String getUpperCaseString(String text) {
        return text == null ? "" : text.toUpperCase();
    }

    /**
     * Removes every regex \s character (space, tab, newline, vertical tab, form feed, carriage
     * return) anywhere in the string, not just at the ends; "12 34\n" becomes "1234", and null
     * gives "".
     */
    public static String removeWhiteSpaces(String inputString) {

        return !isEmpty(inputString) ? inputString.replaceAll("\\s", "") : "";
    }

    /**
     * Strips, from both ends, every character whose code is at or below '/'. That range covers
     * control characters, space and the ASCII punctuation from '!' through '/', including '-' and
     * '.'. For example, "/news/" becomes "news", "-1.5/" becomes "1.5", and null or "" gives "".
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static String trimSlashes(String original) {

        if (isEmpty(original)) {
            return "";
        }

        // The first scan moves beginIndex past leading matches, and the second moves endIndex back
        // over trailing ones without crossing beginIndex. For "//" the first scan stops at 2 and
        // the second never runs, so endIndex stays 1 and the copy length is 1 - 2 + 1 = 0, giving
        // "".
        final char[] array = original.toCharArray();
        int beginIndex = 0;
        int endIndex = array.length - 1;
        while (beginIndex <= endIndex && array[beginIndex] <= '/') beginIndex++;
        while (endIndex >= beginIndex && array[endIndex] <= '/') endIndex--;

        // When nothing was trimmed, the same String object is returned instead of a copy.
        return (beginIndex == 0 && endIndex == array.length - 1) ?
                original :
                new String(array, beginIndex, endIndex - beginIndex + 1);
    }

    /**
     * Each tag that opens and closes on one line is removed lazily, up to its nearest '>'. A '<'
     * whose tag runs past the line end is removed along with the rest of that line and its
     * newline. Then one removal drops the text from the start of the first line that still has a
     * '>' up to that '>', which is the tail of a split tag. The &nbsp; and &amp; entities are
     * deleted outright rather than turned into characters, and the result is trimmed.
     */
    public static String stripHtmlTags(String value) {

        return value.replaceAll("<(.*?)\\>", "")
                .replaceAll("<(.*?)\\\n", "")
                .replaceFirst("(.*?)\\>", "")
                .replaceAll("&nbsp;", "")
                .replaceAll("&amp;", "")
                .trim();
    }

    /**
     * Returns -1 when the value is not a base-ten int, is out of int range or is null;
     * Integer.parseInt throws NumberFormatException in each of these cases. A parsed "-1" gives
     * the same result.
     */
    public static int toInt(String value) {

        int resInt = -1;

        try { resInt = Integer.parseInt(value);
        } catch (NumberFormatException e) { Log.e(LOG_TAG, e.getMessage()); }

        return resInt;
    }

    /**
     * Appends the degree sign; "72" becomes "72°", and null becomes just "°".
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static String appendDegree(String temperature) {

        return getNonNullString(temperature) + "\u00B0";
    }

    /**
     * Returns a standalone page that inserts a remote comments SDK script once, since the id check
     * skips a second insert, and shows a comments box for shareUrl listing five posts. shareUrl
     * goes into the data-href attribute exactly as given.
     */
    public static String getFbContent(String shareUrl, String s) {
        String fbCode =
                "<html>\n" +
                        "<body>\n" +
                        "    <div id=\"fb-root\"></div>\n" +
                        "    <script>\n" +
                        "        (function(d, s, id) {\n" +
                        "            var js, fjs = d.getElementsByTagName(s)[0];\n" +
                        "            if (d.getElementById(id)) return;\n" +
                        "            js = d.createElement(s); js.id = id;\n" +
                        "            js.src = \"//connect.facebook.net/en_US/sdk.js#xfbml=1?apiVersion=2&version=v2.4\";\n" +
                        "            fjs.parentNode.insertBefore(js, fjs);\n" +
                        "        }\n" +
                        "        (document, 'script', 'facebook-jssdk'));\n" +
                        "    </script>\n" +
                        "    <div class=\"fb-comments\" data-href=\"" + shareUrl + "\" data-numposts=\"5\"></div>\n" +
                        "</body>\n" +
                        "</html>";

       return fbCode;
    }

    /**
     * Headline, date, subline and body are inserted into the markup exactly as given, so any tags
     * they contain are rendered as HTML.
     */
    public static String getArticleHtmlContent(final Context context,
                                               String headline,
                                               final String displayDate,
                                               final String subline,
                                               final String htmlContent) {

        String SPONSOR_SECTION_ID = context.getString(R.string.sponsor_section_id);
        String ARTICLE_HEADLINE_ID = context.getString(R.string.article_headline_id);
        String ARTICLE_DISPLAY_DATE_ID = context.getString(R.string.article_display_date_id);
        String ARTICLE_HTML_CONTENT_ID = context.getString(R.string.article_html_content_id);

        // Opens html, head, body and the article_wrapper div, which stay open until htmlContentDiv
        // closes them. The viewport meta fixes the scale at 1.0 and turns off user zoom. The font
        // file path is relative, so it resolves against the base URL the page is loaded with.
        // showDialog forwards to showSponsorDialog on a script global named activity, which the
        // host page must provide.
        String cssStyles =  "<html style=\"padding: 0px; margin: 0px;\">\n" +
                             "<head>\n" +
                             "<meta name=\"viewport\" content=\"width= device-width, initial-scale= 1.0, " +
                             "maximum-scale= 1.0, minimum-scale= 1.0, user-scalable= no\" />\n" +
                             "    <style>\n" +
                             "        @font-face {\n" +
                             "            font-family: 'Ahsemibold';\n" +
                             "            src: url('fonts/Arthouse-Owned-Semi-Bold.ttf');\n" +
                             "        }\n" +
                             "        iframe {\n" +
                             "            width: 100%\n" +
                             "        }\n" +
                             "        a {\n" +
                             "            color: #3D75B9;\n" +
                             "            text-decoration: none;\n" +
                             "            margin: 0px;\n" +
                             "            padding: 0px;\n" +
                             "        }\n" +
                             "        br {\n" +
                             "            margin: 0px;\n" +
                             "            display: block;\n" +
                             "            padding: 0px;\n" +
                             "            line-height: 0px;\n" +
                             "        }\n" +
                             "        p {\n" +
                             "            color: #171717;\n" +
                             "            margin: 0px;\n" +
                             "            font-size: 16px;\n" +
                             "            padding: 0px 0px 14px 0px;\n" +
                             "        }\n" +
                             "        div {\n" +
                             "            margin: 0px;\n" +
                             "            padding: 0px;\n" +
                             "        }\n" +
                             "        ul, p div ul {\n" +
                             "            font-size: 16px;\n" +
                             "            margin: 0px;\n" +
                             "            margin-top: -16px;\n" +
                             "            line-height: 18px;\n" +
                             "            padding: 0px 0px 0px 30px;\n" +
                             "        }\n" +
                             "        .embedded.article li {\n" +
                             "            color: #1259A6;\n" +
                             "            font-size: 16px;\n" +
                             "            margin: 0px;\n" +
                             "        }\n" +
                             "        .embedded.article li h3 {\n" +
                             "            margin: 10px 0px 10px 0px;\n" +
                             "        }\n" +
                             "        .embedded.article li h3 a {\n" +
                             "            font-size: 16px;\n" +
                             "            color: #1259A6 !important;\n" +
                             "            font-weight: 100;\n" +
                             "        }\n" +
                             "        .embedded.article ul li span {\n" +
                             "            display: none;\n" +
                             "        }\n" +
                             "        div.embedded.article {\n" +
                             "            width: 100% !important;\n" +
                             "        }\n" +
                             "        #embeddedVidWrapper1 span.smallestTitle {\n" +
                             "            padding: 0px !important;\n" +
                             "            font-size: 11px;\n" +
                             "            line-height: 15px;\n" +
                             "        }\n" +
                             "        #embeddedVidWrapper1 p.videoHeadline {\n" +
                             "            padding: 0px 0px 7px 0px;\n" +
                             "        }\n" +
                             "        div.embedded.vertical h3.smallTitle a {\n" +
                             "            color: #8a8a8a;\n" +
                             "            font-size: 11px;\n" +
                             "            line-height: 15px;\n" +
                             "        }\n" +
                             "    </style>\n" +
                             "    <script>\n" +
                             "        function showDialog() {\n" +
                             "            activity.showSponsorDialog();\n" +
                             "        }\n" +
                             "    </script>\n" +
                             "</head>\n" +
                             "<body style=\"padding: 0px; margin: 0px;\">\n" +
                             "<div class=\"article_wrapper\" style=\"margin: 0px 14px 14px 14px;\">\n";

        // The sponsor bar starts with display: none, so it stays invisible until its style is
        // changed through the SPONSOR_SECTION_ID element; the grey button's click calls
        // showDialog.
        String sponsoredContent =  "    <div id=\"" + SPONSOR_SECTION_ID + "\" style=\"margin-bottom: 30px; display: none;\">\n" +
                                   "        <div style=\"display: inline-block; font-size: 14px; background-color: #0a8539; color: #fff; " +
                                   "padding: 5px 3px 5px 3px; margin-right: 15px;\">\n" +
                                   "            " + context.getString(R.string.sponsored) + "\n" +
                                   "        </div>\n" +
                                   "        <div style=\"display: inline-block; padding: 5px 3px 5px 3px; background: #dfdfdf; color: #060606; font-size:14px;\"\n" +
                                   "             onclick=\"showDialog()\">" + context.getString(R.string.sponsored_button_text) + "\n" +
                                   "        </div>\n" +
                                   "    </div>\n";

        // Uses the Ahsemibold face declared in the style header's @font-face rule.
        String headlineDiv =  "    <div id=\"" + ARTICLE_HEADLINE_ID + "\"\n" +
                                  "         style=\"font-size: 20px; color: #171717; line-height: 24px;           " +
                                  "padding: 0px 0px 0px 0px; font-family: Ahsemibold; font-style: normal\">" +
                                   headline + "    </div>\n";

        // Date and subline share one block, separated by a line break.
        String displayDateDiv = "    <div id=\"" + ARTICLE_DISPLAY_DATE_ID + "\"\n" +
                        "         style=\"font-size: 12px; color: #5D5D5D; font-family: sans-serif; line-height: 14px; padding: 21px 0px 21px 0px;\">\n" +
                                displayDate + "<br/>" + subline +
                        "    </div>\n";

        // Ends by closing the content div, the wrapper, body and html opened in cssStyles;
        // addTestLinks output is placed right after the body content.
        String htmlContentDiv = "    <div id=\"" + ARTICLE_HTML_CONTENT_ID + "\"" +
                        "style=\"font-size: 16px; font-family: sans-serif; color: #171717; padding: 0px; margin: 0px; line-height: 21px;\">" +
                               htmlContent + addTestLinks() +
                             "    </div>\n" +
                             "</div>\n" +
                             "</body>\n" +
                             "</html>";


        // Append order is document order; moving a block would put it outside the wrapper or after
        // the closing tags.
        StringBuilder sb = new StringBuilder();

        sb.append(cssStyles);
        sb.append(sponsoredContent);
        sb.append(headlineDiv);
        sb.append(displayDateDiv);
        sb.append(htmlContentDiv);

        String contentHtml = sb.toString();

        return contentHtml;
    }

    /**
     * Trims the text, splits it on single spaces, upper-cases only the first character of each
     * word and leaves the rest as is, so "hELLO wORLD" becomes "HELLO WORLD". Empty tokens from
     * repeated spaces are skipped, and null, "" or only spaces give "".
     */
    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "JAVA ONLY")
    public static String getTitleCaseString(String text) {

        if (isNonEmpty(text)) {

            text = text.trim();
            String[] inputList = text.split(" ");

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i< inputList.length; i++) {

                String disJoin = inputList[i];
                if (isNonEmpty(disJoin)) {
                    disJoin = disJoin.length() == 1
                            ? disJoin.toUpperCase(Locale.getDefault())
                            : (disJoin.substring(0, 1).toUpperCase() + (disJoin.substring(1)));
                    builder.append(disJoin);
                    // The separator follows each non-empty word that is not the last token, so "a
                    // b" splits into "a", "" and "b" and becomes "A B" with one space.
                    if (i < inputList.length - 1) {
                        builder.append(" ");
                    }
                }
            }

            String joinedString = builder.toString();

            return isNonEmpty(joinedString) ? joinedString : "";
        }

        return "";
    }

    private static String addTestLinks() {
        String testLinks ="";

        return testLinks;
    }
}
