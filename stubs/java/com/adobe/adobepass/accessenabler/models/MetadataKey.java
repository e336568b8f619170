// Stand-in for the Adobe Pass AccessEnabler SDK (not served by any registry here): only what this app calls.
package com.adobe.adobepass.accessenabler.models;

import com.adobe.adobepass.accessenabler.utils.SerializableNameValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Which metadata is asked for (0 authentication TTL, 1 authorization TTL, 3 user metadata) and its arguments. */
public class MetadataKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int key;
    private final List<SerializableNameValuePair> arguments = new ArrayList<>();

    public MetadataKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void addArgument(SerializableNameValuePair argument) {
        arguments.add(argument);
    }

    /** The value of the first argument with that name, or null. */
    public String getArgument(String name) {
        for (SerializableNameValuePair argument : arguments) {
            if (argument.getName() != null && argument.getName().equals(name)) return argument.getValue();
        }
        return null;
    }
}
