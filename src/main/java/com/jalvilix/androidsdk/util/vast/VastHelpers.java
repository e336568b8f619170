/*
 * Static helpers used while reading VAST XML with an XmlPullParser and while writing tracker JSON.
 * The XML helpers expect the parser on a START_TAG and move it through that element's content. The
 * string converters share one rule. With required set, parse errors reach the caller; otherwise
 * null or malformed input yields the given default, and malformed input is also logged.
 */
package com.jalvilix.androidsdk.util.vast;

import android.text.Html;
import android.text.Spanned;

import com.jalvilix.androidsdk.util.AnvtLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/* VastHelpers
 * Contains functions that helps the parser
*/
public class VastHelpers {
    private static final String LOG_TAG = "Helpers";

    /**
     * Expects the parser on a start tag. When the next event is text, returns it trimmed and
     * leaves the parser on the closing tag. Otherwise it logs and returns an empty string, with
     * the parser on the event that followed, such as the end tag of an empty element.
     */
    public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String text = "";
        if ((parser.next() == XmlPullParser.TEXT)) {
            text = parser.getText();
            parser.nextTag(); // '</tag>'
        } else {
            AnvtLog.w(LOG_TAG, "No text: "+parser.getName());
        }
        return text.trim();
    }

    /**
     * Rebuilds the element's children as an XML string, counting depth from 1 and stopping at the
     * matching end tag, which is not appended; each attribute is written followed by a space, so
     * every rebuilt start tag, even one without attributes, has a space before its closing
     * bracket.
     */
    public static String readInnerXmlAsText(XmlPullParser parser) throws IOException, XmlPullParserException {

        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        StringBuilder xml = new StringBuilder();
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    if (--depth > 0) {
                        xml.append("</" + parser.getName() + ">");
                    }
                    break;

                case XmlPullParser.START_TAG:
                    depth++;
                    StringBuilder attrs = new StringBuilder();
                    for (int i = 0; i < parser.getAttributeCount(); ++i) {
                        attrs.append(parser.getAttributeName(i) + "=\"" + parser.getAttributeValue(i) + "\" ");
                    }
                    xml.append("<" + parser.getName() + " " + attrs.toString() + ">");
                    break;

                default:
                    xml.append(parser.getText());
                    break;
            }
        }

        return xml.toString();

    }

    /**
     * Consumes events up to the end tag that matches the current start tag and leaves the parser
     * there; the depth count keeps nested elements of the same name from ending it early.
     */
    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;

                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Integer.MIN_VALUE is the default so callers can tell a missing optional value from a real
     * number.
     */
    public static int stringToInt(String s, boolean required) {
        return stringToInt(s, required, Integer.MIN_VALUE);
    }
    
    /**
     * With required set, null or non-numeric input throws NumberFormatException; otherwise "12"
     * gives 12, while null or "12px" give def, and only the latter is logged.
     */
    public static int stringToInt(String s, boolean required, int def) {
        int value;
        if (required) {
            value = Integer.parseInt(s);

        } else {
            try {
                value = (s != null) ? Integer.parseInt(s) : def;
            } catch (NumberFormatException e) {
                AnvtLog.e(LOG_TAG, "Unable to parse string to int: " + s);
                value = def;
            }
        }
        return value;
    }

    public static long stringToLong(String s, boolean required) {
        return stringToLong(s, required, Long.MIN_VALUE);
    }

    public static long stringToLong(String s, boolean required, long def) {
        long value;
        if (required) {
            value = Long.parseLong(s);

        } else {
            try {
                value = (s != null) ? Long.parseLong(s) : def;
            } catch (NumberFormatException e) {
                AnvtLog.e(LOG_TAG, "Unable to parse string to long: " + s);
                value = def;
            }
        }
        return value;
    }

    public static double stringToDouble(String s, boolean required) {
        return stringToDouble(s, required, Double.NaN);
    }

    public static double stringToDouble(String s, boolean required, double def) {
        double value;
        if (required) {
            value = Double.parseDouble(s);

        } else {
            try {
                value = (s != null) ? Double.parseDouble(s) : def;
            } catch (NumberFormatException e) {
                AnvtLog.e(LOG_TAG, "Unable to parse string to double: " + s);
                value = def;
            }
        }
        return value;
    }

    /**
     * Boolean.parseBoolean does not fail on any input: anything other than "true" in any letter
     * case, including "yes" and a null passed with required set, becomes false; only an optional
     * null returns def.
     */
    public static boolean stringToBoolean(String s, boolean required, boolean def) {
        boolean value;
        if (required) {
            value = Boolean.parseBoolean(s);

        } else {
            try {
                value = (s != null) ? Boolean.parseBoolean(s) : def;
            } catch (NumberFormatException e) {
                AnvtLog.e(LOG_TAG,"Unable to parse string to boolean: " + s);
                value = def;
            }
        }
        return value;
    }

    public static long timeStringToLong(String s, boolean required) {
        return timeStringToLong(s, required, Long.MIN_VALUE);
    }

    /**
     * The optional path catches every exception, so a string with fewer than three colon-separated
     * parts or a bad number yields def; with required set those exceptions reach the caller.
     */
    public static long timeStringToLong(String s, boolean required, long def) {
        long value;
        if (required) {
            value = timeStringToLongHelper(s, required, def);

        } else {
            try {
                value = (s != null) ? timeStringToLongHelper(s, required, def) : def;
            } catch (Exception e) {
                AnvtLog.e(LOG_TAG,"Unable to parse time string to long: " + s);
                value = def;
            }
        }
        return value;
    }

    /**
     * Reads hours:minutes:seconds with fractional seconds and returns milliseconds: "01:02:03.5"
     * gives 3600000 + 120000 + 3500 = 3723500; any parts after the third are ignored.
     */
    public static long timeStringToLongHelper(String s, boolean required, long def) {
        String[] times = s.split(":");
        long offset = Integer.parseInt(times[0]) * 3600 * 1000 + Integer.parseInt(times[1]) * 60 * 1000;
        offset += (long) (Double.parseDouble(times[2]) * 1000);
        return offset;
    }

    /**
     * The NaN default lets FlexibleOffset.parseOffset reject an unparsable optional percentage
     * with Double.isNaN.
     */
    public static double percentStringToDouble(String s, boolean required) {
        return percentStringToDouble(s, required, Double.NaN);
    }

    /**
     * Drops the last character, which callers check is "%", and parses the rest: "12.5%" gives
     * 12.5; a null string with required set throws NullPointerException.
     */
    public static double percentStringToDouble(String s, boolean required, double def) {
        double value;
        if (required) {
            value = stringToDouble(s.substring(0, s.length() - 1), required, def);
        } else {
            value = (s != null) ? stringToDouble(s.substring(0, s.length() - 1), required, def) : def;
        }
        return value;
    }

    /**
     * Turns HTML entities back into text. For example, "&amp;" becomes "&".
     */
    public static String xmlDecode(String s) {
        Spanned spanned = Html.fromHtml(s);
        return spanned.toString();
    }

    /**
     * Lets parsing code turn an absent required value into a VastException instead of carrying a
     * null forward.
     */
    public static String requireString(String value) throws VastModels.VastException {
        if (value == null) {
            throw new VastModels.VastException("Required string is null");
        }
        return value;
    }

    /**
     * Produces the type and url pair that VastAd's constructor reads back from its tracking array
     * with getString.
     */
    public static JSONObject createTrackingEventJson(String type, String url) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("url", url);
        return jsonObject;
    }


}
