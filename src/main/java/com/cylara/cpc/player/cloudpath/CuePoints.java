package com.cylara.cpc.player.cloudpath;

import android.content.Context;

import com.cylara.cpc.cloudpathshared.CloudpathShared;

import java.util.ArrayList;

public class CuePoints {
    private static final String FORMAT = "\\d+(\\.\\d+)?";

    private String startPreviouslyOnSequence, endPreviouslyOnSequence, startTitleSequence, endTitleSequence, startTeaseSequence, endTeaseSequence;
    private ArrayList<Float> allPoints = new ArrayList<>();

    public CuePoints(String startTitleSequence, String endTitleSequence, String startPreviouslyOnSequence, String endPreviouslyOnSequence, String startTeaseSequence, String endTeaseSequence) {
        this.startTitleSequence = startTitleSequence;
        this.endTitleSequence = endTitleSequence;
        this.startPreviouslyOnSequence = startPreviouslyOnSequence;
        this.endPreviouslyOnSequence = endPreviouslyOnSequence;
        this.startTeaseSequence = startTeaseSequence;
        this.endTeaseSequence = endTeaseSequence;
        createCueList();
    }

    public boolean hasTitleSkip() {
        return (!startTitleSequence.equals("") || !endTitleSequence.equals(""));
    }

    public boolean hasTeaseSkip() {
        return (!startTeaseSequence.equals("") || !endTeaseSequence.equals(""));
    }

    public boolean hasRecapSkip() {
        return (!startPreviouslyOnSequence.equals("") || !endPreviouslyOnSequence.equals(""));
    }

    public boolean validTitleSkip() {
        Float startTitle = getStartTitleSequence();
        Float endTitle = getEndTitleSequence();

        if (startTitle == null || endTitle == null) {
            return false;
        } else {
            return (endTitle > startTitle);
        }
    }

    public boolean validRecapSkip() {
        Float startRecap = getStartPreviouslyOnSequence();
        Float endRecap = getEndPreviouslyOnSequence();

        if (startRecap == null || endRecap == null) {
            return false;
        } else {
            return (endRecap > startRecap);
        }
    }

    public boolean validTeaseSkip() {
        Float startTease = getStartTeaseSequence();
        Float endTease = getEndTeaseSequence();

        if (startTease == null || endTease == null) {
            return false;
        } else {
            return (endTease > startTease);
        }
    }

    // each getter returns the value as a number only when it matches FORMAT, otherwise null
    public Float getStartTitleSequence() {
        return (startTitleSequence != "" && startTitleSequence.matches(FORMAT)) ? Float.valueOf(startTitleSequence) : null;
    }

    public Float getEndTitleSequence() {
        return (endTitleSequence != "" && endTitleSequence.matches(FORMAT)) ? Float.valueOf(endTitleSequence) : null;
    }

    public Float getStartPreviouslyOnSequence() {
        return (startPreviouslyOnSequence != "" && startPreviouslyOnSequence.matches(FORMAT)) ? Float.valueOf(startPreviouslyOnSequence) : null;
    }

    public Float getEndPreviouslyOnSequence() {
        return (endPreviouslyOnSequence != "" && endPreviouslyOnSequence.matches(FORMAT)) ? Float.valueOf(endPreviouslyOnSequence) : null;
    }

    public Float getStartTeaseSequence() {
        return (startTeaseSequence != "" && startTeaseSequence.matches(FORMAT)) ? Float.valueOf(startTeaseSequence) : null;
    }

    public Float getEndTeaseSequence() {
        return (endTeaseSequence != "" && endTeaseSequence.matches(FORMAT)) ? Float.valueOf(endTeaseSequence) : null;
    }

    private void fireStartTeaseSequence(Context context) {

        if (validTeaseSkip()) {
            CloudpathShared.sendBroadcastWithEvent(context,
                    CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStartTease, null);
        }
    }

    private void fireEndTeaseSequence(Context context) {

        if (validTeaseSkip()) {
            CloudpathShared.sendBroadcastWithEvent(context,
                    CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverEndTease, null);
        }
    }

    private void fireStartTitleSequence(Context context) {

        if (validTitleSkip()) {
            CloudpathShared.sendBroadcastWithEvent(context,
                    CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStartTitle, null);
        }
    }

    private void fireEndTitleSequence(Context context) {

        if (validTitleSkip()) {
            CloudpathShared.sendBroadcastWithEvent(context,
                    CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverEndTitle, null);
        }
    }

    private void fireStartPreviouslyOnSequence(Context context) {

        if (validRecapSkip()) {
            CloudpathShared.sendBroadcastWithEvent(context,
                    CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStartPreviouslyOn, null);
        }
    }

    private void fireEndPreviouslyOnSequence(Context context) {

        if (validRecapSkip()) {
            CloudpathShared.sendBroadcastWithEvent(context,
                    CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverEndPreviouslyOn, null);
        }
    }

    // the list index identifies which cue point event fires
    private void createCueList(){
        allPoints.add(0, getStartTeaseSequence());
        allPoints.add(1, getEndTeaseSequence());

        allPoints.add(2, getStartTitleSequence());
        allPoints.add(3, getEndTitleSequence());

        allPoints.add(4, getStartPreviouslyOnSequence());
        allPoints.add(5, getEndPreviouslyOnSequence());
    }

    public void fireCuePointEvent(Context context, long playerPosition, float sequence){

        if (allPoints.contains(sequence)) {
            if (sequence != playerPosition) {
                // Every cue point at this value fires, as two may share one (e.g. tease end and
                // title start).
                for (int index = 0; index < allPoints.size(); index++) {
                    if (!Float.valueOf(sequence).equals(allPoints.get(index))) continue;
                    switch (index){
                        case 0:
                            fireStartTeaseSequence(context);
                            break;
                        case 1:
                            fireEndTeaseSequence(context);
                            break;
                        case 2:
                            fireStartTitleSequence(context);
                            break;
                        case 3:
                            fireEndTitleSequence(context);
                            break;
                        case 4:
                            fireStartPreviouslyOnSequence(context);
                            break;
                        case 5:
                            fireEndPreviouslyOnSequence(context);
                            break;
                    }
                }
            }
        }
    }
}
