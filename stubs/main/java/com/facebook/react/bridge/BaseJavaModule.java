// Stand-in for React Native's BaseJavaModule: a native module with no constants and empty lifecycle hooks.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {

  public Map<String, Object> getConstants() {
    return null;
  }

  @Override
  public void initialize() {
  }

  @Override
  public void onCatalystInstanceDestroy() {
  }
}
