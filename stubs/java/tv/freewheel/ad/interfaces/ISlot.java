// Stand-in for the FreeWheel AdManager SDK (not served by any registry here): only what this app calls.
package tv.freewheel.ad.interfaces;

import java.util.List;

/** An ad slot (a break) of the ad response. */
public interface ISlot {
    IConstants.TimePositionClass getSlotTimePositionClass();

    List<?> getAdInstances();

    void play();

    void pause();

    void resume();

    void stop();
}
