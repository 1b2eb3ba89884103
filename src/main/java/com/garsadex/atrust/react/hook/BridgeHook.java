/*
 * Replaces objects held in private fields with java.lang.reflect.Proxy instances. Their
 * InvocationHandler comes from the given HandlerFactory, which receives the original object. The
 * first hook swaps MainApplication's mRnBridgePackage for a ReactPackage proxy. The second reaches
 * through RNBridgePackage.mRnBridgeModule and swaps that module's mBridge for an IBridge proxy.
 * Any exception is caught and logged, and since set is the last step that can fail, the field
 * keeps its old value.
 */
package com.garsadex.atrust.react.hook;

import com.facebook.react.ReactPackage;
import com.garsadex.atrust.MainApplication;
import com.garsadex.atrust.common.reflect.HandlerFactory;
import com.garsadex.atrust.react.model.bridge.IBridge;
import com.garsadex.atrust.react.model.bridge.RNBridgeModule;
import com.garsadex.atrust.react.model.bridge.RNBridgePackage;
import com.garsadex.atrust.xlog.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class BridgeHook {

    public static void hook(MainApplication app, HandlerFactory handlerFactory) {
        try {
            // The field is looked up on MainApplication itself, and the handler is built from its
            // current value.
            Field mRnPackageField = MainApplication.class.getDeclaredField("mRnBridgePackage");
            mRnPackageField.setAccessible(true);
            Object rnPackage = mRnPackageField.get(app);
            InvocationHandler handler = handlerFactory.createHandler(rnPackage);
            // The proxy implements only ReactPackage. Calling this hook twice wraps the first
            // proxy inside a second one.
            Class<?>[] interfaces = new Class[] {
                    ReactPackage.class
            };
            mRnPackageField.set(app, Proxy.newProxyInstance(MainApplication.class.getClassLoader(), interfaces, handler));
            Logger.info("BridgeHook", "Hook react-native package success!");
        } catch (Exception e) {
            Logger.error("BridgeHook", "Hook react-native package failed.", e);
        }
    }

    /**
     * Needs the real RNBridgePackage, not the proxy installed by hook(MainApplication, ...), because its
     * fields are read directly. Swaps the module's mBridge for an IBridge proxy. A null bridge
     * fails at getClass and is only logged.
     */
    public static void hook(Object rnPackage, HandlerFactory handlerFactory) {
        try {
            Field mRnBridgeField = RNBridgePackage.class.getDeclaredField("mRnBridgeModule");
            mRnBridgeField.setAccessible(true);
            Object rnBridge = mRnBridgeField.get(rnPackage);
            Field mBridgeField = RNBridgeModule.class.getDeclaredField("mBridge");
            mBridgeField.setAccessible(true);
            Object bridge = mBridgeField.get(rnBridge);
            InvocationHandler handler = handlerFactory.createHandler(bridge);

            Class<?>[] interfaces = new Class[]{
                    IBridge.class
            };
            // Unlike the package hook, this one takes the class loader from the bridge's runtime
            // class.
            mBridgeField.set(rnBridge, Proxy.newProxyInstance(bridge.getClass().getClassLoader(), interfaces, handler));
            Logger.info("BridgeHook", "Hook React-native bridge success!");
        } catch (Exception e) {
            Logger.error("BridgeHook", "Hook react-native bridge failed.", e);
        }
    }

}
