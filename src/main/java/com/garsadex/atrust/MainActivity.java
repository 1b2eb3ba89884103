/*
 * Hosts the React Native component named "ATrust". Creation logs the launching intent, shows the
 * splash screen before React starts, and sets the screen orientation, and each stop writes out
 * buffered log output.
 */
package com.garsadex.atrust;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.garsadex.atrust.xlog.Logger;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "ATrust";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Intent extraData = getIntent();
    // toUri(0) turns the intent into one loggable string, and a null intent is logged as an empty
    // string.
    String extra = extraData == null ? "" : extraData.toUri(0);
    Logger.debug("MainActivity", "Activity onCreate, extra:%s", extra);
    SplashScreen.show(this);
    super.onCreate(savedInstanceState);
    // Only API level 26 exactly leaves the orientation unspecified; every other level, older or
    // newer, is locked to portrait.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }


  @Override
  protected void onRestart() {
    Logger.info("MainActivity", "onRestart start");
    super.onRestart();
  }

  @Override
  protected void onStop() {//app被切后台时刷日志
    super.onStop();
    Logger.info("MainActivity", "Activity on stop!");
    Logger.getImpl().flush(false);
  }
}
