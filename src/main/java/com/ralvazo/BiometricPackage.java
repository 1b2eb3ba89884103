/*
 * React package that contributes one native module, BiologicalRecognitionModel, and no view
 * managers.
 */
package com.ralvazo;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * 加入新的Modules
 */
public class BiometricPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
    // Each call builds a new list holding a new module for the given context, through an anonymous
    // ArrayList subclass.
    return new ArrayList<NativeModule>() {
      {
        add(new BiologicalRecognitionModel(reactContext));
      }
    };
  }

  @Override
  public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
