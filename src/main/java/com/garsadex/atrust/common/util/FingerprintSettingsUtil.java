/*
 * Picks an Intent for opening fingerprint setup based on Build.MANUFACTURER, compared in lowercase
 * against the switch cases. Two makers get explicit system settings components, one gets the
 * enroll action or the security page depending on API level, one gets a component in its own
 * fingerprint app, and every other maker falls to the general settings screen. None of these
 * intents is checked against installed activities here, so the target may not exist on a given
 * device.
 */
package com.garsadex.atrust.common.util;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class FingerprintSettingsUtil {

    /**
     * 指纹设置页面 Intent
     *
     * @return intent
     */
    private static Intent fingerprintSettingsIntent() {
        Intent intent = new Intent();
        ComponentName cn =
                new ComponentName("com.android.settings", "com.android.settings.fingerprint.FingerprintSettingsActivity");
        intent.setAction(Intent.ACTION_VIEW);
        intent.setComponent(cn);
        return intent;
    }

    private static Intent fingerprintEnrollIntent() {
        // The enroll action constant exists from API 28, so older versions fall back to the
        // security settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
        } else {
            return new Intent(Settings.ACTION_SECURITY_SETTINGS);
        }
    }

    public static Intent getFingerprintIntent() {
        Intent intent;
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        switch (manufacturer) {
            case "huawei":
                intent = fingerprintSettingsIntent();
                break;
            case "xiaomi":
                intent = newFingerprintIntent();
                break;
            case "oneplus":
                intent = fingerprintEnrollIntent();
                break;
            case "oppo":
                intent = oppoFingerprintIntent();
                break;
            // This case shares the default branch, so it gets the same general settings intent as
            // unrecognized makers.
            case "vivo":
            default:
                intent = new Intent(Settings.ACTION_SETTINGS);
        }
        return intent;
    }

    private static Intent oppoFingerprintIntent() {
        Intent intent = new Intent();
        ComponentName cn =
                new ComponentName("com.coloros.fingerprint", "com.coloros.fingerprint.FingerprintSettings");
        intent.setAction(Intent.ACTION_VIEW);
        intent.setComponent(cn);
        return intent;
    }

    /**
     * 小米指纹录入 Intent
     *
     * @return intent
     */
    private static Intent newFingerprintIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.NewFingerprintActivity"));
        // The explicit component decides which activity launches; the action is set alongside it.
        intent.setAction("android.settings.FINGERPRINT_SETUP");
        return intent;
    }
}
