/*
 * React Native module, registered as "RNBiologicalRecognition", that reports fingerprint hardware
 * and enrolment through FingerprintChecker and shows a FingerprintDialog to authenticate. It
 * registers itself as a lifecycle listener in initialize and unregisters in
 * onCatalystInstanceDestroy, using resume and pause to track whether the host is active. When
 * authenticate cannot show the dialog, it reports a numeric code to the JavaScript callback;
 * otherwise it hands the callback to the dialog through AuthResultCallback.
 */
package com.ralvazo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Preconditions;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.module.annotations.ReactModule;

/**
 * <p>
 * Check android fingerprint hardware and authentication
 */
@ReactModule(name = BiologicalRecognitionModel.TAG)
public class BiologicalRecognitionModel extends ReactContextBaseJavaModule implements
    LifecycleEventListener {

  protected static final String TAG = "RNBiologicalRecognition";
  private static final String TAG_FINGERPRINT_DIALOG = "FINGERPRINT_DIALOG";

  /**
   * False until the first onHostResume, so authenticate answers 99 before the host has resumed.
   */
  private boolean mAppActive = false;
  private Context mContext;

  BiologicalRecognitionModel(@NonNull ReactApplicationContext reactContext) {
    super(reactContext);
    mContext = reactContext;
  }

  @Override
  @NonNull
  public String getName() {
    return TAG;
  }

  @Override
  public void initialize() {
    super.initialize();

    getReactApplicationContext().addLifecycleEventListener(this);
  }

  /**
   * RestrictedApi is suppressed for androidx Preconditions; a null callback makes checkNotNull
   * throw NullPointerException.
   */
  @SuppressLint("RestrictedApi")
  @ReactMethod
  public void isHardwareSupport(@NonNull Callback callback) {
    boolean isSupport = FingerprintChecker.getInstance(mContext).isHardwareDetected();

    WritableArray paramSupport = Arguments.createArray();
    // The array holds "TouchID" when hardware is found and is empty otherwise.
    if (isSupport) {
      paramSupport.pushString("TouchID");
    }

    Preconditions.checkNotNull(callback).invoke(isSupport, paramSupport);
  }

  @SuppressLint("RestrictedApi")
  @ReactMethod
  public void canAuthenticate(@NonNull Callback callback) {
    Preconditions.checkNotNull(callback).invoke(FingerprintChecker.getInstance(mContext).canAuthenticate());
  }

  @SuppressLint("RestrictedApi")
  @ReactMethod
  public void authenticate(@NonNull Callback callback) {
    Preconditions.checkNotNull(callback, "Callback is null");
    // The checks run in order and stop at the first failure: 1 for no hardware, 2 for no enrolled
    // fingerprint, 99 for no current or resumed activity; each failure answers the callback once.
    if (!FingerprintChecker.getInstance(mContext).isHardwareDetected()) {
      Log.w(TAG, "Fingerprint hardware not support!");
      callback.invoke(1);
      return;
    }

    if (!FingerprintChecker.getInstance(mContext).hasEnrolledFingerprints()) {
      Log.w(TAG, "Fingerprints not enrolled!");
      callback.invoke(2);
      return;
    }

    // The current activity is cast to AppCompatActivity to reach its support FragmentManager.
    FragmentActivity activity = (AppCompatActivity) getCurrentActivity();
    if (activity == null || !mAppActive) {
      Log.w(TAG, "Current activity not resume!");
      callback.invoke(99);
      return;
    }
    //创建弹出框
    AuthResultCallback fdCallback = new AuthResultCallback(callback);

    FragmentManager fManager = activity.getSupportFragmentManager();
    FingerprintDialog fDialog = (FingerprintDialog) fManager
        .findFragmentByTag(TAG_FINGERPRINT_DIALOG);
    // A dialog already under this tag is reused with the new callback; when that dialog is
    // visible, the method returns without ever invoking this callback.
    if (fDialog != null) {
      if (!fDialog.isVisible()) {//浮层显示的情况下，跳过（防止快速点击重复弹出框）
        fDialog.setCallback(fdCallback);
        fDialog.show(activity.getSupportFragmentManager(), TAG_FINGERPRINT_DIALOG);
      }
      return;
    }

    // New dialogs close on back but not on an outside touch, and use a white background with
    // corner radius 35.
    FingerprintDialog.Builder builder = new FingerprintDialog.Builder();
    builder.setCancelable(true);
    builder.setCanceledOnTouchOutside(false);
    builder.setBackgroundColor(Color.WHITE);
    builder.setCornerRadius(35);
    fDialog = builder.build();
    fDialog.setCallback(fdCallback);
    fDialog.show(fManager, TAG_FINGERPRINT_DIALOG);
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();

    getReactApplicationContext().removeLifecycleEventListener(this);
  }

  @Override
  public void onHostResume() {
    mAppActive = true;
  }

  @Override
  public void onHostPause() {
    mAppActive = false;
  }

  @Override
  public void onHostDestroy() {
    mAppActive = false;
  }
}
