/*
 * Native module RNBridge, which delegates its calls to an RNBridge instance and relays native
 * events to JavaScript. initialize subscribes to the event names in mEventName on NativeEventBus
 * and keeps the returned id. onEvent re-emits each event as an "RNEvent" device event.
 * onCatalystInstanceDestroy unsubscribes with the stored id, so initialize must run before
 * teardown for the unsubscribe to use a real subscription id.
 */
package com.garsadex.atrust.react.model.bridge;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garsadex.atrust.eventbus.EventCallback;
import com.garsadex.atrust.eventbus.EventListener;
import com.garsadex.atrust.eventbus.NativeEventBus;
import com.garsadex.atrust.xlog.Logger;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = RNBridgeModule.TAG)
public class RNBridgeModule extends ReactContextBaseJavaModule implements EventListener {

    protected static final String TAG = "RNBridge";

    @Keep
    private IBridge mBridge;
    /**
     * The events this module listens for; the same array is used both to subscribe and to
     * unsubscribe.
     */
    private String[] mEventName = new String[]{
            "event/enhanceAuth",
            "event/garsadexIdExpired",
            "event/onLineSelect"
    };
    /**
     * Subscription id from NativeEventBus; it stays 0 until initialize runs.
     */
    private long mEventBusId = 0;

    RNBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBridge = new RNBridge();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getConfigInfo() {
        return mBridge.getConfigInfo();
    }

    @Override
    public void initialize() {
        super.initialize();
        Logger.info(TAG, "initialize");
        mEventBusId = NativeEventBus.subscribe(mEventName, new EventCallback(this));
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        Logger.info(TAG, "onCatalystInstanceDestroy");

        NativeEventBus.unsubscribe(mEventName, mEventBusId);
    }

    @Override
    public void onEvent(String name, String data) {
        Logger.debug(TAG, "on Event:%s - %s ", name, data);

        // For name "event/onLineSelect" and data "x", JavaScript listeners on "RNEvent" receive
        // {name: "event/onLineSelect", data: "x"}. The data stays a string and is not parsed here.
        Map<String, Object> mapData = new HashMap<String, Object>() {{
            put("name", name);
            put("data", data);
        }};

        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("RNEvent", Arguments.makeNativeMap(mapData));
    }

    @ReactMethod
    public int sendMsg(String id, String payload, String postData, Callback jCallback) {
        // Results arrive through jCallback, which RNBridge wraps so that it runs on the main
        // thread.
        return mBridge.sendMsg(id, payload, postData, jCallback);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String uuid() {
        return mBridge.uuid();
    }

    @Override
    public @NonNull
    String getName() {
        return TAG;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isSupportedAutoTest() {
        return false;
    }
}
