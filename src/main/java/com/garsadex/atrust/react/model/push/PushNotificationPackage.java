/*
 * Registers PushNotificationModule with React Native. Each call to createNativeModules builds a
 * new module for the given context and stores it in a field, and no view managers are supplied.
 */
package com.garsadex.atrust.react.model.push;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushNotificationPackage implements ReactPackage {
    /**
     * Replaced on each createNativeModules call, so it holds only the newest instance.
     */
    private PushNotificationModule module;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        module = new PushNotificationModule(reactContext);
        modules.add(module);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
