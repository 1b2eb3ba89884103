/*
 * Abstract push contract covering SDK startup with a registration callback, vendor channel setup
 * from PushVendorConfig, notification styling, device id and log level. AliPushService implements
 * it with the cloud push SDK.
 */
package com.garsadex.atrust.push.service;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.garsadex.atrust.push.NotificationStyle;
import com.garsadex.atrust.push.PushVendorConfig;
import com.garsadex.atrust.push.callback.PushRegisterCallback;

public abstract class PushService {

    public abstract void initPush(@NonNull Context context, PushRegisterCallback callback);

    public abstract void registerVendors(@NonNull Application app, @NonNull Context ctx, @NonNull PushVendorConfig config);

    /**
     * 设置通知栏相关元素
     * @param ctx 上下文环境
     * @param style 通知样式
     */
    public abstract boolean showNotification(@NonNull Context ctx, @NonNull NotificationStyle.Style style);

    /**
     * AliPushService returns the SDK's device id directly.
     */
    public abstract String getDeviceId();

    public abstract void setLogLevel(int level);
}
