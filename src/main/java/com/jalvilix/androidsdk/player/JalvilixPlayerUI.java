/*
 * A RelativeLayout that inflates the player_ui layout and takes its video, control bar, closed
 * caption and VPAID child views out of it by id. Callers work through three inner facades, cc,
 * controlBar and player. Each facade method forwards one call to the caption view, the control bar
 * view or the video view and returns that view's result. Every constructor runs initViews right
 * after super, so the child fields are assigned before any facade method can run. setListener,
 * onResume and releaseViews send lifecycle calls to the child views together.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.mediarouter.app.MediaRouteButton;

import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.util.InteractionListener;
import com.jalvilix.androidsdk.util.UICallback;
import com.google.vr.sdk.widgets.video.VrVideoView;

import java.util.ArrayList;

/**
 * This is an overall holding UI view which will hold the video player,
 * controlbar , CC layout.
 */
public class JalvilixPlayerUI extends RelativeLayout {
    /**
     * Assigned once in initViews from the inflated tree; every PlayerAPI call lands here, as do
     * onResume, setListener and releaseViews.
     */
    protected JalvilixVideoUI videoView;
    /**
     * Target of every ControlBarAPI call; it also receives the shared listener and the release
     * call.
     */
    protected JalvilixControlBarUI controlBarView;
    /**
     * Target of every CCAPI call; it is the one view besides videoView that receives onResume.
     */
    protected JalvilixCCUI ccView;

    protected JalvilixVpaidView vpaidView;

    /**
     * Inner, non-static instances read the enclosing view's fields only when a method runs. They
     * can be built during field initialisation, before initViews assigns those fields.
     */
    public CCAPI cc = new CCAPI();
    public ControlBarAPI controlBar = new ControlBarAPI();
    public PlayerAPI player = new PlayerAPI();

    /**
     * Passed unchanged through player.setChannelLogo to the video view.
     */
    public enum LogoPosition {
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP_LEFT,
        TOP_RIGHT
    }

    /**
     * Selects the overlay button in setOverlayButtonIcon, isOverlayButtonShown and
     * setOverlayButtonVisibility.
     */
    public enum OverlayButtonTypes {
        PLAY,
        PAUSE,
        ERROR
    }


    /**
     * <p> Video title position enumerator </p>
     */
    public enum TitleBarPosition {
        BOTTOM, TOP
    }
    /**
     * Keys for isButtonActive, setButtonActive, setButtonTextColor, setButtonVisibility, and the
     * entries of both setButtonOrder lists.
     */
    public enum ControlBarButtons {
        CC,
        CHANNEL_TITLE,
        FULLSCREEN,
        GO_LIVE,
        PLAY,
        SEEKBAR,
        TOTAL_TIME,
        MEDIA_ROUTE
    }

    /**
     * Chooses which icon setButtonIcon replaces with the given drawable.
     */
    public enum ControlBarButtonIcons {
        BITRATE,
        BITRATE_ON,
        CC_OFF,
        CC_ON,
        FULLSCREEN_OFF,
        FULLSCREEN_ON,
        PAUSE,
        PLAY,
        SEEKBAR_PROGRESS,
        SEEKBAR_THUMB
    }

    /**
     * Passed together with an edge colour string to cc.setClosedCaptionEdgeStyle.
     */
    public enum ClosedCaptionEdgeType {
        NONE,
        DROP_SHADOW,
        UNIFORM
    }

    /**
     * <p> To manipulate Closed Caption UI object as part of MediaPlayerUI, <br>
     * Use the instance field cc.* to access all the following funcionality</p>
     */
    public class CCAPI {
        //
        // Close caption API interface
        //

        public void toggle() {
            // Like every forwarder here, this dereferences ccView directly; a layout lacking the
            // jalvilixCC id would make these calls throw.
            ccView.toggle();
        }
        /**
         * Returns nothing; both coordinates go to the caption view's method of the same name
         * unchanged.
         */
        public void getClosedCaptionPosition(float closedCaptionX, float closedCaptionY) { ccView.getClosedCaptionPosition(closedCaptionX, closedCaptionY); }
        public float getClosedCaptionX() { return ccView.getClosedCaptionX(); }
        public void setClosedCaptionX(float closedCaptionX) { ccView.setClosedCaptionX(closedCaptionX); }
        public float getClosedCaptionY() { return ccView.getClosedCaptionY(); }
        public void setClosedCaptionY(float closedCaptionY) { ccView.setClosedCaptionY(closedCaptionY); }
        public void setClosedCaptionBackgroundColor(String backgroundColor) { ccView.setClosedCaptionBackgroundColor(backgroundColor); }
        public void setClosedCaptionBackgroundOpacity(int value) { ccView.setClosedCaptionBackgroundOpacity(value); }
        public void setClosedCaptionEdgeStyle(ClosedCaptionEdgeType closedCaptionEdgeType, String edgeColor) { ccView.setClosedCaptionEdgeStyle(closedCaptionEdgeType, edgeColor); }
        public void setClosedCaptionHighlightColor(String string) {
            ccView.setClosedCaptionHighlightColor(string);
        }
        public void setClosedCaptionHighlightOpacity(int value) { ccView.setClosedCaptionHighlightOpacity(value); }
        public void setClosedCaptionTextColor(String color) { ccView.setClosedCaptionTextColor(color); }
        public void setClosedCaptionTextOpacity(int value) { ccView.setClosedCaptionTextOpacity(value); }
        public void setClosedCaptionTextSize(int textSize) { ccView.setClosedCaptionTextSize(textSize); }
        public void setClosedCaptionTypeFace(Typeface closedCaptionTypeFace) { ccView.setClosedCaptionTypeFace(closedCaptionTypeFace); }
        public void setClosedCaptionVisibitility(int visibility) { ccView.setClosedCaptionVisibitility(visibility); }
        /**
         * Java protected also grants package access, so the player classes in this package can
         * reach these caption operations while apps outside the package cannot.
         */
        protected void resetCaptions() { ccView.resetCaptions(); }
        protected boolean isCaptionsVisible() { return ccView.isCaptionsVisible(); }
        protected void loadCaptionFile(String src) { ccView.loadCaptionFile(src); }
        protected void loadCaptionData(byte[] data ){ ccView.loadCaptionData(data); }
        protected boolean hasCaptions() { return ccView.hasCaptions(); }
    }

    /**
     * <p> To manipulate ControlBar-UI as part of MediaPlayerUI <br>
     * Use the instance field controlBar.* to access
     * all the following functionality</p>
     */
    public class ControlBarAPI {
        //controlBar API interface
        public View getBottomView() { return  controlBarView.getBottomView(); }
        /**
         * Reads the control bar's getAutoHide, paired with the public setAutoHide below.
         */
        protected boolean isAutoHide() { return controlBarView.getAutoHide(); }
        public boolean isButtonActive(ControlBarButtons button) { return controlBarView.isButtonActive(button); }
        protected int getHideTimeoutDuration() { return controlBarView.getHideTimeoutDur(); }
        protected void setAdMarkers(double [] markers) { controlBarView.setAdMarkers(markers); }
        protected MediaRouteButton getMediaRouteButton() { return controlBarView.getMediaRouteButton(); }
        public View getTopView() { return  controlBarView.getTopView(); }
        /**
         * Maps to the control bar's hasControlBar.
         */
        protected boolean isLayoutVisible() { return controlBarView.hasControlBar(); }
        public void setAutoHide(boolean autoHide) {
            controlBarView.setAutoHide(autoHide);
        }
        public void setAutoTitle(boolean autoTitle) {
            controlBarView.setAutoTitle(autoTitle);
        }
        public void setBackgroundColor(String color, float opacity) { controlBarView.setBackgroundColor(color, opacity); }
        public void setButtonActive(ControlBarButtons button, boolean active) { controlBarView.setButtonActive(button, active); }
        public void setButtonIcon(ControlBarButtonIcons buttonIcon, Drawable drawableIcon) { controlBarView.setButtonIcon(buttonIcon, drawableIcon); }
        /**
         * Both lists are handed over as given, one for each side of the bar.
         */
        public void setButtonOrder(ArrayList<ControlBarButtons> leftOrder, ArrayList<ControlBarButtons> rightOrder) { controlBarView.setButtonOrder(leftOrder, rightOrder); }
        public boolean setButtonTextColor(ControlBarButtons button, String color) { return controlBarView.setButtonTextColor(button, color); }
        public void setButtonVisibility(ControlBarButtons button, int visibility) { controlBarView.setButtonVisibility(button, visibility); }
        public void setChannelTitle(String channelTitle) { controlBarView.setChannelTitle(channelTitle); }
        public void setHideTimeoutDur(int hideTimeoutDur) {
            controlBarView.setHideTimeoutDur(hideTimeoutDur);
        }
        public void setInteractionListener(InteractionListener interactionListener) { controlBarView.setInteractionListener(interactionListener); }
        public void setLiveIndicatorSettings(String goLiveText, String liveText, String backgroundColor, String textColor) { controlBarView.setLiveIndicatorSettings(goLiveText, liveText, backgroundColor, textColor); }
        public void setTitleTextStyle(String type, int size) { controlBarView.setTitleTextStyle(type, size); }
        public void setVideoTime(long currentTime, long totalTime) { controlBarView.setVideoTime(currentTime, totalTime); }
        public void setVideoTitle(String videoTitle, boolean enabled) { controlBarView.setVideoTitle(videoTitle, enabled); }
        public void setVideoTitlePosition(JalvilixPlayerUI.TitleBarPosition pos) { controlBarView.setVideoTitlePosition(pos); }
        public void setMediaRouteButton(MediaRouteButton mediaRouteButton) { controlBarView.setMediaRouteButton(mediaRouteButton); }
        /**
         * The protected setters from here down are reachable only from this package and
         * subclasses.
         */
        protected void setDelayedLive(boolean delayedLive) { controlBarView.setDelayedLive(delayedLive); }
        protected void setPlaybackMode(JalvilixControlBarUI.Mode mode) { controlBarView.setPlaybackMode(mode); }
        protected void setPlaying(boolean playing) { controlBarView.setPlaying(playing); }
        protected void setSeekProgress(int progress) { controlBarView.setSeekProgress(progress); }
    }

    /**
     * <p> To manipulate Player-View as part of MediaPlayerUI, <br>
     * Use the instance field player.* to access all the following funcionality</p>
     */
    public class PlayerAPI {
        //Player API interface
        public final int getHeightVideo() { return videoView.getHeight(); }
        /**
         * Both size getters return the video view's laid-out size, which is 0 before the first
         * layout pass.
         */
        public final int getWidthVideo() { return videoView.getWidth(); }
        public void setAdFullScreenButtonEnabled(boolean isAllow) { videoView.setAdFullScreenButtonEnabled(isAllow); }
        public void setAdFullScreenButtonVisibility(int visibility) { videoView.setAdFullScreenButtonVisibility(visibility); }
        public void setChannelLogo(Bitmap logoImage, LogoPosition pos, float alpha) { videoView.setChannelLogo(logoImage, pos, alpha); }
        public void setChannelLogoVisibility(int visibility) { videoView.setChannelLogoVisibility(visibility); }
        public void setMaxNumDebugMessages(int max) { videoView.setMaxNumDebugMessages(max); }
        public void setOverlayButtonIcon(OverlayButtonTypes type, Drawable icon) {
            videoView.setOverlayButtonIcon(type, icon);
        }
        public void setProgressBarIcon(Drawable data) {
            videoView.setProgressBarIcon(data);
        }
        /**
         * Forwards the explicit width and height to the video view itself; this holder's own size
         * is unchanged.
         */
        public void setVideoViewSize(int width, int height) { videoView.setVideoViewSize(width,height); }
        public void addDebugMessage(String debugMessage) { videoView.addDebugMessage(debugMessage); }
        public void showMessageDialog(String title, String message, Bundle args) { videoView.showMessageDialog(title, message, args); }
        public void showYesNoDialog(String message, Bundle args) { videoView.showYesNoDialog(message, args); }
        public void toggleDebugMenu() {
            videoView.toggleDebugMenu();
        }
        public JalvilixSurfaceView getSurfaceView() { return videoView.getSurfaceView(); }
        /**
         * Exposes the video view's VR widget to package code.
         */
        protected VrVideoView getVrView() { return videoView.getVrView(); }
        protected void resetVideo() { videoView.resetVideo(); }
        protected void showVideo() { videoView.showVideo(); }
        protected boolean isOverlayButtonShown(OverlayButtonTypes type) { return videoView.isOverlayButtonShown(type); }
        protected void setOverlayButtonVisibility(OverlayButtonTypes type, int visibility) { videoView.setOverlayButtonVisibility(type, visibility); }
        protected void play() { videoView.play(); }
        protected void pause() { videoView.pause();}
        protected void setAdPlaying(boolean adPlaying) { videoView.setAdPlaying(adPlaying); }
    }

    /**
     * Constructor for creating the view in code; like the other two, it builds the child tree at
     * once.
     */
    public JalvilixPlayerUI(Context context) {
        super(context);
        this.initViews(context);
    }

    /**
     * Constructor with an explicit default style; the style goes only to RelativeLayout, and
     * initViews sees only the context.
     */
    public JalvilixPlayerUI(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.initViews(context);
    }

    /**
     * Constructor used when inflating from XML; the attribute set is consumed by RelativeLayout
     * alone.
     */
    public JalvilixPlayerUI(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews(context);
    }

    /**
     * Only the video and caption views are resumed; the control bar gets no resume call.
     */
    public void onResume() {
        videoView.onResume();
        ccView.onResume();
    }

    /**
     * The same UICallback instance is shared by all three child views, so events from any of them
     * reach one handler.
     */
    protected void setListener(UICallback listener) {
        videoView.setListener(listener);
        ccView.setListener(listener);
        controlBarView.setListener(listener);
    }

    /**
     * Releases video, then control bar, then captions; the fields keep their references
     * afterwards.
     */
    protected void releaseViews() {
        videoView.release();
        controlBarView.release();
        ccView.release();
    }

    private void initViews(Context context) {
        // With a null root, the layout's own root layout_* attributes are not applied. The tree is
        // attached further down through addView without params, so RelativeLayout's default params
        // are used.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.player_ui, null);
        videoView = relativeLayout.findViewById(R.id.jalvilixVideo);
        // The debug message cap starts at 30 before any caller runs; player.setMaxNumDebugMessages
        // can replace it later.
        videoView.setMaxNumDebugMessages(30);
        controlBarView = relativeLayout.findViewById(R.id.jalvilixControlBar);
        // Lookups search the detached inflated tree, so they work before it becomes a child of
        // this view.
        ccView = relativeLayout.findViewById(R.id.jalvilixCC);

        vpaidView = relativeLayout.findViewById(R.id.adVpaidView);

        // The inflated tree becomes the single direct child of this view only after all lookups
        // are done.
        addView(relativeLayout);
    }
}
