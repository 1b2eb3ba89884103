// Stand-in for React Native's ReactContext. No JS engine runs here: the JS side (the example, the tests) finds
// modules by name with getNativeModule and listens for emitted events with addJSEventListener.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
  private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
  private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners =
      new CopyOnWriteArraySet<>();
  private final Map<String, List<Callback>> mJSEventListeners = new HashMap<>();
  private final DeviceEventManagerModule.RCTDeviceEventEmitter mDeviceEventEmitter = (eventName, data) -> {
    List<Callback> listeners = mJSEventListeners.get(eventName);
    if (listeners != null) {
      for (Callback listener : new ArrayList<>(listeners)) {
        listener.invoke(data);
      }
    }
  };
  private WeakReference<Activity> mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void initializeWithInstance(Collection<NativeModule> modules) {
    for (NativeModule module : modules) {
      mNativeModules.put(module.getName(), module);
    }
  }

  public NativeModule getNativeModule(String name) {
    return mNativeModules.get(name);
  }

  public Collection<NativeModule> getNativeModules() {
    return mNativeModules.values();
  }

  /**
   * Every interface gets the one local emitter, so emit runs the listeners from addJSEventListener
   * at once on the caller's thread. React Native instead queues the call to JS, and here any
   * interface other than the event emitter fails the cast.
   */
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(mDeviceEventEmitter);
  }

  public void addJSEventListener(String eventName, Callback listener) {
    mJSEventListeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
  }

  public void addLifecycleEventListener(LifecycleEventListener listener) {
    mLifecycleEventListeners.add(listener);
  }

  public void removeLifecycleEventListener(LifecycleEventListener listener) {
    mLifecycleEventListeners.remove(listener);
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity == null ? null : mCurrentActivity.get();
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostDestroy();
    }
    mCurrentActivity = null;
  }

  public void destroy() {
    for (NativeModule module : mNativeModules.values()) {
      module.onCatalystInstanceDestroy();
    }
  }
}
