/*
 * Bridges push notifications and network events to JavaScript. On initialize it subscribes to the
 * native event bus for the network-change event and adds itself as a listener to the service
 * registered as "push_ali". onCatalystInstanceDestroy undoes both, using the saved subscription
 * id. When a notification is opened, it emits an "XPushRegister" event that carries the title,
 * summary and extras. getAuthorizationStatus reports whether the system allows notifications.
 */
package com.garsadex.atrust.react.model.push;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garsadex.atrust.common.util.JsonUtils;
import com.garsadex.atrust.common.util.NotificationUtil;
import com.garsadex.atrust.eventbus.EventCallback;
import com.garsadex.atrust.eventbus.EventListener;
import com.garsadex.atrust.eventbus.NativeEventBus;
import com.garsadex.atrust.notification.NotificationOpenListener;
import com.garsadex.atrust.service.AliPushService;
import com.garsadex.atrust.service.ServiceRegistry;
import com.garsadex.atrust.xlog.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationModule extends ReactContextBaseJavaModule
        implements EventListener, NotificationOpenListener {
    private static final String TAG = "PushNotificationModel";
    /**
     * Id returned by subscribe; it stays 0 until initialize runs and is needed to unsubscribe.
     */
    private long mEventBusId = 0;
    /**
     * The same array is passed to subscribe and to unsubscribe, so both refer to the same topics.
     */
    private String[] mEventName = {"event/networkChanged"};

    /**
     * Package-private, so instances come from PushNotificationPackage.
     */
    PushNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNPushNotificationRegister";
    }

    /**
     * With a null callback it only logs, and JavaScript gets no answer.
     */
    @ReactMethod
    public void getAuthorizationStatus(final Callback callback) {
        // 检查系统通知功能开关
        if (null == callback) {
            Logger.debug(TAG, "getAuthorizationStatus: callback is null");
            return;
        }
        boolean enable = NotificationUtil.areNotificationsEnabled();
        Logger.debug(TAG, "Notification enable :" + enable);
        callback.invoke(enable);
    }

    @Override
    public void initialize() {
        Logger.info(TAG, "Push notification module initialize");
        super.initialize();
        // EventCallback wraps this module so that bus events reach onEvent.
        mEventBusId = NativeEventBus.subscribe(mEventName, new EventCallback(this));
        // The registry may have no push service; the null check lets the module run without one.
        AliPushService pushService = (AliPushService)
                ServiceRegistry.getService("push_ali");
        if (pushService != null) {
            pushService.addListener(this);
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        Logger.info(TAG, "Push notification module destroy");
        // Unsubscribing needs both the topic names and the id stored in initialize.
        NativeEventBus.unsubscribe(mEventName, mEventBusId);
        AliPushService pushService = (AliPushService)
                ServiceRegistry.getService("push_ali");
        if (pushService != null) {
            pushService.removeListener(this);
        }
    }

    /**
     * Parses param as JSON and reads data.state, with "" as the default. A param that is not valid
     * JSON is caught and logged.
     */
    @Override
    public void onEvent(String event, String param) {
        Logger.info(TAG, "onEvent: event = " + event);
        try {
            JSONObject paramJson = new JSONObject(param);
            JSONObject dataObj = JsonUtils.getJsonObject(paramJson, "data");
            String newState = JsonUtils.getStringOrDefault(dataObj, "state", "");
            Logger.error(TAG, "onEvent: state " + newState);
            Boolean onLine = "CONNECTED".equals(newState);
        } catch (JSONException ex) {
            Logger.error(TAG, "onEvent: catch json exception", ex);
        }
    }

    @Override
    public void onNotificationOpen(String title, String summary, String extras, Map<String, String> extraMap) {
        Logger.warn(TAG, "Notification opened. title:%s, summary:%s, extras:%s, extraMap:%s",
                title, summary, extras, extraMap != null ? extraMap.toString() : "");
        // The "name" field, fixed at "event/TaskQuery", lets JavaScript listeners tell this
        // payload apart from others on the same event.
        WritableMap params = Arguments.createMap();
        params.putString("name", "event/TaskQuery");
        params.putString("title", title);
        params.putString("summary", summary);
        // Extras are added only when extraMap is not null. Each value goes through "" + value, so
        // a null value arrives as the string "null".
        if (extraMap != null) {
            WritableMap extrasMap = Arguments.createMap();
            for (String key : extraMap.keySet()) {
                extrasMap.putString(key, "" + extraMap.get(key));
            }
            params.putMap("extras", extrasMap);
        }

        // Delivered through RCTDeviceEventEmitter, so JavaScript receives it by listening for
        // "XPushRegister".
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("XPushRegister", params);
    }
}
