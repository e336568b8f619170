// Stand-in for the FreeWheel AdManager SDK (not served by any registry here): only what this app calls.
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.interfaces.IConstants;

/** A capability of the player, switched on or off for the ad request. */
public final class CapabilityConfiguration {
    public final String capability;
    public final IConstants.CapabilityStatus status;

    public CapabilityConfiguration(String capability, IConstants.CapabilityStatus status) {
        this.capability = capability;
        this.status = status;
    }
}
