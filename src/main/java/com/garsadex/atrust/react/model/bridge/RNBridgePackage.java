/*
 * Creates the RNBridge native module for React Native and keeps a reference to it, so native code
 * can reach the module through getRnBridge.
 */
package com.garsadex.atrust.react.model.bridge;

import androidx.annotation.Keep;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class RNBridgePackage implements ReactPackage {

    @Keep
    private RNBridgeModule mRnBridgeModule;

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>(1);

        // Each call builds a new module and replaces the stored one, so getRnBridge returns the
        // most recent instance.
        mRnBridgeModule = new RNBridgeModule(reactContext);
        modules.add(mRnBridgeModule);

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    /**
     * Returns null until createNativeModules has run.
     */
    public RNBridgeModule getRnBridge() {
        return mRnBridgeModule;
    }
}
