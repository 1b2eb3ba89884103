/*
 * Checks the main screen after launch: the splash dialog with the app name, the portrait lock, the
 * registered native modules and packages, the log line written when the activity stops, and hiding
 * the splash from JS.
 */
package com.garsadex.atrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.shell.MainReactPackage;
import com.garsadex.atrust.id.R;
import com.garsadex.atrust.react.model.networking.NetworkingPackage;

import org.devio.rn.splashscreen.SplashScreenModule;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class MainActivityTest extends AppTestBase {


  @Test
  public void mainScreenShowsSplashLocksPortraitStartsEveryPackageAndFlushesLogOnStop() throws Exception {
    Dialog splash = ShadowDialog.getLatestDialog();
    assertTrue(splash.isShowing());
    ViewGroup content = splash.findViewById(android.R.id.content);
    // Relies on the splash layout placing the name text view first inside the first child of the
    // content view.
    TextView appName = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    assertEquals(activity.getString(R.string.app_name), appName.getText().toString());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

    Set<String> names = reactContext.getNativeModules().stream().map(NativeModule::getName).collect(Collectors.toSet());
    assertTrue(names.toString(), names.containsAll(Arrays.asList("RNBridge", "RNFileService", "OpenSettings",
        "RNPushNotificationRegister", "RNSocialShare", "RNAppInfo", "RNBackHandler", "RNBiologicalRecognition",
        "SplashScreen", "TouchIDModule", "RNOTPBridgeModule", "RNLocalMessageBridgeModule", "AlipushBridgeModule",
        "RC4BridgeModule")));
    Set<Class<?>> packageClasses = new HashSet<>();
    for (ReactPackage reactPackage : activity.getReactInstanceManager().getPackages()) {
      packageClasses.add(reactPackage.getClass());
    }
    // The stock React Native package must be left out, while the app's own networking package must
    // be included.
    assertFalse(packageClasses.contains(MainReactPackage.class));
    assertTrue(packageClasses.contains(NetworkingPackage.class));

    // Pausing before stopping follows the real lifecycle order; the stop callback must write its
    // line to the log.
    controller.pause().stop();
    assertTrue(readLog().contains("Activity on stop!"));

    ((SplashScreenModule) module("SplashScreen")).hide();
    // Idled so that any work hide posts to the main looper runs before the check.
    idle();
    assertFalse(splash.isShowing());
  }
}
