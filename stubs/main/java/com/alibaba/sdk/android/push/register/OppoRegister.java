// Stand-in for the push SDK's OppoRegister (the SDK isn't served): the vendor channel is a device service, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
