/*
 * Reads a string from a React Native ReadableMap, returning defaultVal when the map is null or
 * lacks the key.
 */
package com.garsadex.atrust.react.util;

import com.facebook.react.bridge.ReadableMap;

public class ReactMapHelper {

    public static String getStringOrDefault(ReadableMap map, String key, String defaultVal) {
        if (map != null && map.hasKey(key)) {
            return map.getString(key);
        } else {
            return defaultVal;
        }
    }
}
