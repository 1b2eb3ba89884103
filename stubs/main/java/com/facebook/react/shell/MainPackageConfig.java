// Stand-in for React Native's MainPackageConfig: the core package's settings; none are read here.
package com.facebook.react.shell;

public class MainPackageConfig {
}
