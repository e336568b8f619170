/*
 * All the work happens in the constructor, which leaves both fields null when anything fails. The
 * getters just return the fields, so callers check isValid() before using the key. Aliases are
 * read in the store's order, and the first one whose key is a PrivateKey wins, with its
 * certificate taken from the same alias.
 */
package com.jalvilix.androidsdk.data.adobepass.signing;

import com.jalvilix.androidsdk.util.AnvtLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Enumeration;

/**
 * The requestor's signing key: the first private key (and its certificate) of a PKCS#12 store
 * opened with the given password. isValid() is false when the store cannot be read or holds no
 * private key.
 */
public class SigningCredential {
    private static final String TAG = "SigningCredential";

    private PrivateKey privateKey;
    private Certificate certificate;

    public SigningCredential(InputStream pkcs12, String password) {
        char[] secret = password != null ? password.toCharArray() : new char[0];
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(pkcs12, secret);
            for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements(); ) {
                String alias = aliases.nextElement();
                // Certificate-only entries are skipped, as is any key entry holding something
                // other than a PrivateKey.
                if (store.isKeyEntry(alias)) {
                    Key key = store.getKey(alias, secret);
                    if (key instanceof PrivateKey) {
                        privateKey = (PrivateKey) key;
                        certificate = store.getCertificate(alias);
                        break;
                    }
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            // Logged rather than thrown, so a wrong password or a corrupt stream shows only as
            // isValid() returning false.
            AnvtLog.e(TAG, "Unable to read the signing credential: " + e.getMessage());
        } finally {
            // The stream is closed on every path, so the caller cannot read it again afterwards.
            try {
                if (pkcs12 != null) {
                    pkcs12.close();
                }
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    public boolean isValid() {
        return privateKey != null;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public Certificate getCertificate() {
        return certificate;
    }
}
