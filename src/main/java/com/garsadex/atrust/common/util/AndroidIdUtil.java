/*
 * Reads the device's Settings.Secure ANDROID_ID string through the app's content resolver; the
 * result may be null.
 */
package com.garsadex.atrust.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.Nullable;

public class AndroidIdUtil {

    @SuppressLint("HardwareIds")
    @Nullable
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
