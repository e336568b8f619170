/*
 * Counts a grace period in whole steps. triggerGracePeriod opens a period only when a positive
 * length is set and none is running. Each incrementCounter call adds one, and the period closes
 * once the count reaches the length, which clears the counter and the last count-up value. The
 * midroll-reset and natural-playback flags are only stored and read back here.
 */
package com.cylara.cpc.player.adsModel;

/**
 * POJO for saving data required for grace periods
 */

public class GracePeriod {
    private boolean isInGracePeriod;
    /**
     * Left at 0, triggerGracePeriod never opens a period.
     */
    private int gracePeriod_in_seconds = 0;
    private int gracePeriodCounter;
    private Long lastCountUpForGracePeriod = (long) 0;
    private boolean resetMidrollGracePeriod;
    private boolean gracePeriodtoNaturalPlayback;

    public void setGracePeriod_in_seconds(int _gracePeriod_in_seconds) {
        gracePeriod_in_seconds = _gracePeriod_in_seconds;
    }

    public boolean isResetMidrollGracePeriod() {
        return resetMidrollGracePeriod;
    }

    public void setResetMidrollGracePeriod(boolean resetMidrollGracePeriod) {
        this.resetMidrollGracePeriod = resetMidrollGracePeriod;
    }

    public boolean isGracePeriodtoNaturalPlayback() {
        return gracePeriodtoNaturalPlayback;
    }

    public void setGracePeriodtoNaturalPlayback(boolean gracePeriodInNaturalPlayback) {
        gracePeriodtoNaturalPlayback = gracePeriodInNaturalPlayback;
    }

    public Long getlastCountUpForGracePeriod() {
        return lastCountUpForGracePeriod;
    }


    /**
     * With a length of 3: trigger sets the counter to 0, and the third call brings it to 3, which
     * ends the period. Calls made outside a period still raise the counter, but endGracePeriod
     * then changes nothing, and the next trigger sets it back to 0.
     */
    public void incrementCounter(Long _lastCountUpforGracePeriod) {
        gracePeriodCounter++;

        if (lastCountUpForGracePeriod != _lastCountUpforGracePeriod) {
            lastCountUpForGracePeriod = _lastCountUpforGracePeriod;
        }
        if (gracePeriodCounter >= gracePeriod_in_seconds) {
            endGracePeriod();
        }



    }

    public void triggerGracePeriod() {

        // Repeated triggers while a period is active do not restart it; the counter is cleared
        // only when a new period starts.
        if (gracePeriod_in_seconds > 0 && !isInGracePeriod) {
            isInGracePeriod = true;
            gracePeriodCounter = 0;
        }

    }


    /**
     * Has an effect only while a period is active.
     */
    private void endGracePeriod() {
        if (isInGracePeriod) {
            isInGracePeriod = false;
            lastCountUpForGracePeriod = (long) 0;
            gracePeriodCounter = 0;
        }
    }

    public boolean isInGracePeriod() {
        return isInGracePeriod;
    }


}
