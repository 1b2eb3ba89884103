/*
 * Registers FileServiceModule with React Native, supplying one native module per call and no view
 * managers.
 */
package com.garsadex.atrust.react.model.file;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileServicePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new FileServiceModule bound to the given context is created each time, inside an
        // anonymous ArrayList subclass.
        return new ArrayList<NativeModule>() {{
            add(new FileServiceModule(reactContext));
        }};
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
