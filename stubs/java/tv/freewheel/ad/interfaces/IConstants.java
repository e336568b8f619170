// Stand-in for the FreeWheel AdManager SDK (not served by any registry here): only what this app calls.
package tv.freewheel.ad.interfaces;

/** Names of events, event-data keys and capabilities, and the SDK's enumerations. */
public interface IConstants {
    enum IdType { CUSTOM }

    enum VideoAssetDurationType { EXACT }

    enum VideoAssetAutoPlayType { ATTENDED }

    enum CapabilityStatus { ON }

    enum ActivityState { PAUSED, RESUMED }

    enum TimePositionClass { PREROLL }

    enum VideoState { PLAYING, PAUSED, STOPPED, COMPLETED }

    String EVENT_REQUEST_COMPLETE();

    String EVENT_AD_IMPRESSION();

    String EVENT_AD_IMPRESSION_END();

    String EVENT_SLOT_ENDED();

    String INFO_KEY_SUCCESS();

    String INFO_KEY_SLOT_CUSTOM_ID();

    String CAPABILITY_RECORD_VIDEO_VIEW();
}
