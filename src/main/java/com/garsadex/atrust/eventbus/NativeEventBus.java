/*
 * Java entry to native subscriptions. subscribe registers an EventCallback for a set of event
 * names and returns the native id, and unsubscribe later takes that id with the same names.
 */
package com.garsadex.atrust.eventbus;

import com.garsadex.atrust.xlog.Logger;

public class NativeEventBus {

    public static long subscribe(String[] events, EventCallback callback) {
        // An empty event array or a null callback returns -1 without reaching native code; a null
        // array throws on the length read.
        if (events.length == 0 || callback == null) {
            Logger.error("NativeEventBus", "xEventBusSubscribe: actions or callback is null");
            return -1;
        }

        long nativeEventBusId = nativeEventBusSubscribe(events, callback);
        // Native ids of zero or below count as failure and become -1, so -1 is the one failure
        // value callers receive.
        if (nativeEventBusId <= 0) {
            Logger.error("NativeEventBus", "xEventBusSubscribe: Subscribe failed");
            return -1;
        }
        return nativeEventBusId;
    }

    public static void unsubscribe(String[] events, long nativeEventBusId) {
        // Non-positive ids, including the -1 failure result of subscribe, are rejected here before
        // any native call.
        if (events.length == 0 || nativeEventBusId <= 0) {
            Logger.error("NativeEventBus", "xEventBusSubscribe: actions or handle is null");
            return;
        }
        nativeEventBusUnSubscribeEvent(events, nativeEventBusId);
    }

    private static native long nativeEventBusSubscribe(String[] eventAction, EventCallback callback);

    private static native void nativeEventBusUnSubscribeEvent(String[] eventAction, long nativeEventBusId);
}
