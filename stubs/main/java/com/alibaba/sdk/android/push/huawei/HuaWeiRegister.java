// Stand-in for the push SDK's HuaWeiRegister (the SDK isn't served): the vendor channel is a device service, so registering does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application app) {
    }
}
