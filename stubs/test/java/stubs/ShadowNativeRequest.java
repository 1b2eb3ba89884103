// Stand-in for the app's native core (libsfcore, libatrust, libxrouter, libsservices, which can't be had): a
// Robolectric shadow of NativeRequest. init records each service dir with its env; call answers each request at
// once through the callback's handleMessage(id, url, msg) with the request's method, component and data.
package stubs;

import com.garsadex.atrust.NativeRequest;
import com.garsadex.atrust.react.callback.WrapperCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

@Implements(NativeRequest.class)
public class ShadowNativeRequest {
  /** Service dir to the env it was initialised with. */
  public static final Map<String, Map<String, String>> initialized = new HashMap<>();

  @Implementation
  protected static String init(String serviceDir, String[] envKeys, String[] envValues) {
    Map<String, String> env = new HashMap<>();
    for (int i = 0; i < envKeys.length; i++) {
      env.put(envKeys[i], envValues[i]);
    }
    initialized.put(serviceDir, env);
    return "";
  }

  @Implementation
  protected static int call(String method, String component, String data, WrapperCallback callback) {
    ReflectionHelpers.callInstanceMethod(callback, "handleMessage",
        ClassParameter.from(String.class, method),
        ClassParameter.from(String.class, component),
        ClassParameter.from(String.class, data));
    return 0;
  }

  @Resetter
  public static void reset() {
    initialized.clear();
  }
}
