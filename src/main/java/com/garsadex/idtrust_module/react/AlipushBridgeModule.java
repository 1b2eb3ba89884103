/*
 * React Native module that answers one JavaScript call, getNativeInfo, with the push device ID and
 * the app's version code. The callback follows the error-first form: the first argument is null on
 * success or an error string otherwise.
 */
package com.garsadex.idtrust_module.react;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.garsadex.atrust.push.service.AliPushService;

public class AlipushBridgeModule extends ReactContextBaseJavaModule {
    private final String ModuleName = "AlipushBridgeModule";


    public AlipushBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Looks up the host app's own package; any lookup failure is printed and reported as null.
     */
    private PackageInfo getPackageInfo() {
        PackageManager pm = this.getReactApplicationContext().getPackageManager();
        try {
            return pm.getPackageInfo(this.getReactApplicationContext().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @ReactMethod
    public void getNativeInfo(Callback callback) {
         // A fresh push-library service is created on every call, and only its device ID is used.
         AliPushService aliPushService =  new AliPushService();
        try {
            PackageInfo packageInfo = this.getPackageInfo();
            if (packageInfo != null) {
                // A null first argument tells the JavaScript side the call succeeded.
                callback.invoke(null, aliPushService.getDeviceId(), packageInfo.versionCode);
            }else {
                callback.invoke("lost appVersion", null, null);
            }
        } catch (Exception e) {
            // The error text is the exception's toString result, and both value slots are null.
            callback.invoke("" + e, null, null);
        }
    }


    @Override
    public String getName() {
        return ModuleName;
    }
}
