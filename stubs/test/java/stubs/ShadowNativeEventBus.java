// Stand-in for the app's native event bus (in the native core, which can't be had): a Robolectric shadow of
// NativeEventBus. subscribe keeps the callbacks and returns a positive id, unsubscribe drops them, and publish lets
// the example or a test raise a native event.
package stubs;

import com.garsadex.atrust.eventbus.EventCallback;
import com.garsadex.atrust.eventbus.NativeEventBus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(NativeEventBus.class)
public class ShadowNativeEventBus {
  private static final Map<Long, List<String>> events = new HashMap<>();
  private static final Map<Long, EventCallback> callbacks = new HashMap<>();
  private static long lastId;

  @Implementation
  protected static long nativeEventBusSubscribe(String[] eventAction, EventCallback callback) {
    long id = ++lastId;
    events.put(id, new ArrayList<>(Arrays.asList(eventAction)));
    callbacks.put(id, callback);
    return id;
  }

  @Implementation
  protected static void nativeEventBusUnSubscribeEvent(String[] eventAction, long nativeEventBusId) {
    List<String> subscribed = events.get(nativeEventBusId);
    if (subscribed != null) {
      subscribed.removeAll(Arrays.asList(eventAction));
    }
  }

  public static void publish(String event, String data) {
    for (Map.Entry<Long, List<String>> entry : events.entrySet()) {
      if (entry.getValue().contains(event)) {
        callbacks.get(entry.getKey()).dispatchMessage(event, data);
      }
    }
  }

  @Resetter
  public static void reset() {
    events.clear();
    callbacks.clear();
  }
}
