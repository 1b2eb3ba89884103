/*
 * React Native module exposed to JavaScript as "RNBackHandler"; its backToDesktop sends the user
 * to the home screen without finishing the current activity.
 */
package com.reactlibrary;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNBackHandlerModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNBackHandlerModule";

    private final ReactApplicationContext reactContext;

    public RNBackHandlerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNBackHandler";
    }

    @ReactMethod
    public void backToDesktop() {
        Activity activity = getCurrentActivity();
        // With no current activity the call is logged and dropped, and JavaScript gets no signal.
        if (activity == null) {
            Log.e(TAG, "backToDesktop: activity is null");
            return;
        }
        // ACTION_MAIN with CATEGORY_HOME resolves to the launcher, so the app moves to the
        // background; it is started from an activity, so FLAG_ACTIVITY_NEW_TASK is not needed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        ContextCompat.startActivity(activity, intent, null);
    }
}
