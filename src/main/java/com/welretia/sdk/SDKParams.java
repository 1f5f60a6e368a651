/*
 * Holds a private copy of the settings map and reads typed values from it. Because of the copy,
 * later changes to the caller's map never reach an SDKParams that was already built, and a null
 * map throws in the HashMap constructor.
 */
package com.welretia.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel's settings, the CSJ_AD_* keys and their values.
 */
public class SDKParams {

    private final Map<String, String> values;

    public SDKParams(Map<String, String> values) {
        this.values = new HashMap<String, String>(values);
    }

    /**
     * The value, or null when the key is absent.
     */
    public String getString(String key) {
        return values.get(key);
    }

    /**
     * True only for "true" in any case; false when the key is absent.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }

    /**
     * The number, or 0 when the key is absent.
     */
    public int getInt(String key) {
        String value = values.get(key);
        // The value is trimmed first, so " 12 " gives 12. An empty or non-numeric value, such as
        // "" or "abc", throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
