// Stand-in for React Native's ReactInstanceManager: no JS engine runs here; it builds the ReactApplicationContext
// from the packages as RN does (createNativeModules, createViewManagers, then initialize() on each module) and
// passes the host activity's lifecycle on to it.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final Context mApplicationContext;
  private final List<ReactPackage> mPackages;
  private ReactApplicationContext mCurrentReactContext;

  ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
    mApplicationContext = applicationContext;
    mPackages = packages;
  }

  public List<ReactPackage> getPackages() {
    return mPackages;
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  /**
   * Builds the context at once on the caller's thread, whereas React Native builds it in the
   * background.
   */
  public void createReactContext() {
    ReactApplicationContext reactContext = new ReactApplicationContext(mApplicationContext);
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      modules.addAll(reactPackage.createNativeModules(reactContext));
      // The view managers are made and dropped here, whereas React Native hands them to its UI
      // manager.
      reactPackage.createViewManagers(reactContext);
    }
    reactContext.initializeWithInstance(modules);
    for (NativeModule module : modules) {
      module.initialize();
    }
    mCurrentReactContext = reactContext;
  }

  public void onHostResume(Activity activity) {
    mCurrentReactContext.onHostResume(activity);
  }

  public void onHostPause() {
    mCurrentReactContext.onHostPause();
  }

  public void onHostDestroy() {
    mCurrentReactContext.onHostDestroy();
  }

  public void destroy() {
    if (mCurrentReactContext != null) {
      mCurrentReactContext.destroy();
      mCurrentReactContext = null;
    }
  }
}
