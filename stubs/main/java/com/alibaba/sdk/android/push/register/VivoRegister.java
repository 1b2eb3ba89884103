// Stand-in for the push SDK's VivoRegister (the SDK isn't served): the vendor channel is a device service, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
