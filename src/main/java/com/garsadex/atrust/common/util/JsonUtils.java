/*
 * Small wrappers over org.json that catch JSONException, log it through Logger and return a
 * fallback: an empty string, null or a caller-given default. Lookups with a null object or empty
 * key return the fallback without logging.
 */
package com.garsadex.atrust.common.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsadex.atrust.xlog.Logger;

/**
 * @desc : JsonUtil for the convenience of analyzing nested and non-existing json fields.
 */
public class JsonUtils {

    public static <T> String putJsonField(@NonNull String jsonStr,
                                          @NonNull String key,
                                          T value) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Passing a null value removes the key instead of storing JSON null.
            jsonObject.put(key, value);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.error("JsonUtils", "Catch json exception", e);
        }
        return "";
    }

    public static <T> JSONObject putAllJson(@NonNull JSONObject jb, @NonNull Map<String, T> map) {
        try {
            for (Map.Entry<String, T> entry : map.entrySet()) {
                // Entries are written into jb in place; if one fails, earlier entries stay and the
                // method returns null.
                jb.put(entry.getKey(), entry.getValue());
            }
            return jb;
        } catch (JSONException e) {
            Logger.error("JsonUtils", "Catch json exception", e);
        }
        return null;
    }

    public static String getStringOrDefault(JSONObject jb, String key, String defVal) {
        if (jb == null || TextUtils.isEmpty(key)) {
            return defVal;
        }

        try {
            // getString turns non-string values such as numbers into text; a missing key lands in
            // the catch and yields defVal.
            return jb.getString(key);
        } catch (JSONException e) {
            Logger.error("JsonUtils", "Catch json exception", e);
        }

        return defVal;
    }

    public static JSONObject getJsonObject(JSONObject jb, String key) {
        if (jb == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            // A missing key or a value that is not an object both end in the catch and return
            // null.
            return jb.getJSONObject(key);
        } catch (JSONException e) {
            Logger.error("JsonUtils", "Catch json exception", e);
        }

        return null;
    }
}
