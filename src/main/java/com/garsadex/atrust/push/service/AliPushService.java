/*
 * Implements PushService over the cloud push SDK. initPush initializes the factory, then registers
 * and relays the result to an optional PushRegisterCallback. registerVendors adds the Xiaomi,
 * Huawei, OPPO and vivo channels. showNotification first creates a notification channel from a
 * NotificationStyle.Style and then binds a custom notification to the same channelId, so both use
 * one id. Device id and log level calls go straight to the stored CloudPushService.
 */
package com.garsadex.atrust.push.service;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.garsadex.atrust.push.NotificationStyle;
import com.garsadex.atrust.push.PushVendorConfig;
import com.garsadex.atrust.push.callback.PushRegisterCallback;

public class AliPushService extends PushService {

    /**
     * Fetched once in the constructor and used by register, getDeviceId and setLogLevel.
     */
    private final CloudPushService cloudPushService;

    public AliPushService() {
        this.cloudPushService = PushServiceFactory.getCloudPushService();
    }

    /**
     * 创建通知渠道，仅在 API Level 26 及以上有效。
     *
     * @param context 上下文环境
     * @param style   通知样式
     */
    private void createNotificationChannel(@NonNull Context context, @NonNull NotificationStyle.Style style) {
        // NotificationChannel exists only from API 26, so older devices skip channel setup and
        // rely on the custom notification alone.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager also skips the channel silently, and showNotification
        // still builds the custom notification.
        if (notificationManager == null) {
            return;
        }
        // Channel ids are strings, so the id is converted to text; the same style.channelId later
        // goes unconverted to setCustomNotification.
        String channelId = String.valueOf(style.channelId);
        NotificationChannel notificationChannel = new NotificationChannel(channelId, style.channelName, style.importance);
        notificationChannel.setDescription(style.channelDescription);

        if (style.lights) {
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
        }

        if (style.vibrate) {
            notificationChannel.enableVibration(true);
            // Android reads the pattern as alternating off and on durations in milliseconds: wait
            // 100, vibrate 200, wait 300, vibrate 400, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400,
                    500, 400, 300, 200, 400});
        }

        notificationManager.createNotificationChannel(notificationChannel);
    }

    @Override
    public void initPush(@NonNull Context activity, PushRegisterCallback callback) {
        // The factory is initialized before register, and both calls get the application context
        // rather than the passed one.
        PushServiceFactory.init(activity.getApplicationContext());
        cloudPushService.register(activity.getApplicationContext(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("ALiPushService", "Init ALiPush service success. " + response);
                // The callback may be null. The SDK's response string is forwarded unchanged as
                // the device id argument.
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.w("ALiPushService", "Init ALi push failed. error: " + errorMessage);
                if (callback != null) {
                    callback.onFailed(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void registerVendors(@NonNull Application app, @NonNull Context ctx, @NonNull PushVendorConfig config) {
        // Config values reach the vendors unchecked; Huawei takes the Application, and vivo takes
        // no keys.
        MiPushRegister.register(ctx, config.xiaomiAppId, config.xiaomiAppKey);
        HuaWeiRegister.register(app);
        OppoRegister.register(ctx, config.oppoAppKey, config.oppoAppSecret);
        VivoRegister.register(ctx);
    }

    @Override
    public void setLogLevel(int level) {
        cloudPushService.setLogLevel(level);
    }

    @Override
    public boolean showNotification(@NonNull Context ctx, @NonNull NotificationStyle.Style style) {
        createNotificationChannel(ctx, style);
        // Returns only the builder's result, because channel creation reports nothing back.
        return buildCustomNotification(style);
    }

    @Override
    public String getDeviceId() {
        return cloudPushService.getDeviceId();
    }

    private boolean buildCustomNotification(@NonNull NotificationStyle.Style style) {
        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        notification.setBuildWhenAppInForeground(style.buildWhenAppInForeground);

        notification.setRemindType(3);

        // A statusBarIcon of -1 leaves the status bar drawable unset.
        if (style.statusBarIcon != -1) {
            notification.setStatusBarDrawable(style.statusBarIcon);
        }
        CustomNotificationBuilder builder = CustomNotificationBuilder.getInstance();
        return builder.setCustomNotification(style.channelId, notification);
    }
}
