/*
 * Registers this library's native modules with React Native. When React Native asks,
 * createNativeModules builds five bridge modules, each sharing the same application context, and
 * returns them in a fixed order. The package supplies no custom view managers, so
 * createViewManagers always returns an empty list.
 */
package com.garsadex.idtrust_module.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IdtrustModulePackage implements ReactPackage{

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
      // Each call builds new module instances, so modules are not shared between separate React
      // contexts.
      List<NativeModule> modules = new ArrayList<>();
      TouchIDModule touchIDModule = new TouchIDModule(reactApplicationContext);
      RNOTPBridgeModule otpModule = new RNOTPBridgeModule(reactApplicationContext);
      RNLocalMessageBridgeModule localMessageBridgeModule = new RNLocalMessageBridgeModule(reactApplicationContext);
      AlipushBridgeModule alipushBridgeModule = new AlipushBridgeModule(reactApplicationContext);
      RC4BridgeModule rc4BridgeModule = new RC4BridgeModule(reactApplicationContext);

     modules.add(touchIDModule);
     modules.add(otpModule);
     modules.add(localMessageBridgeModule);
     modules.add(alipushBridgeModule);
     modules.add(rc4BridgeModule);
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
      return Collections.emptyList();
  }
}
