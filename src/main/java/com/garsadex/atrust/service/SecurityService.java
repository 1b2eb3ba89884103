/*
 * Provides a lazily created single instance that looks up the Android ID through a utility and
 * returns an empty string, with a warning, when no ID is found.
 */
package com.garsadex.atrust.service;

import android.content.Context;
import android.text.TextUtils;

import com.garsadex.atrust.common.util.AndroidIdUtil;
import com.garsadex.atrust.xlog.Logger;

public class SecurityService {

    /**
     * The holder class is initialised on first call, and the JVM makes that creation happen once
     * across threads.
     */
    public static SecurityService getInstance() {
        return SecurityService.InstanceHolder.INSTANCE;
    }

    private SecurityService() {}

    public String getAndroidId(Context ctx) {
        final String androidId = AndroidIdUtil.getAndroidId(ctx);

        // Both a null and an empty ID fall through to the warning and the empty result.
        if (!TextUtils.isEmpty(androidId))
            return androidId;

        Logger.warn("SecurityService", "Look up Android ID failed!");
        return "";
    }

    private static class InstanceHolder {
        private static final SecurityService INSTANCE = new SecurityService();
    }
}
