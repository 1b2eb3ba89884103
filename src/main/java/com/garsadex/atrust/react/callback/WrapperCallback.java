/*
 * Adapts a React Native Callback so results can be delivered from any thread: handleMessage posts
 * to a Handler on the main looper and invokes the callback there, or logs an error if the wrapper
 * was built with a null callback.
 */
package com.garsadex.atrust.react.callback;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Callback;
import com.garsadex.atrust.xlog.Logger;

@Keep
public class WrapperCallback {

    private static final String TAG = "WrapperCallback";
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Callback mCallback;

    public WrapperCallback(Callback callback) {
        mCallback = callback;
    }

    @Keep
    private void handleMessage(String id, String url, String msg) {
        mMainHandler.post(() -> {
            if (null == mCallback) {
                Logger.error(TAG, String.format("React-Native callback is null! url:%s, result:%s", url, msg));
                return;
            }

            // JavaScript receives the arguments in the order msg, id, url, not the order in which
            // handleMessage takes them.
            mCallback.invoke(msg, id, url);
        });
    }
}
