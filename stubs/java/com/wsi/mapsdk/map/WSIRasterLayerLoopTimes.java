// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

/**
 * The frame times of the active raster layer's loop: frames at startMilli + i * stepMilli for
 * i = 0..steps, the last one at endMilli; nowStartMilli is the frame at or before the current time.
 */
public class WSIRasterLayerLoopTimes {
    private final String pastFutureMode;
    private final long startMilli;
    private final long endMilli;
    private final long stepMilli;
    private final long nowStartMilli;
    private final int numPastFrames;
    private final int numFutureFrames;

    WSIRasterLayerLoopTimes(WSIMapRasterLayerTimeDisplayMode mode, long startMilli, long endMilli, long stepMilli,
                            long nowStartMilli, int numPastFrames, int numFutureFrames) {
        this.pastFutureMode = mode.toString();
        this.startMilli = startMilli;
        this.endMilli = endMilli;
        this.stepMilli = stepMilli;
        this.nowStartMilli = nowStartMilli;
        this.numPastFrames = numPastFrames;
        this.numFutureFrames = numFutureFrames;
    }

    /** The name of the WSIMapRasterLayerTimeDisplayMode the loop was made for. */
    public String getPastFutureMode() {
        return pastFutureMode;
    }

    public long getStartMilli() {
        return startMilli;
    }

    public long getEndMilli() {
        return endMilli;
    }

    public long getStepMilli() {
        return stepMilli;
    }

    public long getNowStartMilli() {
        return nowStartMilli;
    }

    /** Frames before the frame at the current time. */
    public int getNumPastFrames() {
        return numPastFrames;
    }

    /** Frames after the frame at the current time. */
    public int getNumFutureFrames() {
        return numFutureFrames;
    }

    int getSteps() {
        return stepMilli == 0 ? 0 : (int) ((endMilli - startMilli) / stepMilli);
    }
}
