/*
 * Drives the Open Measurement SDK for native video ads. The order of use is: construct, call
 * initializeOMSDK, which activates the SDK, builds the Partner and loads the OM JavaScript; then
 * call createNativeAdSession for each ad, which registers rootView and starts the session; then
 * call fireOMEvents, which maps player events onto SDK video events. COMPLETE and STOP finish the
 * session and clear it, so later events are ignored until a new session is created. Friendly
 * obstruction views may be set before or after a session exists, and both paths register them.
 * initilialVolume tracks the latest volume and is used as the start volume.
 */
package com.cylara.cpc.player.adsModel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.iab.omid.library.nbcuni.Omid;
import com.iab.omid.library.nbcuni.adsession.AdEvents;
import com.iab.omid.library.nbcuni.adsession.AdSession;
import com.iab.omid.library.nbcuni.adsession.AdSessionConfiguration;
import com.iab.omid.library.nbcuni.adsession.AdSessionContext;
import com.iab.omid.library.nbcuni.adsession.Owner;
import com.iab.omid.library.nbcuni.adsession.Partner;
import com.iab.omid.library.nbcuni.adsession.VerificationScriptResource;
import com.iab.omid.library.nbcuni.adsession.video.Position;
import com.iab.omid.library.nbcuni.adsession.video.VastProperties;
import com.iab.omid.library.nbcuni.adsession.video.VideoEvents;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.config.OpenMeasurement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/*
This class provides Open-Measurement SDK events. It initializes the SDK and creates a native ad session
 */
@SuppressWarnings("All")
public class OMController {
    private final String TAG = "OM CONTROLLER";
    private OpenMeasurement openMeasurement;
    private AdSession adSession;
    private Partner partner;
    private VideoEvents videoEvents;
    private String omidJs;
    private List<View> friendlyObstruction;
    /**
     * Most recent player volume; passed to videoEvents.start and updated by volumeChanged.
     */
    private float initilialVolume;
    private View rootView;
    /**
     * Result of SDK activation; createNativeAdSession does nothing unless this is true.
     */
    private boolean activated;

    public OMController(OpenMeasurement openMeasurement, float initilialVolume, View rootView) {
        this.openMeasurement = openMeasurement;
        this.initilialVolume = initilialVolume;
        this.rootView = rootView;
    }

    public void initializeOMSDK(Context context) {
        Context appContext = context.getApplicationContext();
        activated = Omid.activateWithOmidApiVersion(Omid.getVersion(), appContext);
        String version = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            // The app's version name goes into the Partner. If the lookup fails, version stays ""
            // and the partner is still created.
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "OMID ".concat(e.toString()));
        }

        // Used unless the configuration supplies a non-empty partner name.
        String partnerName = "Nbcuni";

        if (openMeasurement != null && !TextUtils.isEmpty(openMeasurement.getPartnerName()))
            partnerName = openMeasurement.getPartnerName();

        partner = Partner.createPartner(partnerName, version);
        // If the raw resource can't be read, omidJs ends up empty and createNativeAdSession then
        // refuses to create a session.
        omidJs = getOmidJs(context.getResources().openRawResource(R.raw.omsdk_v1));
    }

    @SuppressWarnings("unused")
    public void setFriendlyViews(List<View> views) {
        // If a session is already running, the views are added now; otherwise they are added when
        // the next session starts. Replacing the list does not remove views already added to the
        // current session.
        friendlyObstruction = views;
        assignFriendlyView();
    }

    /*Native session is created for the given VAST verifications.
     Video events are passed with VAST properties.*/
    void createNativeAdSession(ArrayList<OMVerification> omVerifications) throws MalformedURLException {
        // If any of these checks fails, no session is created and adSession and videoEvents keep
        // whatever values they held.
        if (activated && partner != null && !TextUtils.isEmpty(omidJs)) {
            ArrayList<VerificationScriptResource> verificationScriptResources = getVerificationScriptResources(omVerifications);

            // With no usable verification resources, no session is started, so fireOMEvents stays
            // silent for this ad.
            if (!verificationScriptResources.isEmpty()) {
                // Both owners are native, meaning the app itself emits the impression and the
                // video events.
                AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, Owner.NATIVE, false);
                // The final argument passes empty custom reference data.
                AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(partner, omidJs, verificationScriptResources, "");
                adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
                videoEvents = VideoEvents.createVideoEvents(adSession);

                if (adSession != null) {
                    // The ad view is registered before start; friendly obstructions are added
                    // after the session has started.
                    adSession.registerAdView(rootView);
                    adSession.start();
                    assignFriendlyView();
                }
            }
        }
    }


    /*When QA overwrite is enabled, the configured verification values replace the received ones so QA can run tests.
    */
    private ArrayList<VerificationScriptResource> getVerificationScriptResources(ArrayList<OMVerification> omVerifications) throws MalformedURLException {
        ArrayList<VerificationScriptResource> verificationScriptResourceArrayList = new ArrayList<>();

        // With QA overwrite on, a single resource is built from the configuration and the incoming
        // list is not read. A URL that can't be parsed throws MalformedURLException out of
        // createNativeAdSession.
        if (openMeasurement != null && openMeasurement.isQaOverwrite()) {
            verificationScripts(verificationScriptResourceArrayList, openMeasurement.getVendorKey(), new URL(openMeasurement.getJavaScriptResourceUrl()), openMeasurement.getVerificationParam());
        } else {
            // A verification param that is null or empty becomes "", so verificationScripts treats
            // it as absent.
            for (int i = 0; i < omVerifications.size(); i++) {
                String verificationPar = "";
                if (!TextUtils.isEmpty(omVerifications.get(i).getVerificationParam()))
                    verificationPar = omVerifications.get(i).getVerificationParam();

                verificationScripts(verificationScriptResourceArrayList, omVerifications.get(i).getVendorKey(), new URL(omVerifications.get(i).getJavaScriptResourceUrl()), verificationPar);
            }
        }

        return verificationScriptResourceArrayList;
    }

    /**
     * Chooses the factory by which values are present. With an empty param and an empty key, only
     * the URL is used. With an empty param and a set key, the key and URL are used. Any other
     * case, including a set param with an empty key, uses the with-parameters factory.
     */
    private void verificationScripts(ArrayList<VerificationScriptResource> arrayList, String vendorKey, URL javaScriptResourceUrl, String verificationParam) {
        if (!TextUtils.isEmpty(javaScriptResourceUrl.toString())) {
            if (TextUtils.isEmpty(verificationParam) && TextUtils.isEmpty(vendorKey)) {
                arrayList.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(javaScriptResourceUrl));
            } else if (TextUtils.isEmpty(verificationParam) && !TextUtils.isEmpty(vendorKey)) {
                arrayList.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(vendorKey, javaScriptResourceUrl));
            } else {
                arrayList.add(VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, javaScriptResourceUrl, verificationParam));
            }
        }

    }

    private void assignFriendlyView() {
        if (adSession != null && friendlyObstruction != null) {
            for (View view : friendlyObstruction)
                adSession.addFriendlyObstruction(view);

        }
    }

    /**
     * The field is nulled after finish, so later events and friendly-view registration skip the
     * finished session.
     */
    private void finishAdSession() {
        if (adSession != null) {
            adSession.finish();
            adSession = null;
        }
    }

    /**
     * FIRST, SECOND and THIRD map to the first quartile, midpoint and third quartile; STOP is
     * reported as skipped.
     */
    public enum omSDKEvent {
        LOADED,
        START,
        FIRST,
        SECOND,
        THIRD,
        COMPLETE,
        PAUSE,
        RESUME,
        STOP,
        BUFFERSTART,
        BUFFERFINISH
    }

    public void fireOMEvents(omSDKEvent omEvent, AdBreakInstance adInstance) {
        if (videoEvents != null && adSession != null) {
            switch (omEvent) {
                case LOADED: {

                    // For example, a start time of 0.0 gives PREROLL and 600.0 gives MIDROLL. The
                    // properties are non-skippable with autoplay false.
                    VastProperties vastProperties = VastProperties.createVastPropertiesForNonSkippableVideo(false, (adInstance.getStartTime() == 0) ? Position.PREROLL : Position.MIDROLL);
                    Log.d(TAG, "videoEvents.loaded() VastProperties = [" + vastProperties + "]");
                    videoEvents.loaded(vastProperties);

                    break;
                }
                case START:
                    // START also records the impression, using a fresh AdEvents object on the
                    // current session.
                    videoEvents.start(adInstance.getDuration().floatValue(), initilialVolume);
                    AdEvents adEvents = AdEvents.createAdEvents(adSession);
                    adEvents.impressionOccurred();
                    break;
                case FIRST:
                    videoEvents.firstQuartile();
                    break;
                case SECOND:
                    videoEvents.midpoint();
                    break;
                case THIRD:
                    videoEvents.thirdQuartile();
                    break;
                case COMPLETE:
                    videoEvents.complete();
                    // After complete, the session is closed and every later event is dropped.
                    finishAdSession();
                    break;
                case STOP:
                    videoEvents.skipped();
                    finishAdSession();
                    break;
                case PAUSE:
                    videoEvents.pause();
                    break;
                case RESUME:
                    videoEvents.resume();
                    break;
                case BUFFERSTART:
                    videoEvents.bufferStart();
                    break;
                case BUFFERFINISH:
                    videoEvents.bufferFinish();
                    break;
            }
        }
    }

    /**
     * The volume is stored even without a session, so the next START reports it as the initial
     * volume.
     */
    public void volumeChanged(float volume) {
        if (videoEvents != null && adSession != null) {
            videoEvents.volumeChange(volume);
        }

        initilialVolume = volume;
    }

    /**
     * Copies the stream one byte at a time into memory and always closes it. On a read error it
     * logs the error and returns the bytes read so far. The bytes become a string using the
     * platform default charset.
     */
    public String getOmidJs(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            int next = inputStream.read();
            while (next != -1) {
                outputStream.write(next);
                next = inputStream.read();
            }

        } catch (Exception e) {
            Log.d(TAG, "getOmidJs: ".concat(e.toString()));
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.d(TAG, "getOmidJs: ".concat(e.toString()));
            }
        }

        return outputStream.toString();
    }

    public float getInitilialVolume() {
        return initilialVolume;
    }

    public OpenMeasurement getOpenMeasurement() {
        return openMeasurement;
    }

    public View getRootView() {
        return rootView;
    }

    public List<View> getFriendlyObstruction() {
        return friendlyObstruction;
    }
}
