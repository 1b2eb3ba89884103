/*
 * Java face of native code: init splits an environment map into parallel key and value arrays for
 * the native initialiser, and call hands its arguments straight to native code.
 */
package com.garsadex.atrust;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.garsadex.atrust.react.callback.WrapperCallback;

import java.util.HashMap;

@Keep
public class NativeRequest {

  private native static String init(String serviceDir, String[] envKeys, String[] envValues);

  public static String init(@NonNull String serviceDir, @NonNull HashMap<String, String> env) {
    String[] envKeys = new String[env.size()];
    String[] envValues = new String[env.size()];

    // Keys and values share index i, so envKeys[k] pairs with envValues[k].
    int i = 0;
    for (HashMap.Entry<String, String> entry : env.entrySet()) {
      envKeys[i] = entry.getKey();
      envValues[i] = entry.getValue();
      i++;
    }
    return init(serviceDir, envKeys, envValues);
  }

  public native static int call(String method, String component, String data, WrapperCallback callback);
}
