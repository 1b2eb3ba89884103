// Stand-in for React Native's ReactActivity: an AppCompatActivity that starts the React instance of the
// application's ReactNativeHost and hands it the activity's resume, pause and destroy. The RN view is a plain view.
package com.facebook.react;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {

  protected String getMainComponentName() {
    return null;
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) getApplication()).getReactNativeHost();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return getReactNativeHost().getReactInstanceManager();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getReactInstanceManager().getCurrentReactContext() == null) {
      getReactInstanceManager().createReactContext();
    }
    setContentView(new FrameLayout(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    getReactInstanceManager().onHostResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    getReactInstanceManager().onHostPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getReactInstanceManager().onHostDestroy();
  }
}
