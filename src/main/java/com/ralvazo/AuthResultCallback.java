package com.ralvazo;

import com.facebook.react.bridge.Callback;

/**
 * Hands the fingerprint dialog's result to JS once: 0 for a recognised finger, 3 for a sensor
 * error such as lockout, 4 when the user cancels.
 */
public class AuthResultCallback {

  static final int RESULT_SUCCEEDED = 0;
  static final int RESULT_ERROR = 3;
  static final int RESULT_CANCELED = 4;

  private Callback mCallback;

  public AuthResultCallback(Callback callback) {
    mCallback = callback;
  }

  void onResult(int code) {
    if (mCallback != null) {
      mCallback.invoke(code);
      mCallback = null;
    }
  }
}
