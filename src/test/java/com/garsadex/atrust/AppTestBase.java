/*
 * Base for the app tests: before each test it takes MainActivity through Robolectric's full
 * launch, keeps the activity, its controller and its React context, then drains the main looper.
 * Subclasses fetch native modules by JS name, collect emitted JS events and read the flushed log
 * file.
 */
package com.garsadex.atrust;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.garsadex.atrust.common.storage.ExternalDirs;
import com.garsadex.atrust.xlog.Logger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does, then plays the JS side through the React Native stand-in's context. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  protected ActivityController<MainActivity> controller;
  protected MainActivity activity;
  protected ReactApplicationContext reactContext;

  @Before
  public void startApp() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    // The context must already exist when setup returns, because tests call into its modules
    // straight away.
    reactContext = (ReactApplicationContext) activity.getReactInstanceManager().getCurrentReactContext();
    idle();
  }

  @SuppressWarnings("unchecked")
  protected <T> T module(String jsName) {
    return (T) reactContext.getNativeModule(jsName);
  }

  protected static void idle() {
    shadowOf(getMainLooper()).idle();
  }

  protected List<Object> events(String eventName) {
    List<Object> events = new ArrayList<>();
    // Only the first argument of each emit is kept, and only emits after this call are seen, so
    // register before triggering the event.
    reactContext.addJSEventListener(eventName, args -> events.add(args[0]));
    return events;
  }

  /** The app's log file, flushed. */
  protected String readLog() throws IOException {
    // Flushed first so that lines still buffered by the logger reach the file before it is read.
    Logger.getImpl().flush(true);
    return new String(Files.readAllBytes(
        new File(ExternalDirs.getLogDirPath(activity), "com.garsadex.atrust.id.log").toPath()));
  }

  protected static Answer answer() {
    return new Answer();
  }

  /** A JS callback that records the arguments of its last call. */
  protected static class Answer implements Callback {
    /**
     * Overwritten on every invoke; count shows how many calls arrived.
     */
    public Object[] args;
    public int count;

    @Override
    public void invoke(Object... args) {
      this.args = args;
      count++;
    }
  }
}
