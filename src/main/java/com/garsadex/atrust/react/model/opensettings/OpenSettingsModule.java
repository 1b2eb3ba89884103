/*
 * Gives JavaScript, under the name "OpenSettings", four ways to open a system settings screen,
 * each reporting through a callback whether a screen was started. The public methods handle the
 * callback, and the two private helpers do the launching and return a boolean, so a public method
 * can fall back to a helper when its own launch throws. The notification request falls back to the
 * app-details screen, and the fingerprint request falls back to the general settings screen. Every
 * public method returns without a result when its callback is null, and reports false when no
 * activity is current.
 */
package com.garsadex.atrust.react.model.opensettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.garsadex.atrust.MainApplication;
import com.garsadex.atrust.common.util.FingerprintSettingsUtil;
import com.garsadex.atrust.xlog.Logger;

public class OpenSettingsModule extends ReactContextBaseJavaModule {
    private static final String TAG = "OpenSettingsModule";
    private static final String APP_PACKAGE_FIELD = "app_package";
    /**
     * Set on the notification intent from Lollipop upward, with the application's uid as its
     * value.
     */
    private static final String APP_UID_FIELD = "app_uid";

    public OpenSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module in the native modules registry by this name.
        return "OpenSettings";
    }

    /**
     * Reports true once the notification screen starts and false when no activity is current. If
     * launching throws, it reports whatever the app-details fallback returns.
     */
    @ReactMethod
    public void openNotificationSetting(final Callback callback) {
        if (callback == null) {
            Logger.warn(TAG, "openNotificationSetting: callback is null");
            return;
        }

        // The activity only supplies the package name here; the launch itself goes through the
        // application context below.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            Logger.warn(TAG, "openNotificationSetting: currentActivity is null");
            callback.invoke(false);
            return;
        }

        // The application context supplies the uid and starts the intent.
        final Context context = MainApplication.getContext();
        try {
            Intent intent = new Intent();
            // Started from the application context, so a new task is required
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // From O on, the package goes under the Settings key and the uid under "app_uid". From
            // Lollipop up to O, they use the plain "app_package" and "app_uid" keys. Below Lollipop,
            // no extras are added at all.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                //8.0及以上
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                intent.putExtra(APP_UID_FIELD, context.getApplicationInfo().uid);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上
                intent.putExtra(APP_PACKAGE_FIELD, activity.getPackageName());
                intent.putExtra(APP_UID_FIELD, context.getApplicationInfo().uid);
            }

            // True means only that startActivity returned without throwing; whether the user
            // changes anything is not known.
            context.startActivity(intent);
            callback.invoke(true);
        } catch (Exception e) {
            Logger.error(TAG, "getAuthorizationStatus: start android.settings.APP_NOTIFICATION_SETTINGS failed", e);
            boolean handled = openAppDetailSetting();
            Logger.info(TAG, "openSystemSettings: openAppDetailSetting is " + handled);
            callback.invoke(handled);
        }
    }

    /**
     * Goes straight to the app-details screen without trying the notification screen first.
     */
    @ReactMethod
    public void openAppSetting(final Callback callback) {
        if (callback == null) {
            Logger.warn(TAG, "openNotificationSetting: callback is null");
            return;
        }

        boolean handled = openAppDetailSetting();
        Logger.info(TAG, "openSystemSettings: openAppDetailSetting is " + handled);
        callback.invoke(handled);
    }


    /**
     * Opens the general settings screen and reports the helper's boolean unchanged.
     */
    @ReactMethod
    public void openSystemSettings(final Callback callback) {
        if (callback == null) {
            Logger.warn(TAG, "openNotificationSetting: callback is null");
            return;
        }

        boolean handled = openSystemSetting();
        Logger.info(TAG, "openSystemSettings: openSystemSetting is " + handled);
        callback.invoke(handled);
    }

    /**
     * A null intent from FingerprintSettingsUtil reports false with no fallback, while a failed
     * launch falls back to general settings.
     */
    @ReactMethod
    public void openFingerSetting(final Callback callback) {
        if (callback == null) {
            Logger.warn(TAG, "openNotificationSetting: callback is null");
            return;
        }
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            Logger.warn(TAG, "openNotificationSetting: currentActivity is null");
            callback.invoke(false);
            return;
        }
        Intent intent = FingerprintSettingsUtil.getFingerprintIntent();
        if (intent == null) {
            Logger.warn(TAG, "openNotificationSetting: intent is null");
            callback.invoke(false);
            return;
        }
        try {
            // Started from the current activity, so unlike the notification path no NEW_TASK flag
            // is set.
            activity.startActivity(intent);
            callback.invoke(true);
        } catch (Exception e) {
            Logger.error(TAG, "openFingerSetting: start finger setting activity failed", e);
            boolean handled = openSystemSetting();
            Logger.info(TAG, "openSystemSettings: openSystemSetting is " + handled);
            callback.invoke(handled);
        }
    }

    /**
     * Returns false when no activity is current or when the launch throws. It never invokes a
     * callback, so callers log the result and report it themselves.
     */
    private boolean openSystemSetting() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            Logger.warn(TAG, "openSystemSetting: currentActivity is null");
            return false;
        }

        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "openSystemSetting: go to android.settings.SETTINGS failed", e);
            return false;
        }
    }

    /**
     * Returns true when the app-details screen starts, and false when no activity is current or
     * when any exception is thrown.
     */
    private boolean openAppDetailSetting() {

        Activity activity = getCurrentActivity();
        if (activity == null) {
            Logger.warn(TAG, "openAppDetailSetting: currentActivity is null");
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Builds an opaque URI such as "package:com.example.app", which points the details
            // screen at this application.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "openAppDetailSetting: catch exception", e);
            return false;
        }
    }
}
