// Stand-in for the Adobe Pass AccessEnabler SDK (not served by any registry here): only what this app calls.
package com.adobe.adobepass.accessenabler.models;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** A TV provider (MVPD): id and display name; travels between components as a serialized string. */
public class Mvpd implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String id;
    /**
     * The real Mvpd also carries a logo URL and other fields; only id and display name are kept
     * here.
     */
    private final String displayName;

    public Mvpd(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Base64 of the Java serialization; the inverse of deserialze. */
    public String serialize() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Mvpd deserialze(String serialized) throws IOException, ClassNotFoundException {
        byte[] bytes;
        try {
            bytes = Base64.decode(serialized, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("Not a serialized Mvpd", e);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            Object object = in.readObject();
            if (!(object instanceof Mvpd)) throw new IOException("Not a serialized Mvpd");
            return (Mvpd) object;
        }
    }

    @Override
    public String toString() {
        return "Mvpd[" + id + ", " + displayName + "]";
    }
}
