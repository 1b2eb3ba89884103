/*
 * Registers AppInfoModule with React Native, supplying one native module and no view managers.
 */
package com.garsadex.atrust.react.model.app;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppInfoPackage implements ReactPackage {
    @Override
    public @NonNull
    List<NativeModule> createNativeModules(
            @NonNull ReactApplicationContext reactContext) {
        // The double-brace initializer builds an anonymous ArrayList subclass that holds a single
        // AppInfoModule bound to this context; a new module is created on every call.
        return new ArrayList<NativeModule>() {
            {
                add(new AppInfoModule(reactContext));
            }
        };
    }

    @Override
    public @NonNull
    List<ViewManager> createViewManagers(
            @NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
