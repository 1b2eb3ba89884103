/*
 * Bridges the device fingerprint sensor to React Native. checkDetected answers its callback once
 * with a result/message map saying whether hardware exists and a fingerprint is enrolled.
 * initValidate starts an authentication whose outcomes arrive later as TouchIDCheckResult device
 * events, emitted by CheckCallBack through notifyRn with the same map shape. stopValidate ends
 * that authentication through the shared cancellationSignal. Every check depends on
 * IdtrustModuleService.application being set, and JS should listen for the event before calling
 * initValidate.
 */
package com.garsadex.idtrust_module.react;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.util.Log;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garsadex.idtrust_module.storage.service.IdtrustModuleService;

public class TouchIDModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private final String ModuleName = "TouchIDModule";
    private final String TouchIDCheckResult = "TouchIDCheckResult";
    private final String KEY_RESULT = "result";
    private final String KEY_MESSAGE = "message";
    private final String OPTION_SUCCESS = "success";
    private final String OPTION_FAILED = "failed";
    private final String OPTION_OVERFLOW = "overflow";
    private final String MESSAGE_SUCCESS = "验证正确";
    private final String MESSAGE_FAILED = "验证错误,请重试";
    private final String MESSAGE_OVERFLOW = "验证超过次数限制，请稍后重试";
    private final String MESSAGE_FINGERPRINT_NULL = "未录入指纹,请前往系统设置中录入";
    private final String MESSAGE_HARDWARE_DETECTED = "设备不支持指纹或指纹功能异常，请检查";
    private final String MESSAGE_APPCATION_NULL = "未知错误";

    public TouchIDModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void checkDetected(Callback callback){

        // Without the static application context no fingerprint manager can be built, so the reply
        // is failed with the unknown-error message.
        if (IdtrustModuleService.application == null) {
            callback.invoke(getNotifyParams(OPTION_FAILED, MESSAGE_APPCATION_NULL));
            return;
        }
        // Hardware is checked before enrollment, so a device without a sensor reports the hardware
        // message, never the enrollment one.
        if (!FingerprintManagerCompat.from(IdtrustModuleService.application).isHardwareDetected()) callback.invoke(getNotifyParams(OPTION_FAILED, MESSAGE_HARDWARE_DETECTED));

        else if (!FingerprintManagerCompat.from(IdtrustModuleService.application).hasEnrolledFingerprints()) callback.invoke(getNotifyParams(OPTION_FAILED, MESSAGE_FINGERPRINT_NULL));

        else callback.invoke(getNotifyParams(OPTION_SUCCESS, ""));
    }

    public WritableMap getNotifyParams(String result, String message) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString(KEY_RESULT, result);
        writableMap.putString(KEY_MESSAGE, message);
        return writableMap;
    }

    @ReactMethod
    public void initValidate(){
        Log.e(ModuleName, "initValidate");
        // Cancelling first ends any running session, whose cancel error onAuthenticationError
        // drops, so only the new session reports. A fresh signal is needed because a cancelled one
        // cannot be reused.
        stopValidate();
        cancellationSignal = new CancellationSignal();
        if (IdtrustModuleService.application == null) return;
        // With a null crypto object the result only says whether an enrolled finger matched.
        FingerprintManagerCompat.from(IdtrustModuleService.application).authenticate(null, 0, cancellationSignal, new CheckCallBack(), null);
    }

    @ReactMethod
    public void notifyRn(ReactContext reactContext, String eventName, WritableMap params) {
        // Emits through RCTDeviceEventEmitter, so JS receives it with a DeviceEventEmitter
        // listener for eventName; a null context drops the event.
        if (reactContext == null) return;
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Shared by initValidate and stopValidate; it stays null until the first initValidate, so an
     * earlier stopValidate does nothing.
     */
    private CancellationSignal cancellationSignal;

    @ReactMethod
    public void stopValidate(){
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    public class CheckCallBack extends FingerprintManagerCompat.AuthenticationCallback{
        private static final String TAG = "CheckCallBack";

        @Override
        public void onAuthenticationFailed() {
            notifyRn(getReactApplicationContext(), TouchIDCheckResult, getNotifyParams(OPTION_FAILED, MESSAGE_FAILED));
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            handleSuccess();
            notifyRn(getReactApplicationContext(), TouchIDCheckResult, getNotifyParams(OPTION_SUCCESS, MESSAGE_SUCCESS));
        }

        /**
         * The sensor stops listening on an error. A lockout sends "overflow"; a cancel comes from
         * stopValidate or a new initValidate and sends nothing; any other error sends "failed".
         */
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) return;
            boolean lockout = errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                    || errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
            notifyRn(getReactApplicationContext(), TouchIDCheckResult, lockout
                    ? getNotifyParams(OPTION_OVERFLOW, MESSAGE_OVERFLOW)
                    : getNotifyParams(OPTION_FAILED, MESSAGE_HARDWARE_DETECTED));
        }
    }

    private void handleSuccess() {
    }

    @Override
    public String getName() {
        return ModuleName;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
