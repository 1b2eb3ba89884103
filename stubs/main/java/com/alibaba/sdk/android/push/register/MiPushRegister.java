// Stand-in for the push SDK's MiPushRegister (the SDK isn't served): the vendor channel is a device service, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
