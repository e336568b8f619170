// The start command's browser engine (not part of the app): what a phone's WebView does with a page that
// Robolectric's WebView only records: the text it shows, and sending its form (with the fields the user filled
// in) to the form's action, handing each redirect of the answer to the page's WebViewClient.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Browser {
    private Browser() {
    }

    /** The page each WebView shows: the HTML it was given, else its URL. */
    private static final Map<WebView, Object> SHOWN = new WeakHashMap<>();

    /**
     * The WebView's pages load as on a phone: its client hears each start and finish of the page shown when it is
     * first seen, of each page loaded from a URL after that, and of each page given as HTML.
     */
    static void loads(WebView web) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        Object page = data != null ? data : web.getUrl();
        boolean first = !SHOWN.containsKey(web);
        if (first) {
            shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (SHOWN.put(web, page) != page && page != null && (first || page == data) && client != null) {
            String url = data == null ? web.getUrl() : data.baseUrl != null ? data.baseUrl : "about:blank";
            client.onPageStarted(web, url, null);
            client.onPageFinished(web, url);
        }
    }

    /** The shown page: the text of the HTML the WebView was given (tags stripped), else the URL it loaded. */
    static String text(WebView web) {
        return (web.getSettings().getTextZoom() == 100 ? "" : "(text at " + web.getSettings().getTextZoom() + "%) ") + page(web);
    }

    private static String page(WebView web) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        String html = data != null ? data.data
                : shadowOf(web).getLastLoadData() != null ? shadowOf(web).getLastLoadData().data : null;
        if (html == null) {
            return shadowOf(web).getLastLoadedUrl();
        }
        // Scripts, styles and the head are cut out and never run, unlike on a phone's WebView,
        // which runs the page's scripts; text that a script would write never shows here.
        String text = Html.fromHtml(html.replaceAll("(?is)<(script|style|head)\\b.*?</\\1>", ""), 0).toString();
        text = text.replaceAll("[\\s\\uFFFC]+", " ").trim();
        if (text.isEmpty()) {
            // a page that shows no text of its own: the addresses it names (scripts, links, embedded boxes)
            Matcher named = Pattern.compile("(?i)(?:\\s(?:src|href|data-href)|\\.src)\\s*=\\s*[\"']([^\"']+)").matcher(html);
            while (named.find()) {
                text += (text.isEmpty() ? "(addresses) " : " ") + named.group(1);
            }
        }
        return text.length() > 600 ? text.substring(0, 600) + "..." : text;
    }

    /** Sends the shown page's first form with the given fields; false while the page has no form. */
    static boolean sendForm(WebView web, Bundle fields) throws IOException {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        String url = data != null ? data.baseUrl : shadowOf(web).getLastLoadedUrl();
        if (url == null) {
            return false;
        }
        String html = data != null ? data.data : read(new URL(url).openStream());
        Matcher form = Pattern.compile("(?is)<form\\b([^>]*)>(.*?)</form>").matcher(html);
        if (!form.find()) {
            return false;
        }
        Bundle values = new Bundle();
        // Only the first form's input tags are sent, each with its value attribute whether or not
        // it is checked. A phone's WebView leaves out unchecked checkboxes and radios, and also
        // sends select and textarea fields.
        Matcher input = Pattern.compile("(?is)<input\\b([^>]*)>").matcher(form.group(2));
        while (input.find()) {
            if (attr(input.group(1), "name") != null) {
                values.putString(attr(input.group(1), "name"), attr(input.group(1), "value"));
            }
        }
        values.putAll(fields);
        StringBuilder query = new StringBuilder();
        for (String name : values.keySet()) {
            String value = values.getString(name);
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        }
        String action = URI.create(url).resolve(attr(form.group(1), "action") == null ? url : attr(form.group(1), "action"))
                .toString();
        boolean post = "post".equalsIgnoreCase(attr(form.group(1), "method"));
        HttpURLConnection sent = (HttpURLConnection) new URL(post ? action : action.split("\\?")[0] + "?" + query)
                .openConnection();
        WebViewClient client = shadowOf(web).getWebViewClient();
        while (true) {
            sent.setInstanceFollowRedirects(false);
            if (post) {
                sent.setDoOutput(true);
                sent.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = sent.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
                post = false;
            }
            String location = sent.getHeaderField("Location");
            if (sent.getResponseCode() / 100 != 3 || location == null) {
                InputStream answer = sent.getResponseCode() < 400 ? sent.getInputStream() : sent.getErrorStream();
                String page = sent.getURL().toString();
                web.loadDataWithBaseURL(page, answer == null ? "" : read(answer), "text/html", "utf-8", page);
                return true;
            }
            location = URI.create(sent.getURL().toString()).resolve(location).toString();
            if (client == null || client.shouldOverrideUrlLoading(web, location) || !location.startsWith("http")) {
                return true;
            }
            client.onPageStarted(web, location, null);
            sent = (HttpURLConnection) new URL(location).openConnection();
        }
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("(?i)\\b" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(tag);
        return !m.find() ? null : Html.fromHtml(m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3)
                : m.group(4), 0).toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
