// Stand-in for the FreeWheel AdManager SDK (not served by any registry here): only what this app calls.
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

import tv.freewheel.ad.request.config.AdRequestConfiguration;

/** One ad request and the slots of its response. */
public interface IAdContext {
    IConstants getConstants();

    void setActivity(Activity activity);

    Activity getActivity();

    void registerVideoDisplayBase(ViewGroup videoDisplayBase);

    void addEventListener(String eventType, IEventListener listener);

    void submitRequestWithConfiguration(AdRequestConfiguration configuration, int timeoutSeconds);

    void setActivityState(IConstants.ActivityState state);

    IConstants.ActivityState getActivityState();

    void setVideoState(IConstants.VideoState state);

    IConstants.VideoState getVideoState();

    ArrayList<ISlot> getTemporalSlots();

    ArrayList<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass timePositionClass);

    ISlot getSlotByCustomId(String customId);
}
