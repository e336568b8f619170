/*
 * Builds the strings the sender passes to the Cast receiver. One is a plain JSON VERIFY message
 * signed with the secret key; the others are base64 JSON load payloads that carry the token the
 * receiver sent back. The verify message therefore has to go first, because the load payloads need
 * its token. None of the builders throws: a JSON error is logged and whatever was built before it
 * is still returned, and a signing failure gives an empty signature.
 */
package com.jalvilix.androidsdk.util;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Messages for the Cast receiver on the SDK's custom namespace. Messages have the receiver's shape
 * {"name": ..., "args": [...]}. The verification message proves the sender knows the app's secret
 * (HMAC-SHA256 of app key + time); the receiver answers VERIFICATION_STATUS with a token. The load
 * payloads carry that token and are base64-encoded JSON.
 */
public final class UtilitiyChromecastFunctions {
    private static final String TAG = "ChromecastFunctions";

    private UtilitiyChromecastFunctions() {
    }

    public static String getChromecastVerificationPayload(String appKey, String secretKey) {
        // Sent next to the signature, so the receiver can compute the same HMAC over appKey +
        // time; the changing time also makes each message differ.
        String time = String.valueOf(System.currentTimeMillis());
        JSONObject message = new JSONObject();
        try {
            JSONArray args = new JSONArray();
            args.put(appKey);
            args.put(time);
            // Signs the plain concatenation with no separator: key "abc" and time "123" sign
            // "abc123".
            args.put(hmac(appKey + time, secretKey));
            message.put("name", "VERIFY");
            message.put("args", args);
        } catch (JSONException e) {
            AnvtLog.e(TAG, "Unable to build verification payload: " + e.getMessage());
        }
        // After a JSON error this returns whatever was put before it.
        return message.toString();
    }

    /**
     * Load payload for an MCP id (live channel or VOD id); the start position is in seconds.
     */
    public static String getChromecastCustomPayload(String appKey, String token, String mcpId, int startFromInSec) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("appKey", appKey);
            payload.put("token", token);
            payload.put("mcpId", mcpId);
            payload.put("videoType", "mcp");
            // An int, so the receiver gets a JSON number, not a string.
            payload.put("startFromInSec", startFromInSec);
        } catch (JSONException e) {
            AnvtLog.e(TAG, "Unable to build custom payload: " + e.getMessage());
        }
        // Unlike the verify message, this payload goes out as base64 text rather than raw JSON.
        return encode(payload);
    }

    /**
     * Load payload for a direct URL (external VOD); the start position is in seconds.
     */
    public static String getChromecastCustomPayloadForExternalURL(String appKey, String token, String url, int startFromInSec) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("appKey", appKey);
            payload.put("token", token);
            payload.put("url", url);
            payload.put("videoType", "url");
            payload.put("startFromInSec", startFromInSec);
        } catch (JSONException e) {
            AnvtLog.e(TAG, "Unable to build external URL payload: " + e.getMessage());
        }
        return encode(payload);
    }

    private static String encode(JSONObject payload) {
        // Takes the UTF-8 bytes of the compact JSON text and encodes them as standard base64 with
        // padding and no line feeds.
        return Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Lower-case hex HMAC-SHA256; "" without a key.
     */
    private static String hmac(String content, String key) {
        // Returning early keeps SecretKeySpec from being given an empty key, which it rejects with
        // IllegalArgumentException.
        if (key == null || key.isEmpty()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Key and content are both taken as UTF-8 bytes, so non-ASCII text signs the same on
            // both ends only if the receiver encodes it the same way.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] raw = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // The 32 hash bytes become 64 hex characters, so the builder is sized to twice the
            // byte count.
            StringBuilder builder = new StringBuilder(raw.length * 2);
            Formatter formatter = new Formatter(builder);
            for (byte b : raw) {
                // For a Byte, %x prints the unsigned value, so -1 becomes "ff", not "ffffffff".
                formatter.format("%02x", b);
            }
            formatter.close();
            return builder.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            AnvtLog.e(TAG, "Unable to sign: " + e.getMessage());
            return "";
        }
    }
}
