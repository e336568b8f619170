/*
 * Shows WebVTT captions over the video, one TextView placed inside this layout. The caption text
 * comes either from a URL fetched by a background AsyncTask or from bytes handed in directly, and
 * is parsed into a list of timed cues. Each playback position the player reports picks every cue
 * whose time range covers it. All reads and writes of the cue list lock on the list itself, and a
 * pending download is cancelled before new data replaces it. The style setters feed applyStyle,
 * the visibility switch and shown text feed updateCaptionView, and onLayout moves the box to the
 * fractional position, kept inside the view.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.UICallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Closed caption layer of the player. Captions come as a WebVTT sidecar (a URL or the file's
 * bytes); the player reports the playback position and the cue for that time is shown. The
 * caption box sits at a position given as fractions of this view (x from the left, y from the
 * top, default centred near the bottom) and takes the style set through the setters (colours
 * "#RRGGBB", opacities 0..100, text size in sp).
 */
public class JalvilixCCUI extends RelativeLayout {
    private static final String TAG = "JalvilixCCUI";

    /**
     * The only child view; it is measured WRAP_CONTENT and then positioned by hand in onLayout.
     */
    private final TextView captionView;
    /**
     * Parsed cues in file order; every access synchronizes on this list, and updatePosition scans
     * all of it, so overlapping cues are shown together.
     */
    private final List<Cue> cues = new ArrayList<>();
    private UICallback listener;
    /**
     * Download in flight, if any; resetCaptions and loadCaptionData cancel and drop it, and
     * onPostExecute checks isCancelled, so a late reply from an earlier file is ignored.
     */
    private CaptionLoader loader;

    /**
     * User switch set by toggle and setClosedCaptionVisibitility; the box shows only when this is
     * true and there is text.
     */
    private boolean captionsVisible = true;
    /**
     * Fractions of the view's width and height where the box centre goes; clamp01 keeps both in
     * 0..1.
     */
    private float captionX = 0.5f;
    private float captionY = 0.9f;
    /**
     * Colours keep only their RGB part; the alpha comes from the matching opacity percent in
     * withOpacity.
     */
    private int textColor = Color.WHITE;
    private int textOpacity = 100;
    private int backgroundColor = Color.BLACK;
    private int backgroundOpacity = 75;
    /**
     * The highlight starts transparent with opacity 0, so the layer paints no background until
     * both are set.
     */
    private int highlightColor = Color.TRANSPARENT;
    private int highlightOpacity = 0;
    /**
     * Text on screen now; updatePosition compares against it to skip repeated setText calls.
     */
    private String currentText = "";

    /**
     * One timed caption, shown while startMs <= position < endMs; parseWebVtt creates it only when
     * end > start >= 0.
     */
    private static final class Cue {
        final long startMs;
        final long endMs;
        final String text;

        Cue(long startMs, long endMs, String text) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.text = text;
        }
    }

    public JalvilixCCUI(Context context) {
        this(context, null);
    }

    public JalvilixCCUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JalvilixCCUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TextView is created before applyStyle so the first colours land on it, and it starts
        // INVISIBLE because there is no text yet.
        captionView = new TextView(context);
        captionView.setGravity(Gravity.CENTER);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Padding of 4 dp sideways and 2 dp up and down; for example a density of 2.0 gives 8 px
        // and 4 px.
        int pad = Math.round(4 * context.getResources().getDisplayMetrics().density);
        captionView.setPadding(pad, pad / 2, pad, pad / 2);
        captionView.setVisibility(View.INVISIBLE);
        addView(captionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        applyStyle();
    }

    //
    // Style and position
    //

    public void toggle() {
        // setClosedCaptionVisibitility only tests for VISIBLE, so GONE here just means off; the
        // TextView itself becomes INVISIBLE.
        setClosedCaptionVisibitility(captionsVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Moves the caption box to the given position (fractions of the view, 0..1).
     */
    public void getClosedCaptionPosition(float closedCaptionX, float closedCaptionY) {
        // Each setter clamps its value and requests layout; the box actually moves in onLayout.
        setClosedCaptionX(closedCaptionX);
        setClosedCaptionY(closedCaptionY);
    }

    public float getClosedCaptionX() {
        return captionX;
    }

    public void setClosedCaptionX(float closedCaptionX) {
        // An out-of-range value is clamped, for example 1.3 becomes 1.0 and onLayout then holds
        // the box against the right edge.
        captionX = clamp01(closedCaptionX);
        requestLayout();
    }

    public float getClosedCaptionY() {
        return captionY;
    }

    public void setClosedCaptionY(float closedCaptionY) {
        captionY = clamp01(closedCaptionY);
        requestLayout();
    }

    public void setClosedCaptionBackgroundColor(String color) {
        // An empty or unparseable colour keeps the previous value.
        backgroundColor = parseColor(color, backgroundColor);
        applyStyle();
    }

    public void setClosedCaptionBackgroundOpacity(int value) {
        backgroundOpacity = clampPercent(value);
        applyStyle();
    }

    public void setClosedCaptionEdgeStyle(JalvilixPlayerUI.ClosedCaptionEdgeType edgeType, String edgeColor) {
        // A missing or bad edge colour falls back to black; radius and offsets are scaled by
        // density so they are given in dp.
        int color = parseColor(edgeColor, Color.BLACK);
        float density = getResources().getDisplayMetrics().density;
        // DROP_SHADOW blurs 2 dp and shifts 2 dp right and down, UNIFORM blurs 3 dp with no shift,
        // and any other value, null included, removes the shadow.
        if (edgeType == JalvilixPlayerUI.ClosedCaptionEdgeType.DROP_SHADOW) {
            captionView.setShadowLayer(2 * density, 2 * density, 2 * density, color);
        } else if (edgeType == JalvilixPlayerUI.ClosedCaptionEdgeType.UNIFORM) {
            captionView.setShadowLayer(3 * density, 0, 0, color);
        } else {
            captionView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
    }

    /**
     * The highlight is the window behind the whole caption layer.
     */
    public void setClosedCaptionHighlightColor(String color) {
        highlightColor = parseColor(color, highlightColor);
        applyStyle();
    }

    public void setClosedCaptionHighlightOpacity(int value) {
        highlightOpacity = clampPercent(value);
        applyStyle();
    }

    public void setClosedCaptionTextColor(String color) {
        textColor = parseColor(color, textColor);
        applyStyle();
    }

    public void setClosedCaptionTextOpacity(int value) {
        textOpacity = clampPercent(value);
        applyStyle();
    }

    public void setClosedCaptionTextSize(int textSize) {
        // Zero or negative sizes are ignored and the current size stays.
        if (textSize > 0) {
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setClosedCaptionTypeFace(Typeface typeface) {
        captionView.setTypeface(typeface);
    }

    public void setClosedCaptionVisibitility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE or GONE alike, turns captions off.
        captionsVisible = visibility == View.VISIBLE;
        updateCaptionView();
    }

    //
    // Caption data (player package)
    //

    protected void resetCaptions() {
        // The pending download is cancelled first so its result cannot refill the list after it is
        // cleared.
        if (loader != null) {
            loader.cancel(true);
            loader = null;
        }
        synchronized (cues) {
            cues.clear();
        }
        currentText = "";
        updateCaptionView();
    }

    protected boolean isCaptionsVisible() {
        return captionsVisible;
    }

    /**
     * Downloads a WebVTT file in the background; the cues replace the current ones when it arrives.
     */
    protected void loadCaptionFile(String src) {
        // Clearing first means an empty src leaves no captions rather than the previous file's.
        resetCaptions();
        if (TextUtils.isEmpty(src)) {
            return;
        }
        loader = new CaptionLoader(this);
        // Runs on the shared thread pool; onPostExecute hands the bytes back on the main thread to
        // loadCaptionData.
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, src);
    }

    protected void loadCaptionData(byte[] data) {
        // Also reached from a finished download, where cancelling has no effect and the loader is
        // just dropped; for bytes given directly it stops an older download from overwriting them.
        if (loader != null) {
            loader.cancel(true);
            loader = null;
        }
        // Null data parses as empty text and gives no cues; parsing runs outside the lock and only
        // the swap is synchronized.
        List<Cue> parsed = parseWebVtt(data == null ? "" : new String(data, StandardCharsets.UTF_8));
        synchronized (cues) {
            cues.clear();
            cues.addAll(parsed);
        }
        // The listener hears CAPTIONS_LOADED with the cue count, zero included.
        if (listener != null) {
            Bundle extras = new Bundle();
            extras.putInt("count", parsed.size());
            listener.onUIEvent(UICallback.UIEvent.CAPTIONS_LOADED, extras);
        }
    }

    protected boolean hasCaptions() {
        synchronized (cues) {
            return !cues.isEmpty();
        }
    }

    /**
     * Shows the cue (or cues, joined by line breaks) active at the position.
     */
    protected void updatePosition(long positionMs) {
        // Example: cues 1000–3000 ms "A" and 2000–4000 ms "B" give "A\nB" at 2500 ms, and only "B"
        // at 3000 ms because the end is exclusive.
        StringBuilder text = new StringBuilder();
        synchronized (cues) {
            for (Cue cue : cues) {
                if (positionMs >= cue.startMs && positionMs < cue.endMs) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(cue.text);
                }
            }
        }
        String newText = text.toString();
        // Only a change touches the view, so ticks inside one cue cost no update.
        if (!newText.equals(currentText)) {
            currentText = newText;
            updateCaptionView();
        }
    }

    protected void onResume() {
        // Reapplies the current text and visibility without changing any state.
        updateCaptionView();
    }

    protected void setListener(UICallback listener) {
        this.listener = listener;
    }

    protected void release() {
        resetCaptions();
        listener = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int height = b - t;
        // The box keeps the size measured by RelativeLayout; after super.onLayout places it, it is
        // laid out again at the computed spot.
        int w = captionView.getMeasuredWidth();
        int h = captionView.getMeasuredHeight();
        // Centre the box on (x, y) and keep it inside the view.
        int left = Math.max(0, Math.min(width - w, Math.round(captionX * width - w / 2f)));
        int top = Math.max(0, Math.min(height - h, Math.round(captionY * height - h / 2f)));
        // Example: width 1000, box 300 wide, captionX 0.5 gives left 350; captionX 0.05 gives
        // round(50 - 150) = -100, clamped to 0; a box wider than the view always gets left 0.
        captionView.layout(left, top, left + w, top + h);
    }

    private void updateCaptionView() {
        // Text is always set; when off or empty the view is INVISIBLE rather than GONE, so it
        // still takes part in layout.
        captionView.setText(currentText);
        captionView.setVisibility(captionsVisible && !TextUtils.isEmpty(currentText) ? View.VISIBLE : View.INVISIBLE);
    }

    private void applyStyle() {
        // Text and box colours go on the TextView, while the highlight is this layout's own
        // background, filling the whole caption layer.
        captionView.setTextColor(withOpacity(textColor, textOpacity));
        captionView.setBackgroundColor(withOpacity(backgroundColor, backgroundOpacity));
        setBackgroundColor(withOpacity(highlightColor, highlightOpacity));
    }

    private static int withOpacity(int color, int opacityPercent) {
        // Percent to a 0..255 alpha: 75 gives round(191.25) = 191, 100 gives 255.
        int alpha = Math.round(clampPercent(opacityPercent) * 255 / 100f);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            // A missing "#" is added, so "FF0000" and "#FF0000" parse alike; anything
            // Color.parseColor rejects throws IllegalArgumentException and falls back.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            AnvtLog.w(TAG, "Bad caption colour: " + color);
            return fallback;
        }
    }

    private static int clampPercent(int value) {
        return Math.max(0, Math.min(100, value));
    }

    private static float clamp01(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /**
     * Parses WebVTT (or SRT-like) text: cue blocks separated by blank lines, each with a
     * "start --> end" line followed by the cue text; tags like &lt;i&gt; are dropped.
     */
    static List<Cue> parseWebVtt(String data) {
        List<Cue> result = new ArrayList<>();
        // CRLF and lone CR become LF before splitting, so blank-line separation works with any
        // line ending.
        String[] lines = data.replace("\r\n", "\n").replace('\r', '\n').split("\n");
        int i = 0;
        while (i < lines.length) {
            String line = lines[i].trim();
            // A line with no arrow, such as the WEBVTT header, a cue id or an SRT index, is
            // skipped on its own.
            int arrow = line.indexOf("-->");
            if (arrow < 0) {
                i++;
                continue;
            }
            long start = parseTime(line.substring(0, arrow).trim());
            String rest = line.substring(arrow + 3).trim();
            int space = rest.indexOf(' ');
            // The end time stops at the first space, dropping any cue settings written after it.
            long end = parseTime(space > 0 ? rest.substring(0, space) : rest);
            i++;
            StringBuilder text = new StringBuilder();
            // Cue text runs to the next blank line or the end of the data; several lines are
            // joined with "\n".
            while (i < lines.length && !lines[i].trim().isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                // Anything between angle brackets is removed, so "<i>Hi</i>" becomes "Hi";
                // character entities are left as written.
                text.append(lines[i].replaceAll("<[^>]*>", "").trim());
                i++;
            }
            // A cue with an unreadable time (-1) or no length is dropped, but its text lines have
            // already been consumed.
            if (start >= 0 && end > start) {
                result.add(new Cue(start, end, text.toString()));
            }
        }
        return result;
    }

    /**
     * "hh:mm:ss.mmm", "mm:ss.mmm" or SRT's "hh:mm:ss,mmm" to milliseconds; -1 when unreadable.
     */
    private static long parseTime(String time) {
        try {
            // Example: "01:02:03.500" gives total 1*60+2 = 62 minutes, then 62*60000 + 3500 =
            // 3723500 ms; "02:03,5" gives 2*60000 + 3500 = 123500 ms; an empty or non-numeric
            // field throws NumberFormatException and gives -1.
            String[] parts = time.replace(',', '.').split(":");
            long total = 0;
            for (int p = 0; p < parts.length - 1; p++) {
                total = total * 60 + Long.parseLong(parts[p]);
            }
            double seconds = Double.parseDouble(parts[parts.length - 1]);
            return total * 60000 + Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Fetches the caption bytes off the main thread and keeps a direct reference to its owner, to
     * which it returns the result through loadCaptionData.
     */
    private static final class CaptionLoader extends AsyncTask<String, Void, byte[]> {
        private final JalvilixCCUI owner;

        CaptionLoader(JalvilixCCUI owner) {
            this.owner = owner;
        }

        @Override
        protected byte[] doInBackground(String... urls) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Any status other than 200 means no captions: null is returned and onPostExecute
                // does nothing.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    AnvtLog.e(TAG, "Caption file not loaded: " + connection.getResponseCode() + " " + urls[0]);
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads to the end of the stream into memory, 4 KB at a time.
                while ((n = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                return out.toByteArray();
            } catch (IOException | ClassCastException e) {
                AnvtLog.e(TAG, "Caption file not loaded: " + e.getMessage());
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(byte[] data) {
            // A failed download or a cancelled task leaves the cue list as it is.
            if (data != null && !isCancelled()) {
                owner.loadCaptionData(data);
                // The count is read after loadCaptionData and without the lock; it only goes to
                // the log.
                AnvtLog.d(TAG, String.format(Locale.US, "%d caption cues loaded", owner.cues.size()));
            }
        }
    }
}
