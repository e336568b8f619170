/*
 * Produces the Authorization header value for one clientless request. It reads the requestor and
 * keys from a ClientlessApiObject, builds the text to sign from verb, nonce, time and path, signs
 * it, then appends the public key and signature. No state is kept between calls, so each header
 * stands alone.
 */
package com.cylara.cpc.auth.clientless.servercalls;

import android.util.Base64;
import android.util.Log;

import com.cylara.cpc.auth.clientless.ClientlessApiObject;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the signed Authorization header of the clientless REST calls:
 * {@code VERB requestor_id=R, nonce=N, signature_method=HMAC-SHA1, request_time=T, request_uri=U,
 * public_key=P, signature=S}, where S is the base64 HMAC-SHA1 of everything before ", public_key"
 * keyed with the private key. Each call gets a fresh nonce and the current time in milliseconds.
 */
public class CreateHeaders {

    private static final String SIGNATURE_METHOD = "HMAC-SHA1";

    public String buildHeaderString(ClientlessApiObject clientlessApiObject, String httpVerb, String signedPath) {
        String requestorId = clientlessApiObject.getRequestorId();
        String publicKey = clientlessApiObject.getPublicKey();
        String privateKey = clientlessApiObject.getPrivateKey();
        // A fresh random UUID per call, so two requests made in the same millisecond still differ.
        String nonce = UUID.randomUUID().toString();
        String requestTime = String.valueOf(System.currentTimeMillis());

        // The signature covers exactly this text, so field order and the ", " separators must stay
        // as they are; a GET for /x yields "GET requestor_id=R, nonce=N,
        // signature_method=HMAC-SHA1, request_time=T, request_uri=/x".
        String toSign = httpVerb + " requestor_id=" + requestorId
                + ", nonce=" + nonce
                + ", signature_method=" + SIGNATURE_METHOD
                + ", request_time=" + requestTime
                + ", request_uri=" + signedPath;

        String signature = sign(toSign, privateKey);
        return toSign + ", public_key=" + publicKey + ", signature=" + signature;
    }

    /**
     * Returns "" when there is no key or the MAC cannot be made; the server then refuses the call.
     */
    private String sign(String data, String key) {
        // A null or empty key gives an empty signature instead of an exception.
        if (key == null || key.isEmpty()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key string's UTF-8 bytes are used directly as the HMAC key; NO_WRAP keeps the
            // base64 on one line, as a header value needs.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] raw = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(raw, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            Log.e("CPC", String.valueOf(e));
            return "";
        }
    }
}
