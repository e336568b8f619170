/*
 * A player control bar view that inflates its own layout and keeps its controls in arrays indexed
 * by the ordinals of the ControlBarButtons and ControlBarButtonIcons enums. Button clicks and
 * seek-bar touch callbacks are turned into UICallback events, optionally with a Bundle, and passed
 * through fireUIEvent to the registered listener. Setters change shared state such as playing,
 * buttonActive, icons and the left/right button order, then call updateButtonIcons or
 * updateButtonLayout to bring the views in line with it. The stored duration links setVideoTime to
 * the seek math, so a seek percentage becomes a position only after a duration has been set.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.InteractionListener;
import com.jalvilix.androidsdk.util.UICallback;
import com.jalvilix.androidsdk.util.UtilityDateFunctions;

import java.util.ArrayList;
import java.util.Date;

/**
 * Registers itself as the click listener of every control and as the seek bar's listener, so one
 * instance handles all input from the bar.
 */
public class JalvilixControlBarUI extends RelativeLayout implements View.OnClickListener, JalvilixSeekBarUI2.JalvilixSeekBarUIListener {

    private final static String LOG_TAG = "JalvilixControlBar";
    /**
     * Applies only when the title sits in the bottom bar; a 60-character title there is cut to 50
     * characters plus "...", 53 in all.
     */
    private static final int MAX_TITLE_LENGTH = 50;

    private Context context;
    private UICallback uiCallback;
    private RelativeLayout controlBar;
    private RelativeLayout bottomBarHolder;
    private RelativeLayout topBarHolder;
    /**
     * Indexed by ControlBarButtons ordinal; entries stay null for any constant that init does not
     * look up, such as MEDIA_ROUTE until getMediaRouteButton or setMediaRouteButton fills it.
     */
    private View[] buttons;
    private View topBarBackground;
    private View bottomBarBackground;
    /**
     * Indexed by ControlBarButtonIcons ordinal; a null seek bar entry means the seek bar keeps its
     * own drawable.
     */
    private Drawable[] buttonIcons;
    private TextView videoTitle;

    /**
     * True from the start of a seek-bar drag until it is released.
     */
    protected boolean seeking = false;
    private boolean autoTitle;
    private boolean autoHide;
    private InteractionListener interactionListener;

    private ArrayList<JalvilixPlayerUI.ControlBarButtons> leftButtons;
    private ArrayList<JalvilixPlayerUI.ControlBarButtons> rightButtons;
    /**
     * Per-button flag; only the CC and FULLSCREEN entries change which icon is shown.
     */
    private boolean[] buttonActive;

    private boolean playing = false;
    /**
     * Starting at -1 makes the first go-live press pass the 4000 ms gap check.
     */
    private long lastGoLiveTime = -1;
    /**
     * Only stored and returned through the get and set methods here.
     */
    private int hideTimeoutDuration = 2500;
    /**
     * Last duration given to setVideoTime; seek percentages are scaled by it, and a value of -1 or
     * less means no known total.
     */
    private long duration;
    /**
     * The colour and text fields below are applied by setDelayedLive and must be strings
     * Color.parseColor accepts.
     */
    private String liveTextColor = "#FFFFFF";
    private String delayedLiveTextColor = "#FFFFFF";
    private String liveText = "LIVE";
    private String delayedLiveText = "Go LIVE";
    private JalvilixPlayerUI.TitleBarPosition titleBarPosition = JalvilixPlayerUI.TitleBarPosition.TOP;

    protected enum Mode {
        LIVE, VOD;

        /**
         * Maps an index to a constant by declaration order, 0 to LIVE and 1 to VOD; any other
         * index throws ArrayIndexOutOfBoundsException.
         */
        public static Mode getMode(int i) {
            return Mode.values()[i];
        }
    }

    /**
     * Every constructor finishes in init, so all views and arrays exist once construction returns.
     */
    public JalvilixControlBarUI(Context context) {
        super(context);
        init(context);
    }

    public JalvilixControlBarUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JalvilixControlBarUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected boolean getAutoHide() {
        return this.autoHide;
    }

    public void setAutoHide(boolean enabled) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setAutoHide: " + enabled);
        this.autoHide = enabled;
        // Fires the change event on every call, even when the value has not changed.
        fireUIEvent(UICallback.UIEvent.CONTROL_BAR_AUTO_HIDE_CHANGED, null);
    }

    public View getBottomView() {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::getBottomView: " + (bottomBarHolder == null));
        return bottomBarHolder;
    }

    public View getTopView() {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setHideTimeoutDur: " + (topBarHolder == null));
        return topBarHolder;
    }

    @Override
    public void onClick(View v) {
        // Stays null for views with no event here, such as the time label; fireUIEvent then drops
        // it, but the interaction listener is still told.
        UICallback.UIEvent event = null;
        Bundle args = null;

        // Compares by identity against the views held in the buttons array.
        if (v == buttons[JalvilixPlayerUI.ControlBarButtons.PLAY.ordinal()]) {
            event = UICallback.UIEvent.PLAY_BUTTON_CLICK;
        }
        else if (v == buttons[JalvilixPlayerUI.ControlBarButtons.GO_LIVE.ordinal()]) {
            // ignore repeated go-live presses within a short interval.
            if ((new Date().getTime() - lastGoLiveTime) > 4000) {
                // Only an accepted press moves the window. With a press at 10000 ms, a press at
                // 12000 is ignored (gap 2000) and one at 14001 is accepted.
                event = UICallback.UIEvent.GO_LIVE_REQUEST;
                lastGoLiveTime = new Date().getTime();
            }
            else {
                AnvtLog.d(LOG_TAG, "Go live request ignored.");
            }
        }
        else if (v == buttons[JalvilixPlayerUI.ControlBarButtons.CC.ordinal()]) {
            event = UICallback.UIEvent.CC_BUTTON_CLICK;
            args = new Bundle();
            // Tells the receiver the caption toggle came from a user tap.
            args.putBoolean("fromUser", true);
        }
        else if (v == buttons[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()]) {
            event = UICallback.UIEvent.FULLSCREEN_BUTTON_CLICK;
        }

        fireUIEvent(event, args);

        // Runs after every click, including ignored go-live presses and clicks that raise no
        // event.
        if (interactionListener != null) {
            interactionListener.onTouchUp();
        }
    }

    @Override
    public void onStartTrackTouchEvent() {
        // Set before the event fires, so the receiver already sees the drag in progress.
        seeking = true;
        fireUIEvent(UICallback.UIEvent.UI_INTERRACT, null);
    }

    @Override
    public void onStopTrackTouchEvent(float progress) {
        // Seeks to the very end of the stream are clamped just short of it.
        if (progress >= 99.5) {
            progress = 99.5F;
        }

        seeking = false;

        Bundle b = new Bundle();

        // With duration 600000 and progress 50 the seek is 300000; progress 100 is clamped to
        // 99.5, giving 597000.
        long seek = (long) (duration * (progress / 100.0F));
        b.putLong("seekPosition", seek);

        fireUIEvent(UICallback.UIEvent.SEEK_REQUEST, b);
    }

    @Override
    public void onProgressChangeEvent(float progress) {
        // The cast applies to progress alone, so 42.7 becomes 42 and, with duration 600000, the
        // label shows 42 * 600000 / 100 = 252000 while dragging.
        setVideoTime(((int) progress * duration) / 100, duration);
        fireUIEvent(UICallback.UIEvent.UI_INTERRACT, null);
    }

    public void setAutoTitle(boolean enabled) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setAutoTitle: " + enabled);
        autoTitle = enabled;
    }

    public void setBackgroundColor(String color, float opacity) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setBackgroundColor: "   + color + "|" + opacity);

        // Both bars get the same colour and opacity; an unparseable colour makes Color.parseColor
        // throw IllegalArgumentException before any view changes.
        bottomBarBackground.setBackgroundColor(Color.parseColor(color));
        topBarBackground.setBackgroundColor(Color.parseColor(color));
        bottomBarBackground.setAlpha(opacity);
        topBarBackground.setAlpha(opacity);
    }

    public void setButtonIcon(JalvilixPlayerUI.ControlBarButtonIcons icon, Drawable d) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setButtonIcon: " + icon + "|" + (d == null));
        // Applied at once by updateButtonIcons; a null here clears the image of a play, caption or
        // fullscreen button, but leaves the seek bar as it is.
        buttonIcons[icon.ordinal()] = d;

        updateButtonIcons();
    }

    public void setButtonOrder(ArrayList<JalvilixPlayerUI.ControlBarButtons> left, ArrayList<JalvilixPlayerUI.ControlBarButtons> right) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setButtonOrder: ");

        // The lists are kept as given, not copied, and they decide the order of the two button
        // chains laid out next.
        leftButtons = left;
        rightButtons = right;

        updateButtonLayout();
    }

    public boolean setButtonTextColor(JalvilixPlayerUI.ControlBarButtons buttonID, String color) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setButtonTextColor: ");
        try {
            // A view that is not a TextView throws ClassCastException, a missing one throws
            // NullPointerException, and both end in the catch below.
            TextView tv = (TextView) buttons[buttonID.ordinal()];
            tv.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            // Covers buttons that are not text views and invalid colors.
            AnvtLog.d(LOG_TAG, "Unable to set the text color for this button: " + buttonID);
            return false;
        }

        return true;
    }

    public void setButtonVisibility(JalvilixPlayerUI.ControlBarButtons buttonID, int visibility) {
        // Unset entries such as MEDIA_ROUTE before creation are ignored.
        View b = buttons[buttonID.ordinal()];
        if (b == null) {
            return;
        }
        if (visibility == INVISIBLE) {
            // Hidden buttons take no space, and updateButtonLayout skips them, so the chain closes
            // up around them.
            visibility = GONE;
        }
        b.setVisibility(visibility);

        // Rebuilds both chains so the neighbours re-anchor around the changed button.
        updateButtonLayout();
    }

    public void setChannelTitle(String title) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setChannelTitle: " + title);
        ((TextView) buttons[JalvilixPlayerUI.ControlBarButtons.CHANNEL_TITLE.ordinal()]).setText(title);

        // Null or empty hides the label with INVISIBLE directly, keeping its space and skipping
        // the relayout that setButtonVisibility would do.
        if (title != null && title.length() > 0) {
            buttons[JalvilixPlayerUI.ControlBarButtons.CHANNEL_TITLE.ordinal()].setVisibility(VISIBLE);
        }
        else {
            buttons[JalvilixPlayerUI.ControlBarButtons.CHANNEL_TITLE.ordinal()].setVisibility(INVISIBLE);
        }
    }

    public void setInteractionListener(InteractionListener iacts) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setInteractionListener: " + (iacts == null));
        this.interactionListener = iacts;
    }

    public void setButtonActive(JalvilixPlayerUI.ControlBarButtons button, boolean isActive) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setButtonActive: " + button + " | "+ isActive);
        // Only CC and FULLSCREEN icons react to this flag; other buttons just store it.
        buttonActive[button.ordinal()] = isActive;

        updateButtonIcons();
    }

    public boolean isButtonActive(JalvilixPlayerUI.ControlBarButtons button) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::isButtonActive: " + button);
        return buttonActive[button.ordinal()];
    }

    public void setLiveIndicatorSettings(String text, String onColor, String offText, String offColor) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setLiveIndicatorSettings: " + text);
        // Nothing on screen changes until setDelayedLive is next called.
        liveText = text;
        liveTextColor = onColor;
        delayedLiveText = offText;
        delayedLiveTextColor = offColor;
    }

    public void setTitleTextStyle(String color, int style) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setTitleTextStyle: " + color + "|" + style);
        videoTitle.setTextColor(Color.parseColor(color));
        // style is a Typeface style constant such as Typeface.BOLD; a null family keeps the
        // default typeface.
        videoTitle.setTypeface(null, style);
    }

    public void setVideoTitlePosition(JalvilixPlayerUI.TitleBarPosition position) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setVideoTitlePosition: " + position);

        titleBarPosition = position;

        // With these rules a subject of 0 removes the rule and any nonzero subject sets it, so
        // each branch clears one parent alignment and sets the other.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBarHolder.getLayoutParams();

        if (position == JalvilixPlayerUI.TitleBarPosition.TOP) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            topBarBackground.setVisibility(VISIBLE);
        }
        else if (position == JalvilixPlayerUI.TitleBarPosition.BOTTOM) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            // In the bottom position the title's own background is hidden.
            topBarBackground.setVisibility(INVISIBLE);
        }

        // Reassigning the params makes the view apply the changed rules.
        topBarHolder.setLayoutParams(params);
    }


    //
    //
    // Internal methods.
    //
    //

    protected boolean hasControlBar() {
        // controlBar comes from the inflated layout and is null only if that layout has no view
        // with this id.
        return controlBar != null;
    }

    /**
     * Returns the go-live button to its live text, clears the title and removes the caption button
     * from the chain.
     */
    protected void resetState() {
        setDelayedLive(false);
        videoTitle.setText("");
        setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.CC, INVISIBLE);
    }

    /**
     * Passes the points straight to the seek bar; the view in the SEEKBAR slot must be a
     * JalvilixSeekBarUI2.
     */
    protected void setAdMarkers(double[] points) {
        ((JalvilixSeekBarUI2) buttons[JalvilixPlayerUI.ControlBarButtons.SEEKBAR.ordinal()]).setAdMarkers(points);
    }

    protected int getHideTimeoutDur() {
        return hideTimeoutDuration;
    }

    public void setHideTimeoutDur(int timeout) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setHideTimeoutDur: " + timeout);
        hideTimeoutDuration = timeout;
    }

    protected void setDelayedLive(boolean isOn) {
        // true shows the delayed text and colour, false shows the live ones.
        if (isOn) {
            setGoLiveText(delayedLiveText, Color.parseColor(delayedLiveTextColor));
        }
        else {
            setGoLiveText(liveText, Color.parseColor(liveTextColor));
        }
    }

    protected void setListener(UICallback listener) {
        this.uiCallback = listener;
    }

    protected void release() {
        // After this, fireUIEvent drops every event because no callback is set.
        uiCallback = null;
        interactionListener = null;
    }

    protected void setPlaybackMode(Mode mode) {
        // VOD shows the seek bar and time and hides go-live, and LIVE does the reverse. Each
        // setButtonVisibility call relays out both chains, four times in all.
        if (mode == Mode.VOD) {
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.GO_LIVE, INVISIBLE);
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.SEEKBAR, VISIBLE);
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME, VISIBLE);
        }
        else {
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.GO_LIVE, VISIBLE);
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.SEEKBAR, INVISIBLE);
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME, INVISIBLE);
        }

        setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.PLAY, VISIBLE);
    }

    protected void setPlaying(boolean isPlaying) {
        playing = isPlaying;
        // Swaps the play button between its play and pause icons.
        updateButtonIcons();
    }

    protected void setSeekProgress(int progress) {
        ((JalvilixSeekBarUI2) buttons[JalvilixPlayerUI.ControlBarButtons.SEEKBAR.ordinal()]).setProgress(progress);
    }

    /**
     * Also stores duration for the seek math. With duration -1 the label shows only the position;
     * otherwise it shows position and total joined by "/".
     */
    public void setVideoTime(long pos, long duration) {
        this.duration = duration;
        // Any value of -1 or less takes this branch, so only the position is shown.
        if (duration <= -1) {
            ((TextView) buttons[JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME.ordinal()])
                    .setText(UtilityDateFunctions.getTimeString(pos));
        }
        else {
            String text = UtilityDateFunctions.getTimeString(pos) + "/" + UtilityDateFunctions.getTimeString(duration);
            ((TextView) buttons[JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME.ordinal()]).setText(text);
        }
    }

    public void setVideoTitle(String title, boolean auto) {
        // Titles set automatically are dropped when auto titles are off; titles set by hand always
        // apply.
        if (autoTitle == false && auto == true) {
            return;
        }

        // Truncation applies only to the bottom position, where the title shares the bar with the
        // buttons.
        if (titleBarPosition == JalvilixPlayerUI.TitleBarPosition.BOTTOM && title.length() > MAX_TITLE_LENGTH) {
            title = title.substring(0, MAX_TITLE_LENGTH) + "...";
        }

        videoTitle.setText(title);
    }




    //
    //
    // Private methods.
    //
    //
    private void init(Context context) {
        this.context = context;

        // Inflated with no parent; it is attached to this view with addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.control_bar, null);

        controlBar = view.findViewById(R.id.controlBar);
        topBarHolder = view.findViewById(R.id.topBarHolder);
        bottomBarHolder = view.findViewById(R.id.bottomBarHolder);
        topBarBackground = view.findViewById(R.id.topBarBackground);
        bottomBarBackground = view.findViewById(R.id.bottomBarBackground);
        videoTitle = view.findViewById(R.id.videoTitle);

        // Default icons come from the SDK's drawables, and any of them can be replaced through
        // setButtonIcon.
        buttonIcons = new Drawable[JalvilixPlayerUI.ControlBarButtonIcons.values().length];
        buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.PLAY.ordinal()] = getResources().getDrawable(R.drawable.play);
        buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.PAUSE.ordinal()] = getResources().getDrawable(R.drawable.pause);
        buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.CC_ON.ordinal()] = getResources().getDrawable(R.drawable.captions_selected);
        buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.CC_OFF.ordinal()] = getResources().getDrawable(R.drawable.captions);
        buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.BITRATE.ordinal()] = getResources().getDrawable(R.drawable.settings);
        buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.BITRATE_ON.ordinal()] = getResources().getDrawable(R.drawable.settings_selected);
        buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.FULLSCREEN_ON.ordinal()] = getResources().getDrawable(R.drawable.fullscreen);
        buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.FULLSCREEN_OFF.ordinal()] = getResources().getDrawable(R.drawable.fullscreen_none);
        // Null means the seek bar keeps whatever drawables its own layout gives it.
        buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_PROGRESS.ordinal()] = null;
        buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_THUMB.ordinal()] = null;

        // MEDIA_ROUTE is not looked up here, so its slot starts null.
        buttons = new View[JalvilixPlayerUI.ControlBarButtons.values().length];
        buttons[JalvilixPlayerUI.ControlBarButtons.PLAY.ordinal()] = view.findViewById(R.id.playToggle);
        buttons[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()] = view.findViewById(R.id.fullscreenButton);
        buttons[JalvilixPlayerUI.ControlBarButtons.GO_LIVE.ordinal()] = view.findViewById(R.id.liveButton);
        buttons[JalvilixPlayerUI.ControlBarButtons.CC.ordinal()] = view.findViewById(R.id.closedCaptionButton);
        buttons[JalvilixPlayerUI.ControlBarButtons.CHANNEL_TITLE.ordinal()] = view.findViewById(R.id.channelTitle);
        buttons[JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME.ordinal()] = view.findViewById(R.id.videoTime);
        buttons[JalvilixPlayerUI.ControlBarButtons.SEEKBAR.ordinal()] = view.findViewById(R.id.seekBar);

        buttonActive = new boolean[JalvilixPlayerUI.ControlBarButtons.values().length];

        for (int i = 0; i < buttonActive.length; i++) {
            buttonActive[i] = false;
        }

        // Fullscreen starts active, so the first icon update shows FULLSCREEN_ON.
        buttonActive[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()] = true;

        autoTitle = true;
        autoHide = true;

        // From here the inflated views are children of this layout.
        addView(view);

        ((JalvilixSeekBarUI2) buttons[JalvilixPlayerUI.ControlBarButtons.SEEKBAR.ordinal()]).setJalvilixSeekBarUIListener(this);

        // Defaults
        leftButtons = new ArrayList<>();
        // Default chains: PLAY on the left; on the right FULLSCREEN sits at the edge, then
        // GO_LIVE, CC, CHANNEL_TITLE and TOTAL_TIME going leftward. SEEKBAR is in neither list, so
        // it keeps its position from the layout.
        leftButtons.add(JalvilixPlayerUI.ControlBarButtons.PLAY);

        rightButtons = new ArrayList<>();
        rightButtons.add(JalvilixPlayerUI.ControlBarButtons.FULLSCREEN);
        rightButtons.add(JalvilixPlayerUI.ControlBarButtons.GO_LIVE);
        rightButtons.add(JalvilixPlayerUI.ControlBarButtons.CC);
        rightButtons.add(JalvilixPlayerUI.ControlBarButtons.CHANNEL_TITLE);
        rightButtons.add(JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME);

        // Every view found gets this click listener and starts VISIBLE, so the first layout pass
        // places all of them.
        for (JalvilixPlayerUI.ControlBarButtons button : JalvilixPlayerUI.ControlBarButtons.values()) {
            if (buttons[button.ordinal()] != null) {
                buttons[button.ordinal()].setOnClickListener(this);
                buttons[button.ordinal()].setVisibility(VISIBLE);
            }
        }

        updateButtonLayout();
    }

    private void setGoLiveText(String text, int color) {
        SpannableString spanText = new SpannableString(text);
        // The bold span covers the whole text.
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, spanText.length(), 0);
        ((Button) buttons[JalvilixPlayerUI.ControlBarButtons.GO_LIVE.ordinal()]).setText(spanText);
        ((Button) buttons[JalvilixPlayerUI.ControlBarButtons.GO_LIVE.ordinal()]).setTextColor(color);
    }

    /**
     * Builds two chains in RelativeLayout terms: right-list views anchor leftward from the right
     * edge and left-list views rightward from the left edge. Each view is placed next to the
     * previous visible one in its list.
     */
    private void updateButtonLayout() {
        RelativeLayout.LayoutParams params;
        View lastView = null;

        for (JalvilixPlayerUI.ControlBarButtons button : rightButtons) {

            View view = buttons[button.ordinal()];

            // Skipping non-visible views makes the next visible one anchor to the last placed
            // view, so no gap is left.
            if (view.getVisibility() != VISIBLE) {
                continue;
            }

            params = (RelativeLayout.LayoutParams) view.getLayoutParams();

            // reset values
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            params.leftMargin = 0;
            // The dimension in pixels is divided by density, giving its dp count used as pixels;
            // for example 8dp at density 2 is 16 px, then 8.
            params.rightMargin = (int) (getResources().getDimension(R.dimen.control_bar_margin_between_views) /
                    getResources().getDisplayMetrics().density);

            // The first visible view anchors to the parent edge with the corner margin instead of
            // the between-views margin.
            if (lastView == null) {
                params.addRule(RelativeLayout.LEFT_OF, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = (int) (getResources().getDimension(R.dimen.control_bar_margin_between_corner) /
                        getResources().getDisplayMetrics().density);
            }
            else {
                // Anchoring uses view ids, so each chained view needs an id from the layout.
                params.addRule(RelativeLayout.LEFT_OF, lastView.getId());
            }

            view.setLayoutParams(params);
            view.requestLayout();

            lastView = view;
        }

        // The left chain starts fresh from the left edge.
        lastView = null;

        for (JalvilixPlayerUI.ControlBarButtons button : leftButtons) {

            View view = buttons[button.ordinal()];

            if (view.getVisibility() != VISIBLE) {
                continue;
            }

            params = (RelativeLayout.LayoutParams) view.getLayoutParams();

            // reset values
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.LEFT_OF, 0);
            params.rightMargin = 0;
            params.leftMargin = (int) (getResources().getDimension(R.dimen.control_bar_margin_between_views) /
                    getResources().getDisplayMetrics().density);

            // Mirror of the right chain: the first visible view is pinned to the left edge with
            // the corner margin.
            if (lastView == null) {
                params.addRule(RelativeLayout.RIGHT_OF, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = (int) (getResources().getDimension(R.dimen.control_bar_margin_between_corner) /
                        getResources().getDisplayMetrics().density);
            }
            else {
                params.addRule(RelativeLayout.RIGHT_OF, lastView.getId());
            }

            view.setLayoutParams(params);
            view.requestLayout();

            lastView = view;
        }

        // Requests one pass of the whole bar after all rules have changed.
        controlBar.requestLayout();
    }

    /**
     * PLAY, CC and FULLSCREEN must be ImageButtons for these casts to succeed.
     */
    private void updateButtonIcons() {
        if (playing) {
            ((ImageButton) buttons[JalvilixPlayerUI.ControlBarButtons.PLAY.ordinal()])
                    .setImageDrawable(buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.PAUSE.ordinal()]);
        }
        else {
            ((ImageButton) buttons[JalvilixPlayerUI.ControlBarButtons.PLAY.ordinal()])
                    .setImageDrawable(buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.PLAY.ordinal()]);
        }

        if (buttonActive[JalvilixPlayerUI.ControlBarButtons.CC.ordinal()]) {
            ((ImageButton) buttons[JalvilixPlayerUI.ControlBarButtons.CC.ordinal()])
                    .setImageDrawable(buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.CC_ON.ordinal()]);
        }
        else {
            ((ImageButton) buttons[JalvilixPlayerUI.ControlBarButtons.CC.ordinal()])
                    .setImageDrawable(buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.CC_OFF.ordinal()]);
        }

        if (buttonActive[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()]) {
            ((ImageButton) buttons[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()])
                    .setImageDrawable(buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.FULLSCREEN_ON.ordinal()]);
        }
        else {
            ((ImageButton) buttons[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()])
                    .setImageDrawable(buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.FULLSCREEN_OFF.ordinal()]);
        }

        JalvilixSeekBarUI2 seekbar = ((JalvilixSeekBarUI2) buttons[JalvilixPlayerUI.ControlBarButtons.SEEKBAR.ordinal()]);

        // Seek bar drawables are only replaced when one has been set, never reset to a default.
        if (buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_PROGRESS.ordinal()] != null) {
            seekbar.setProgressDrawable(buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_PROGRESS.ordinal()]);
        }

        if (buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_THUMB.ordinal()] != null) {
            seekbar.setThumbDrawable(buttonIcons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_THUMB.ordinal()]);
        }
    }

    /**
     * Events are dropped when null or when no callback is set, as after release.
     */
    private void fireUIEvent(UICallback.UIEvent event, Bundle b) {
        if (event == null) {
            return;
        }

        if (uiCallback != null) {
            uiCallback.onUIEvent(event, b);
        }
    }

    /**
     * Creates the button lazily and caches it in the buttons array, so later calls return the same
     * view. A view set through setMediaRouteButton is returned as it is, without being added to
     * any layout.
     */
    protected MediaRouteButton getMediaRouteButton() {
        MediaRouteButton mediaRoutButton = (MediaRouteButton) buttons[JalvilixPlayerUI.ControlBarButtons.MEDIA_ROUTE.ordinal()];


        if (mediaRoutButton == null) {
            // The new button is placed at the top right of the top bar with 10 px margins and
            // starts invisible.
            mediaRoutButton = new MediaRouteButton(context);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.topMargin = 10;
            params.rightMargin = 10;

            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            mediaRoutButton.setLayoutParams(params);
            mediaRoutButton.setVisibility(INVISIBLE);
            mediaRoutButton.setBackgroundColor(Color.WHITE);

            topBarHolder.addView(mediaRoutButton);

            buttons[JalvilixPlayerUI.ControlBarButtons.MEDIA_ROUTE.ordinal()] = mediaRoutButton;
        }

        return mediaRoutButton;
    }

    public void setMediaRouteButton(MediaRouteButton view) {
        // Only replaces the cached view; it neither adds this view to the layout nor removes one
        // created earlier.
        buttons[JalvilixPlayerUI.ControlBarButtons.MEDIA_ROUTE.ordinal()] = view;
    }
}
