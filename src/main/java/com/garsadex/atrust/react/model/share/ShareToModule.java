/*
 * Lets JavaScript share a file through the system chooser. shareFile reads a path and a title from
 * the map, has ShareIntentUtil build a share intent for that path, wraps it in a chooser and
 * starts it. The callback receives a success flag and a message, with false and a reason for an
 * empty path, an intent that could not be built, or no activity able to handle it.
 */
package com.garsadex.atrust.react.model.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.garsadex.atrust.common.util.ShareIntentUtil;
import com.garsadex.atrust.react.util.ReactMapHelper;
import com.garsadex.atrust.xlog.Logger;

@ReactModule(name = "RNSocialShare")
public class ShareToModule extends ReactContextBaseJavaModule {
    protected static final String TAG = "RNSocialShare";
    /**
     * Kept for ShareIntentUtil; it is the same context that getReactApplicationContext returns.
     */
    private ReactApplicationContext mContext;

    ShareToModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @ReactMethod
    public void shareFile(ReadableMap data, final Callback callback) {
        // Missing keys default to "", so an absent path is rejected by the isEmpty check below.
        String path = ReactMapHelper.getStringOrDefault(data, "path", "");
        String title = ReactMapHelper.getStringOrDefault(data, "title", "");

        if (TextUtils.isEmpty(path)) {
            callback.invoke(false, "Shared content should not be null");
            return;
        }

        Logger.info(TAG, "Share file path:" + path);
        // A null result means no intent could be built for the path, which is reported as a
        // failure.
        final Intent intent = ShareIntentUtil.createShareIntent(mContext, path);
        if (intent == null) {
            callback.invoke(false, "Get uri from file failed.");
            return;
        }
        // The title becomes the chooser's heading and is "" when not given.
        Intent shareIntent = Intent.createChooser(intent, title);
        Activity activity = getCurrentActivity();

        // When no activity is current, the chooser starts from the application context in a new
        // task. Only ActivityNotFoundException is caught here, so other exceptions propagate
        // without invoking the callback.
        try {
            if (activity != null) {
                activity.startActivity(shareIntent);
            } else {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getReactApplicationContext().startActivity(shareIntent);
            }

            // Success means the chooser started, not that the user picked an app or finished
            // sharing.
            callback.invoke(true, "Shared success.");
        } catch (ActivityNotFoundException err) {
            Logger.error(TAG, "Start activity with intent:%s failed.", intent.toUri(0));
            callback.invoke(false, "Shared failed.");
        }
    }

    @Override
    public String getName() {
        return "RNSocialShare";
    }
}
