/*
 * Registers ShareToModule with React Native, creating one new module per call to
 * createNativeModules and supplying no view managers.
 */
package com.garsadex.atrust.react.model.share;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareToPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
        // The double-brace initializer makes an anonymous ArrayList subclass holding the single
        // module. reactContext is final so that the initializer can capture it.
        return new ArrayList<NativeModule>() {{
            add(new ShareToModule(reactContext));
        }};
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
