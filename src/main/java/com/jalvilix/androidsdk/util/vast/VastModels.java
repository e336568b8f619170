/*
 * Data classes that hold a parsed VAST response and turn it into the JSON layout that VastAd reads
 * back. Vast.toJson walks its ad lists and calls Ad.toJson on each ad. Ad.toJson gathers duration,
 * tracking URLs, companions, parameters and media files from the ad's creatives. Each creative
 * kind adds its own tracking entries, and nonlinear items and companions add theirs in turn. The
 * enums parse attribute strings case-insensitively, and FlexibleOffset parses skip or event
 * offsets.
 */
package com.jalvilix.androidsdk.util.vast;

import com.jalvilix.androidsdk.util.AnvtLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* VastModels
 * Model classes of the Vast parser.
*/
public class VastModels {
    private final static String LOG_TAG = "VastModels";


    /**
     * Keeps its own copy of the message so toString returns the bare text, e.g. "Required string
     * is null", without the class name that Throwable.toString would add.
     */
    public static class VastException extends Exception {
        private String message = null;
        public VastException(String message) {
            super(message);
            this.message = message;
        }
        public String toString() {
            return message;
        }
        public String getMessage() {
            return message;
        }
    }

    /**
     * Root of a parsed response; the constructor creates only adBuffet, so adPod stays null until
     * something assigns it, and toJson checks both.
     */
    public static class Vast {
        public String version = null;
        public String error = null;
        public List<Ad> adBuffet = null;
        public List<Ad> adPod = null;
        protected Vast() {
            adBuffet = new LinkedList<Ad>();
        }
        //Return an Json object of this model.
        public JSONArray toJson() {
            // Pod ads come first, then buffet ads, each in list order; if any ad fails to
            // serialize, the result is null rather than a partial array.
            JSONArray jsonArray = new JSONArray();
            try {
                if (adPod != null) {
                    for( Ad ad : adPod) {
                        jsonArray.put(ad.toJson());
                    }
                }
                if (adBuffet != null) {
                    for(Ad ad : adBuffet) {
                        jsonArray.put(ad.toJson());
                    }
                }
            } catch(JSONException e) {
                AnvtLog.e(LOG_TAG, "Unable to create JSONArray from VAST: " + e);
                jsonArray = null;
            }
            return jsonArray;
        }
    }

    /**
     * One ad with its creatives; the lists start empty so serialization can loop over them without
     * null checks.
     */
    public static class Ad implements Comparable<Ad> {
        public String id = null;
        public int sequence = 0;
        public AdSystem adSystem = null;
        public String adTitle = null;
        public String description = null;
        public String advertiser = null;
        public Pricing pricing = null;
        public String survey = null;
        public List<String> errors = null;
        public List<String> impressions = null;
        public List<Creative> creatives = null;
        public List<Extension> extensions = null;
        protected Ad() {
            errors = new LinkedList<String>();
            impressions = new LinkedList<String>();
            creatives = new LinkedList<Creative>();
            extensions = new LinkedList<Extension>();
        }

        /**
         * Orders ads by ascending sequence: 1 against 3 gives -2, so sequence 1 sorts first; ads
         * left at 0 sort ahead of numbered ones.
         */
        @Override
        public int compareTo(Ad ad) {
            return sequence - ad.sequence;
        }

        //Return a Json object of this model.
        public JSONObject toJson() throws JSONException {
            // org.json drops a key whose value is null, so an ad with a null id lacks ad_id, which
            // VastAd's constructor requires, and null parameters leave ad_parameters out so VastAd
            // uses an empty string; no ad_title is written, so VastAd's title comes out empty.
            JSONObject ad = new JSONObject();
            ad.put("duration", getDuration());
            ad.put("tracking", buildTrackingJson());
            ad.put("companions", buildCompanionsJson());
            ad.put("ad_id", id);
            ad.put("ad_parameters", getAdParameters());
            ad.put("media", buildMediaFilesJson());
            return ad;
        }

        private double getDuration() {
            // Uses the duration of the first linear creative, in seconds.
            LinearCreative linearCreative = null;
            for (Creative creative : creatives) {
                if (creative instanceof LinearCreative) {
                    linearCreative = (LinearCreative)creative;
                    break;
                }
            }
            double duration = 0.0;
            if (linearCreative != null) {
                // Milliseconds become seconds, e.g. 30500 gives 30.5; VastAd truncates this to
                // whole seconds and multiplies by 1000.
                duration = ((double)linearCreative.duration)/1000;
            }
            return duration;
        }

        private JSONArray buildTrackingJson() throws JSONException{
            // Impression URLs go first under IMPRESSION, followed by each creative's own entries
            // in creative order.
            JSONArray trackingArray = new JSONArray();
            for (String impression : impressions) {
                JSONObject tracker = VastHelpers.createTrackingEventJson("IMPRESSION", impression);
                trackingArray.put(tracker);
            }
            for (Creative creative : creatives) {
                creative.addTrackingEventsToJson(trackingArray);
            }
            return trackingArray;
        }

        private JSONArray buildCompanionsJson() throws JSONException {
            // Only companion creatives contribute; each companion becomes an object with its size,
            // click-through, content and resource kind, and a null value such as a missing
            // click-through leaves that key out.
            JSONArray companionsArray = new JSONArray();
            for (Creative creative : creatives) {
                if (creative instanceof CompanionAdsCreative) {
                    CompanionAdsCreative companionAdsCreative = (CompanionAdsCreative)creative;
                    for (Companion companion : companionAdsCreative.companions) {
                        JSONObject companionJson = new JSONObject();
                        companionJson.put("id", companion.id);
                        companionJson.put("width", companion.width);
                        companionJson.put("height", companion.height);
                        companionJson.put("clickthrough", companion.clickThrough);
                        companionJson.put("content", companion.getContent());
                        companionJson.put("type", companion.getType());
                        companionsArray.put(companionJson);
                    }
                }
            }
            return companionsArray;
        }

        private JSONArray buildMediaFilesJson() throws JSONException {
            // Collects the media files of every linear creative, not just the first, so VastAd
            // chooses among all of them.
            JSONArray mediaArray = new JSONArray();
            for (Creative creative : creatives) {
                if (creative instanceof LinearCreative) {
                    LinearCreative linearCreative = (LinearCreative)creative;
                    linearCreative.addMediaFilesToJson(mediaArray);
                }
            }
            return mediaArray;
        }

        private String getAdParameters() {
            // Takes the first linear creative's parameters, which may be null; an ad without a
            // linear creative gives an empty string.
            String adParameters = "";
            for (Creative creative : creatives) {
                if (creative instanceof LinearCreative) {
                    LinearCreative linearCreative = (LinearCreative)creative;
                    adParameters = linearCreative.adParameters;
                    break;
                }
            }
            return adParameters;
        }
    }

    public static class AdSystem {
        public String version = null;
        public String value = null;
        protected AdSystem() {}
    }

    public static class Pricing {
        public PricingModel model = null;
        public String currency = null;
        public double value = 0.0;
        protected Pricing() {}
    }

    /**
     * Base of the three creative kinds; each subclass decides which of its URLs become tracking
     * entries.
     */
    public abstract static class Creative {
        public String id = null;
        public int sequence = 0;
        public String adId = null;
        public String apiFramework = null;

        //Add the creatives tracking event to the passed in JSON array.
        public abstract void addTrackingEventsToJson(JSONArray trackingArray) throws JSONException;
    }

    /**
     * Video creative; duration is in milliseconds, as getDuration's division by 1000 assumes, and
     * skipOffset may be absolute or relative.
     */
    public static class LinearCreative extends Creative {
        public FlexibleOffset skipOffset = null;
        public String adParameters = null;
        public long duration = 0;
        public List<MediaFile> mediaFiles = null;
        public List<TrackingEvent> trackingEvents = null;
        public String clickThrough = null;
        public List<String> clickTracking = null;
        public List<String> customClicks = null;
        public List<Icon> icons = null;
        public List<Object> extensions = null;
        protected LinearCreative() {
            mediaFiles = new LinkedList<MediaFile>();
            trackingEvents = new LinkedList<TrackingEvent>();
            clickTracking = new LinkedList<String>();
            customClicks = new LinkedList<String>();
            icons = new LinkedList<Icon>();
            extensions = new LinkedList<Object>();
        }

        /**
         * Tracking events go under their own type, then click tracking URLs, then the
         * click-through only when set; icons and custom clicks are not exported.
         */
        public void addTrackingEventsToJson(JSONArray trackingArray) throws JSONException {
            for (TrackingEvent trackingEvent : trackingEvents) {
                JSONObject tracker = VastHelpers.createTrackingEventJson(trackingEvent.type.toString(), trackingEvent.value);
                trackingArray.put(tracker);
            }
            for (String clickTrack : clickTracking) {
                JSONObject tracker = VastHelpers.createTrackingEventJson("CLICKTRACKING", clickTrack);
                trackingArray.put(tracker);
            }
            if (clickThrough != null) {
                JSONObject tracker = VastHelpers.createTrackingEventJson("CLICKTHROUGH", clickThrough);
                trackingArray.put(tracker);
            }
        }

        /**
         * A null apiFramework leaves the key out, so VastAd's optString default applies and the ad
         * is not treated as VPAID.
         */
        public void addMediaFilesToJson(JSONArray mediaArray) throws JSONException {
            for (MediaFile mediaFile : mediaFiles) {
                JSONObject media = new JSONObject();
                media.put("type", mediaFile.type);
                media.put("bitrate", mediaFile.bitrate);
                media.put("url", mediaFile.url);
                media.put("width", mediaFile.width);
                media.put("height", mediaFile.height);
                media.put("apiFramework", mediaFile.apiFramework);
                mediaArray.put(media);
            }
        }
    }

    public static class NonLinearAdsCreative extends Creative {
        public List<NonLinear> nonLinears = null;
        public List<TrackingEvent> trackingEvents = null;
        protected NonLinearAdsCreative() {
            nonLinears = new LinkedList<NonLinear>();
            trackingEvents = new LinkedList<TrackingEvent>();
        }

        /**
         * The creative's own events come first, then each nonlinear item's click entries in list
         * order.
         */
        public void addTrackingEventsToJson(JSONArray trackingArray) throws JSONException {
            for (TrackingEvent trackingEvent : trackingEvents) {
                JSONObject tracker = VastHelpers.createTrackingEventJson(trackingEvent.type.toString(), trackingEvent.value);
                trackingArray.put(tracker);
            }
            for (NonLinear nonLinear : nonLinears) {
                nonLinear.addTrackingEventsToJson(trackingArray);
            }
        }
    }

    public static class CompanionAdsCreative extends Creative {
        public CompanionAdsRequired required = null;
        public List<Companion> companions = null;
        protected CompanionAdsCreative() {
            companions = new LinkedList<Companion>();
        }

        /**
         * Has no tracking of its own; each companion adds its view, click and click-through
         * entries.
         */
        public void addTrackingEventsToJson(JSONArray trackingArray) throws JSONException {
            for (Companion companion : companions) {
                companion.addTrackingEventsToJson(trackingArray);
            }
        }
    }

    /**
     * One rendition of the video; addMediaFilesToJson exports only type, bitrate, url, width,
     * height and apiFramework.
     */
    public static class MediaFile {
        public String id = null;
        public MediaFileDelivery delivery = null;
        public String type = null;
        public long bitrate = 0;
        public long minBitrate = 0;
        public long maxBitrate = 0;
        public int width = 0;
        public int height = 0;
        public boolean scalable = false;
        public boolean maintainAspectRatio = true;
        public String codec = null;
        public String apiFramework = null;
        public String url = null;
        protected MediaFile() {}
    }

    /**
     * Either an absolute time in milliseconds or a fraction of the duration, with 10% stored as
     * 0.1; isAbsolute says which field holds the value.
     */
    public static class FlexibleOffset {
        public boolean isAbsolute = true;
        public double relativeOffset = 0.0;
        public long absoluteOffset = 0;
        protected FlexibleOffset() {}


        // Parse can handle the absolute h:m:s.ms format (also used for duration),
        // or a relative percentage, e.g. skipoffset="10%" (of the video duration)
        public static FlexibleOffset parse(String s, boolean required) {
            // An optional null returns null without parsing; with required set, malformed input
            // throws from the helpers.
            FlexibleOffset offset;
            if (required) {
                offset = parseOffset(s, required);
                
            } else {
                offset = (s != null) ? parseOffset(s, required) : null;
            }
            return offset;
        }

        private static FlexibleOffset parseOffset(String s, boolean required) {
            FlexibleOffset offset;
            // A trailing "%" selects the relative form: "25%" gives relativeOffset 0.25.
            if (s.endsWith("%")) {
                double percentage = VastHelpers.percentStringToDouble(s, required);
                if (!Double.isNaN(percentage)) {
                    offset = new FlexibleOffset();
                    offset.relativeOffset = (double) percentage / 100;
                    offset.isAbsolute = false;
                } else {
                    offset = null;
                }

            } else {
                long milliseconds = VastHelpers.timeStringToLong(s, required);
                // A negative result, including the Long.MIN_VALUE default for an unparsable
                // optional time, gives null; "00:00:05.000" gives absoluteOffset 5000.
                if (milliseconds >= 0) {
                    offset = new FlexibleOffset();
                    offset.absoluteOffset = milliseconds;
                    offset.isAbsolute = true;
                } else {
                    offset = null;
                }
            }
            return offset;
        }
    }

    public static enum MediaFileDelivery {
        STREAMING,
        PROGRESSIVE;

        /**
         * Names match case-insensitively by upper-casing, so "streaming" gives STREAMING; an
         * unknown name throws IllegalArgumentException even when optional, and only null is
         * tolerated then.
         */
        public static MediaFileDelivery parse(String s, boolean required) {
            MediaFileDelivery value;
            if (required) {
                value = MediaFileDelivery.valueOf(s.toUpperCase());

            } else {
                value = (s != null) ? MediaFileDelivery.valueOf(s.toUpperCase()) : null;
            }
            return value;
        }
    }

    public static class NonLinear {
        public String id = null;
        public int width = 0;
        public int height = 0;
        public int expandedWidth = 0;
        public int expandedHeight = 0;
        public boolean scalable = false;
        public boolean maintainAspectRatio = true;
        public long minSuggestedDuration = 0;
        public String apiFramework = null;
        public Resource resource = null;
        public String clickThrough = null;
        public List<String> clickTracking = null;
        public String adParameters = null;
        protected NonLinear() {
            clickTracking = new LinkedList<String>();
        }

        public void addTrackingEventsToJson(JSONArray trackingArray) throws JSONException {
            for (String clickTrack : clickTracking) {
                JSONObject tracker = VastHelpers.createTrackingEventJson("CLICKTRACKING", clickTrack);
                trackingArray.put(tracker);
            }
            if (clickThrough != null) {
                JSONObject tracker = VastHelpers.createTrackingEventJson("CLICKTHROUGH", clickThrough);
                trackingArray.put(tracker);
            }
        }
    }

    /**
     * Companion banner whose resource decides its content and type; its tracking lists start
     * empty.
     */
    public static class Companion {
        public String id = null;
        public int width = 0;
        public int height = 0;
        public int assetWidth = 0;
        public int assetHeight = 0;
        public int expandedWidth = 0;
        public int expandedHeight = 0;
        public String apiFramework = null;
        public String adSlotId = null;
        public Resource resource = null;
        public String adParameters = null;
        public String altText = null;
        public String clickThrough = null;
        public List<String> clickTracking = null;
        public List<String> viewTracking = null;
        protected Companion() {
            clickTracking = new LinkedList<String>();
            viewTracking = new LinkedList<String>();
        }
        //return the companions content. For image, url.
        public String getContent() {
            // Static and iframe resources give their URL and HTML resources their markup text; no
            // resource gives null.
            String content;
            if (resource instanceof StaticResource) {
                content = ((StaticResource)resource).url;
            } else if (resource instanceof IFrameResource) {
                content = ((IFrameResource)resource).url;
            } else if (resource instanceof HtmlResource) {
                content = ((HtmlResource)resource).value;
            } else {
                content = null;
            }
            return content;
        }
        //Returns the image type. eg.jpeg
        public String getMimeType() {
            String content;
            if (resource instanceof StaticResource) {
                content = ((StaticResource)resource).creativeType;
            } else {
                content = null;
            }
            return content;
        }
        //Returns how the image is referenced; html, static or iframe.
        public CompanionType getType() {
            // Tests resources in the same order as getContent, so a companion's content and type
            // always describe the same resource kind.
            CompanionType type;
            if (resource instanceof StaticResource) {
                type = CompanionType.STATIC;
            } else if (resource instanceof IFrameResource) {
                type = CompanionType.IFRAME;
            } else if (resource instanceof HtmlResource) {
                type = CompanionType.HTML;
            } else {
                type = null;
            }
            return type;
        }

        /**
         * View tracking first, then click tracking, then the click-through only when set.
         */
        public void addTrackingEventsToJson(JSONArray trackingArray) throws JSONException {
            for (String viewTrack : viewTracking) {
                JSONObject tracker = VastHelpers.createTrackingEventJson("VIEWTRACKING", viewTrack);
                trackingArray.put(tracker);
            }
            for (String clickTrack : clickTracking) {
                JSONObject tracker = VastHelpers.createTrackingEventJson("CLICKTRACKING", clickTrack);
                trackingArray.put(tracker);
            }
            if (clickThrough != null) {
                JSONObject tracker = VastHelpers.createTrackingEventJson("CLICKTHROUGH", clickThrough);
                trackingArray.put(tracker);
            }
        }
    }

    public static enum CompanionAdsRequired {
        NONE,
        ANY,
        ALL;

        /**
         * Same rule as MediaFileDelivery.parse: "any" gives ANY, and unknown names throw.
         */
        public static CompanionAdsRequired parse(String s, boolean required) {
            CompanionAdsRequired value;
            if (required) {
                value = CompanionAdsRequired.valueOf(s.toUpperCase());

            } else {
                value = (s != null) ? CompanionAdsRequired.valueOf(s.toUpperCase()) : null;
            }
            return value;
        }
    }

    /**
     * Marker type for the three resource kinds, which Companion tells apart with instanceof.
     */
    public static interface Resource {}

    public static class StaticResource implements Resource {
        public String creativeType = null;
        public String url = null;
        protected StaticResource() {}
    }

    public static class IFrameResource implements Resource {
        public String url = null;
        protected IFrameResource() {}
    }

    public static class HtmlResource implements Resource {
        public String value = null;
        protected HtmlResource() {}
    }

    /**
     * Icon data is held on a linear creative but no toJson method here writes it.
     */
    public static class Icon {
        public String program = null;
        public int width = 0;
        public int height = 0;
        public String xPosition = null;
        public String yPosition = null;
        public long duration = 0;
        public long offset = 0;
        public String apiFramework = null;
        public Resource resource = null;
        public String clickThrough = null;
        public List<String> clickTracking = null;
        public List<String> viewTracking = null;
        protected Icon() {
            clickTracking = new LinkedList<String>();
            viewTracking = new LinkedList<String>();
        }
    }

    /**
     * type is written out as given by the tracking JSON code; offset is kept but not exported.
     */
    public static class TrackingEvent {
        public String type = null;
        public FlexibleOffset offset = null;
        public String value = null;
        protected TrackingEvent() {}
    }

    public static class Extension {
        public String type = null;
        public String value = null;
        protected Extension() {}
    }

    public static enum PricingModel {
        CPC,
        CPM,
        CPE,
        CPV;

        /**
         * Same rule as the other enum parsers: "cpm" gives CPM, and unknown names throw.
         */
        public static PricingModel parse(String s, boolean required) {
            PricingModel value;
            if (required) {
                value = PricingModel.valueOf(s.toUpperCase());

            } else {
                value = (s != null) ? PricingModel.valueOf(s.toUpperCase()) : null;
            }
            return value;
        }
    }

    public static enum CompanionType {
        STATIC,
        HTML,
        IFRAME;

        /**
         * Accepts the names getType returns, so "html" gives HTML.
         */
        public static CompanionType parse(String s, boolean required) {
            CompanionType value;
            if (required) {
                value = CompanionType.valueOf(s.toUpperCase());

            } else {
                value = (s != null) ? CompanionType.valueOf(s.toUpperCase()) : null;
            }
            return value;
        }
    }
}
