/*
 * Both operations use the private key of one SigningCredential and check it on every call. A
 * missing or unreadable credential therefore fails each call with AccessEnablerException rather
 * than failing construction. Lower-level failures are rethrown as that exception with the cause
 * attached.
 */
package com.jalvilix.androidsdk.data.adobepass.signing;

import android.util.Base64;

import com.adobe.adobepass.accessenabler.api.AccessEnablerException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;

import javax.crypto.Cipher;

/**
 * Signs the requestor id for the AccessEnabler (SHA256withRSA, base64) and decrypts user metadata
 * the service encrypted for this requestor (RSA/PKCS#1, base64 in, UTF-8 text out).
 */
public class RequestSigner {
    private final SigningCredential credential;

    public RequestSigner(SigningCredential credential) {
        this.credential = credential;
    }

    public String sign(String data) throws AccessEnablerException {
        if (credential == null || !credential.isValid()) {
            throw new AccessEnablerException("No valid signing credential.");
        }
        try {
            // A new Signature is made per call, so concurrent calls share no signer state.
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(credential.getPrivateKey());
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the text on one line, whereas DEFAULT would add a line break every 76
            // characters.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new AccessEnablerException("Unable to sign: " + e.getMessage(), e);
        }
    }

    public String decrypt(String base64EncodedData) throws AccessEnablerException {
        if (credential == null || !credential.isValid()) {
            throw new AccessEnablerException("No valid signing credential.");
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, credential.getPrivateKey());
            // Malformed base64 throws IllegalArgumentException, which is caught below with the
            // cipher errors. The decoded bytes must be a single RSA block as long as the key's
            // modulus, such as 256 bytes for a 2048-bit key.
            byte[] plain = cipher.doFinal(Base64.decode(base64EncodedData, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new AccessEnablerException("Unable to decrypt: " + e.getMessage(), e);
        }
    }
}
