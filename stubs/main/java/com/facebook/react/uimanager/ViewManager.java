// Stand-in for React Native's ViewManager: native views draw in RN's renderer, which doesn't run here.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
