/*
 * Wraps an EventListener so that dispatchMessage, callable from any thread, hands each action and
 * data pair to it on the main thread.
 */
package com.garsadex.atrust.eventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.google.common.base.Preconditions;
import com.garsadex.atrust.xlog.Logger;

@Keep
public class EventCallback {
    private static final String TAG = "EventCallback";

    private final EventListener mCallback;
    private Handler mMainHandler;

    public EventCallback(EventListener callback) {
        mCallback = Preconditions.checkNotNull(callback, "Callback not be null");
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns at once, because the post queues onEvent on the main looper. The listener therefore
     * runs later, in posting order.
     */
    @Keep
    public void dispatchMessage(String action, String data) {
        Logger.debug(TAG, "dispatchMessage: event = " + action + ", eventStub = " + data);
        mMainHandler.post(() -> mCallback.onEvent(action, data));
    }
}
