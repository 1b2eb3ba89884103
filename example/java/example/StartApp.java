package example;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.garsadex.atrust.MainActivity;
import com.garsadex.atrust.react.model.app.AppInfoModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android does (MainApplication from the manifest, then MainActivity), then
 * plays the JS side: lists the native modules JS sees and calls RNAppInfo.getVersionInfo().
 * Run with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ReactContext reactContext = activity.getReactInstanceManager().getCurrentReactContext();
    System.out.println("== Native modules JS sees:");
    for (NativeModule module : reactContext.getNativeModules()) {
      System.out.println("  " + module.getName());
    }
    AppInfoModule appInfo = (AppInfoModule) reactContext.getNativeModule("RNAppInfo");
    System.out.println("== RNAppInfo.getVersionInfo(): " + appInfo.getVersionInfo());
  }
}
