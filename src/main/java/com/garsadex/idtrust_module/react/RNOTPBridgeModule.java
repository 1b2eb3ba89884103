/*
 * Generates and checks one-time codes for React Native through TotpUtils. getOPT reads a JSON body
 * with a secret and a seconds timestamp and returns the code to its callback as a JSON array of
 * single-character strings. A missing body, an empty secret or malformed JSON yields a code for
 * the fixed default secret instead of an error. verifyOTP answers synchronously with result
 * success or failed.
 */
package com.garsadex.idtrust_module.react;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garsadex.idtrust_module.util.TotpUtils;

public class RNOTPBridgeModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private final String ModuleName = "RNOTPBridgeModule";
    private final String KEY_RESULT = "result";
    private final String KEY_CODE = "code";
    private final String KEY_ERROR = "error";
    private final String OPTION_SUCCESS = "success";
    private final String OPTION_FAILED = "failed";

    public RNOTPBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    private String getDefaultOtp(){
        long currentTime = System.currentTimeMillis();
        long date = currentTime / 1000;
        // toCharArray makes Gson emit one string per digit, so a code 123456 reaches JS as
        // ["1","2","3","4","5","6"].
        return new Gson().toJson(TotpUtils.generateCode("secret", date, 30L, 6).toCharArray());
    }

    @ReactMethod
    public void getOPT(String params, Callback callback){

        try {
            Gson gson = new GsonBuilder().create();
            KeyModel keyModel = gson.fromJson(params, KeyModel.class);
            // A null or empty body or a missing secret falls back to the default without reporting
            // an error.
            if (keyModel == null || TextUtils.isEmpty(keyModel.secret)){
                String json = getDefaultOtp();
                callback.invoke(null,json);
                return;
            }

            // date fills the same slot as getDefaultOtp's seconds value, so JS should send epoch
            // seconds. A date of 0 (including an absent date) means now.
            long date = keyModel.date == 0 ? System.currentTimeMillis() / 1000 : keyModel.date;
            String json = new Gson().toJson(TotpUtils.generateCode("" + keyModel.secret, date, 30L, 6).toCharArray());
            callback.invoke(null,json);
        } catch (JsonSyntaxException e){
            e.printStackTrace();
            Log.e("getOPT", "" + e);
            String json = getDefaultOtp();
            callback.invoke(null,json);
        }

    }

    public WritableMap getDataResult(String gatewayUrl) {
        return Arguments.createMap();
    }

    public WritableMap getErrorResult(String err) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString(KEY_ERROR, err);
        return writableMap;
    }

    /**
     * Runs on the JS thread and returns the map straight to the caller instead of through a
     * callback; the map holds only the result key.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap verifyOTP(String secret, String otp){
        boolean result = TotpUtils.verifyCode(secret, otp);
        WritableMap map = Arguments.createMap();
        map.putString(KEY_RESULT,result ? OPTION_SUCCESS : OPTION_FAILED);
        return map;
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

    /**
     * Gson fills these by field name from the getOPT body; fields absent from the JSON keep their
     * Java defaults.
     */
    public class KeyModel {
        public String secret;
        public long date;
    }
}
