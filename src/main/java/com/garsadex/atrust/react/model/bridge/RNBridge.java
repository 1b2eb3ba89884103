/*
 * Implements IBridge for JavaScript: it reports device identifiers looked up in ServiceRegistry,
 * forwards messages to NativeRequest, and makes random UUIDs.
 */
package com.garsadex.atrust.react.model.bridge;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.garsadex.atrust.MainApplication;
import com.garsadex.atrust.NativeRequest;
import com.garsadex.atrust.react.callback.WrapperCallback;
import com.garsadex.atrust.service.AliPushService;
import com.garsadex.atrust.service.SecurityService;
import com.garsadex.atrust.service.ServiceRegistry;

import java.util.UUID;

public class RNBridge implements IBridge {
    @Override
    public WritableMap getConfigInfo() {
        WritableMap writableMap = Arguments.createMap();

        SecurityService security = (SecurityService) ServiceRegistry.getService("security");
        // If no "security" service is registered, mobileId falls back to an empty string.
        final String androidID = security != null ? security.getAndroidId(MainApplication.getContext()) : "";

        AliPushService aliPush = (AliPushService) ServiceRegistry.getService("push_ali");
        // Unlike mobileId, a missing "push_ali" service leaves deviceId null in the returned map.
        final String pushID = aliPush != null ? aliPush.getDeviceId() : null;

        writableMap.putString("mobileId", androidID);
        writableMap.putString("deviceId", pushID);
        return writableMap;
    }

    @Override
    @Keep
    public int sendMsg(String id, String payload, String postData, Callback jCallback) {
        // The JavaScript callback is wrapped so that NativeRequest's result is delivered on the
        // main thread; the int returned by NativeRequest.call is passed back unchanged.
        return NativeRequest.call(id, payload, postData, new WrapperCallback(jCallback));
    }

    @Override
    public String uuid() {
        return UUID.randomUUID().toString();
    }
}
