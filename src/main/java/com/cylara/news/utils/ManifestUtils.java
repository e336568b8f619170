/*
 * Keeps one Manifest in memory inside a lazily created singleton, saves it as Gson JSON through
 * SharedPreferences.getInstance() under the manifest_json key, and answers feature-flag,
 * update-message, contact, weather and timing questions from it. The constructor reloads the saved
 * JSON. getInstance builds a new instance whenever none exists or the current one has no manifest.
 * storeManifest writes both the memory copy and the saved copy, and clearManifest empties both.
 * The query methods other than getManifest read mManifest directly and fall back to false, empty
 * text, null, the caller's input, a 0,0 location or a fixed interval when it is null.
 */
package com.cylara.news.utils;

import android.location.Location;

import com.google.gson.Gson;
import com.cylara.news.BuildConfig;
import com.cylara.news.model.manifest.AppUpdate;
import com.cylara.news.model.manifest.ContactInformation;
import com.cylara.news.model.manifest.Manifest;

public class ManifestUtils {
    private static final String PREF_MANIFEST_JSON = "manifest_json";
    private static ManifestUtils sInstance;
    private Manifest mManifest;
    /**
     * Returned by getBreakingNewsElapsedTime only when no manifest is loaded; a loaded manifest's
     * own value is used as is, even zero.
     */
    private static final int DEFAULT_BREAK_TIMER_INTERVAL = 60;


    private ManifestUtils() {
        populateManifest();
    }

    /**
     * The instance is replaced whenever its manifest is null, so while nothing is saved every call
     * rereads preferences and returns a new object.
     */
    public static ManifestUtils getInstance() {
        if (sInstance == null || sInstance.mManifest == null) {
            sInstance = new ManifestUtils();
        }
        return sInstance;
    }

    /**
     * Storage is read only when memory is empty, so a manifest set through storeManifest is never
     * overwritten by the saved copy; with no saved JSON, mManifest stays null.
     */
    private void populateManifest() {
        String manifestJson;
        if (mManifest == null) {
            manifestJson = SharedPreferences.getInstance().getString(PREF_MANIFEST_JSON, null);
            if (manifestJson != null) {
                mManifest = new Gson().fromJson(manifestJson, Manifest.class);
            }
        }
    }

    /**
     * Passing null clears only the memory copy and leaves the saved JSON in place, so the next
     * getInstance or getManifest loads the old manifest again; use clearManifest to drop both.
     */
    public void storeManifest(Manifest manifest) {
        mManifest = manifest;
        if (manifest != null) {
            SharedPreferences.getInstance().put(PREF_MANIFEST_JSON, new Gson().toJson(manifest));
        }
    }

    /**
     * Unlike the query methods, this reloads from storage first, so it can return the saved
     * manifest even after storeManifest(null).
     */
    public Manifest getManifest() {
        populateManifest();
        return mManifest;
    }

    public boolean isWatchLiveTvEnabled() {
        // Checks the manifest and its TV section for null.
        return mManifest != null && mManifest.getTve() != null && mManifest.getTve().isTVLiveEnable();
    }

    /**
     * True only when the update section's flag is set and VersionUtils reports latestAvailable as
     * newer than this build's version name; a missing manifest or update section gives false.
     */
    public boolean isUpgradeMessageEnabled() {
        if (mManifest != null && mManifest.getAppUpdate() != null) {
            AppUpdate appUpdate = mManifest.getAppUpdate();
            String latestAvailable = appUpdate.getAppLatestVersionAndroid();

            // The running version is compared with the latest one available.
            return appUpdate.isUpgradeMsgEnabled()
                    && VersionUtils.isNewVersionAvailable(BuildConfig.VERSION_NAME, latestAvailable);
        }

        return false;
    }

    /**
     * This getter and the two tablet getters below give "" both when the manifest or its update
     * section is missing and when the text itself is null.
     */
    public String getUpdateTextPhone() {
        if (mManifest != null && mManifest.getAppUpdate() != null) {
            return StringUtils.getNonNullString(mManifest.getAppUpdate().getUpgradeMsgPhoneText());
        }
        return "";
    }

    public String getUpdateTextTablet() {
        if (mManifest != null && mManifest.getAppUpdate() != null) {
            return StringUtils.getNonNullString(mManifest.getAppUpdate().getUpgradeMsgTabletText());
        }
        return "";
    }

    public String getUpdateSubTextTablet() {
        if (mManifest != null && mManifest.getAppUpdate() != null) {
            return StringUtils.getNonNullString(mManifest.getAppUpdate().getUpgradeMsgTabletSubText());
        }
        return "";
    }

    /**
     * Builds one "label : number" line, ending in a newline, for each of phone1 to phone3 in that
     * order, skipping any phone whose label is null or empty; a phone with label "Main" and number
     * "100" adds "Main : 100\n".
     */
    public String getContactPhoneNumber() {
        String contactPhoneNumber;
        contactPhoneNumber = "";
        if (mManifest != null) {
            ContactInformation contactInformation = mManifest.getContact().getContactInfo();
            contactPhoneNumber = contactPhoneNumber + (StringUtils.isEmpty(contactInformation.phone1.contactInfoLabel) ? ""
                    : contactInformation.phone1.contactInfoLabel
                            + " : "
                            + contactInformation.phone1.contactInfoNumber
                            + "\n");

            contactPhoneNumber = contactPhoneNumber + (StringUtils.isEmpty(contactInformation.phone2.contactInfoLabel) ? ""
                    : contactInformation.phone2.contactInfoLabel
                            + " : "
                            + contactInformation.phone2.contactInfoNumber
                            + "\n");

            contactPhoneNumber = contactPhoneNumber + (StringUtils.isEmpty(contactInformation.phone3.contactInfoLabel) ? ""
                    : contactInformation.phone3.contactInfoLabel
                            + " : "
                            + contactInformation.phone3.contactInfoNumber
                            + "\n");

            // With no labelled phone the text stays empty and control falls through to null, not
            // "".
            if (StringUtils.isNonEmpty(contactPhoneNumber)) {
                return contactPhoneNumber;
            }
        }

        return null;
    }

    public boolean isMeteorologistSummaryDisabled() {
        return mManifest != null
                && mManifest.getWeather() != null
                && mManifest.getWeather().isMeteorologistSummaryDisabled();
    }

    /**
     * The market default replaces the input only when the input is null or empty and the weather
     * section has a non-empty default; otherwise the input comes back unchanged, null included.
     */
    public String getDefaultPostalCode(String postalCode) {
        if (StringUtils.isEmpty(postalCode)
                && mManifest != null
                && mManifest.getWeather() != null
                && StringUtils.isNonEmpty(mManifest.getWeather().getMarketDefaultPostalCode())) {
            postalCode = mManifest.getWeather().getMarketDefaultPostalCode();
        }

        return postalCode;
    }

    /**
     * The manifest's weather section supplies the coordinates; without it the new Location keeps
     * its initial 0,0 and its empty provider name.
     */
    public Location getDefaultLocation() {
        Location location = new Location("");

        if (mManifest != null
                && mManifest.getWeather() != null) {
            location.setLatitude(mManifest.getWeather().getDefaultLatitude());
            location.setLongitude(mManifest.getWeather().getDefaultLongitude());
        }

        return location;
    }

    public boolean isContinuousPlayEnabledInManifest() {
        return mManifest != null && mManifest.isContinuousPlay();
    }

    public int getBreakingNewsElapsedTime() {
        return mManifest != null ? mManifest.getBreakingBarElapsedTime() : DEFAULT_BREAK_TIMER_INTERVAL;
    }

    /**
     * Drops the memory copy and the saved JSON, so the next getInstance or getManifest has nothing
     * to reload.
     */
    public void clearManifest(){
        mManifest=null;
        SharedPreferences.getInstance().clear(PREF_MANIFEST_JSON);
    }
}
