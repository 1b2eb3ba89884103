/*
 * Exposes fixed app version strings to JavaScript as synchronous calls under the module name
 * RNAppInfo.
 */
package com.garsadex.atrust.react.model.app;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = AppInfoModule.TAG)
public class AppInfoModule extends ReactContextBaseJavaModule {

    protected final static String TAG = "RNAppInfo";

    AppInfoModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getVersionInfo() {
        // Yields "2.0.3.0226-a4355fd3"; its first part repeats the literal in getVersion, so the
        // two must change together.
        return String.format("%s.%s-%s", "2.0.3", "0226", "a4355fd3");
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Because the method is blocking and synchronous, JavaScript gets the string as a direct
     * return value rather than through a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getVersion() {
        return "2.0.3";
    }
}
