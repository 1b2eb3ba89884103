/*
 * Lets JavaScript look up app storage directories. getConstants publishes the key strings that
 * JavaScript passes to getPath. getPath maps each key to one or two paths from MmkvDirs or
 * ExternalDirs and returns them in a map keyed by the same string.
 */
package com.garsadex.atrust.react.model.file;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.google.common.base.Preconditions;
import com.garsadex.atrust.common.storage.ExternalDirs;
import com.garsadex.atrust.common.storage.MmkvDirs;
import com.garsadex.atrust.xlog.Logger;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = FileServiceModule.TAG)
public class FileServiceModule extends ReactContextBaseJavaModule {

    protected final static String TAG = "RNFileService";

    /**
     * These are the constant names seen by JavaScript; getPath switches on their values, not on
     * these names.
     */
    private static final String RN_KEY_APP_MMKV_PATH = "PathTypeAppMmkv";
    private static final String RN_KEY_USER_MMKV_PATH = "PathTypeUserMmkv";
    private static final String RN_KEY_LOG_PATH = "PathTypeLog";
    private static final String RN_KEY_ZIP_PATH = "PathTypeZip";
    private static final String RN_KEY_ZIP_LIST_PATH = "PathTypeZipList";
    private static final String RN_KEY_CRASH_PATH = "PathTypeBreakPad";

    FileServiceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        // A fresh map is built on each call through a double-brace anonymous HashMap subclass.
        return new HashMap<String, Object>(){{
            put(RN_KEY_APP_MMKV_PATH, "appMMKVPath");
            put(RN_KEY_USER_MMKV_PATH, "userMMKVPath");
            put(RN_KEY_LOG_PATH, "logPath");
            put(RN_KEY_ZIP_PATH, "logZipPath");
            put(RN_KEY_ZIP_LIST_PATH, "logZipListPath");
            put(RN_KEY_CRASH_PATH, "crashLogPath");
        }};
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getPath(String type) {
        // Guava's checkNotNull throws NullPointerException with the message "Wrong type!" for a
        // null type, before the switch is reached.
        Logger.info(TAG, "Get file path:" + Preconditions.checkNotNull(type, "Wrong type!"));

        ReactApplicationContext context = getReactApplicationContext();
        WritableMap result = Arguments.createMap();

        // The result holds at most one entry, under the requested key; for example
        // getPath("logPath") returns {logPath: the log directory path}.
        switch (type) {
            case "appMMKVPath":
                result.putString(type, MmkvDirs.getMmkvPath(context));
                break;
            case "userMMKVPath":
                // userMMKVPath is served from the legacy MMKV location, while appMMKVPath uses the
                // current one.
                result.putString(type, MmkvDirs.getLegacyMmkvPath(context));
                break;
            case "logPath":
                result.putString(type, ExternalDirs.getLogDirPath(context));
                break;
            case "logZipPath":
                result.putString(type, ExternalDirs.getZipDirPath(context));
                break;
            case "logZipListPath":
                // This is the only case that returns an array: the log directory first, then the
                // crash directory, so callers can collect both.
                WritableArray list = Arguments.createArray();
                list.pushString(ExternalDirs.getLogDirPath(context));
                list.pushString(ExternalDirs.getCrashDirPath(context));
                result.putArray(type, list);
                break;
            case "crashLogPath":
                result.putString(type, ExternalDirs.getCrashDirPath(context));
                break;
            // An unknown key is only logged; the caller gets an empty map instead of an error.
            default:
                Logger.error(TAG, "Wrong type to get path!");
                break;
        }

        return result;
    }

    @Override
    public String getName() {
        return FileServiceModule.TAG;
    }
}
