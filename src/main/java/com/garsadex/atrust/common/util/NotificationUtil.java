/*
 * Reports whether the app may post notifications, using the application context from
 * MainApplication. From Android 7.0 it asks NotificationManager directly; on 4.4 through 6.x it
 * reaches the hidden AppOpsManager check through reflection, and before 4.4 it assumes
 * notifications are on.
 */
package com.garsadex.atrust.common.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.garsadex.atrust.MainApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationUtil {

    /**
     * 检查通知是否正常开启
     */
    public static boolean areNotificationsEnabled() {
        Context context = MainApplication.getContext();
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return manager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps =
                    (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkgName = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                // Reflection is needed because checkOpNoThrow and OP_POST_NOTIFICATION are hidden
                // from the public API on these versions.
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(
                        "checkOpNoThrow",
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationField = appOpsClass.getDeclaredField(
                        "OP_POST_NOTIFICATION");
                // The field is static, so the argument to get is ignored and the int op code is
                // read.
                int value = (int) opPostNotificationField.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all
                // report disabled.
                return (int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkgName)
                        == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException | NoSuchMethodException
                    | NoSuchFieldException | InvocationTargetException
                    | IllegalAccessException | RuntimeException e) {
                Log.e("DeviceInfoUtil", "checkNotificationsEnabled:"
                        + " checkOpNoThrowMethod invoke failed", e);
                // Any reflection failure reports notifications as off.
                return false;
            }
        } else {
            return true;
        }
    }
}
