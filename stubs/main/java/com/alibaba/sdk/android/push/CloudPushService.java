// Stand-in for the push SDK's CloudPushService (the SDK isn't served): register gives this install a generated
// device id, kept in the app's preferences, and reports it through the callback. No push server is reached.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    public void register(Context context, CommonCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", deviceId).apply();
        }
        callback.onSuccess(deviceId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setLogLevel(int level) {
    }
}
