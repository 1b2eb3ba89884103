/*
 * Calls each app native module the way JS would, then checks what it returns through callbacks,
 * return values, emitted events, started activities and the log. Results posted to the main looper
 * appear only after idle, so tests idle before checking them. Some tests change Android state
 * partway through, such as the device id, notification permission, resolvable activities or the
 * activity lifecycle, to reach fallbacks and failure answers.
 */
package com.garsadex.atrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.garsadex.atrust.common.storage.ExternalDirs;
import com.garsadex.atrust.common.storage.MmkvDirs;
import com.garsadex.atrust.react.model.app.AppInfoModule;
import com.garsadex.atrust.react.model.bridge.RNBridgeModule;
import com.garsadex.atrust.react.model.file.FileServiceModule;
import com.garsadex.atrust.react.model.opensettings.OpenSettingsModule;
import com.garsadex.atrust.react.model.push.PushNotificationModule;
import com.garsadex.atrust.react.model.share.ShareToModule;
import com.garsadex.atrust.service.AliPushService;
import com.garsadex.atrust.service.ServiceRegistry;
import com.reactlibrary.RNBackHandlerModule;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.ShadowNativeEventBus;

public class NativeModulesTest extends AppTestBase {

  @Test
  public void appInfoGivesTheVersions() {
    AppInfoModule appInfo = module("RNAppInfo");
    assertEquals("2.0.3", appInfo.getVersion());
    assertEquals("2.0.3.0226-a4355fd3", appInfo.getVersionInfo());
  }

  @Test
  public void bridgeConfigInfoUuidAndAutoTest() {
    RNBridgeModule bridge = module("RNBridge");
    String pushId = ((AliPushService) ServiceRegistry.getService("push_ali")).getDeviceId();
    // mobileId is empty until ANDROID_ID is set; the later call sees the new value, so the config
    // is read again on every call.
    assertEquals("", bridge.getConfigInfo().getString("mobileId"));
    assertEquals(pushId, bridge.getConfigInfo().getString("deviceId"));
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    assertEquals("a1b2c3", bridge.getConfigInfo().getString("mobileId"));

    String uuid = bridge.uuid();
    // 36 characters is the dashed UUID text form, and a second call must give a different value.
    assertEquals(36, uuid.length());
    assertNotEquals(uuid, bridge.uuid());
    assertFalse(bridge.isSupportedAutoTest());
  }

  @Test
  public void sendMsgReachesTheNativeCoreWithDeviceInfoForInitLine() throws Exception {
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    RNBridgeModule bridge = module("RNBridge");
    Answer init = answer();
    Answer other = answer();
    bridge.sendMsg("7", "app/init/line", "{\"line\":1}", init);
    bridge.sendMsg("8", "app/other", "{\"line\":2}", other);
    // Neither callback has run yet: replies arrive through the main looper, so idle is needed
    // before their arguments exist.
    assertNull(init.args);
    idle();

    // Callback arguments are reply, request id and path. Only the init/line path gets a deviceInfo
    // object merged into its JSON; the other request comes back exactly as sent.
    assertEquals(Arrays.asList("7", "app/init/line"), Arrays.asList(init.args).subList(1, 3));
    JSONObject sent = new JSONObject((String) init.args[0]);
    assertEquals(1, sent.getInt("line"));
    JSONObject deviceInfo = sent.getJSONObject("deviceInfo");
    assertEquals("Android", deviceInfo.getString("platform"));
    assertEquals("GarsadexIdClient", deviceInfo.getString("clientType"));
    assertEquals("a1b2c3", deviceInfo.getString("mobileId"));
    assertEquals(Arrays.asList("{\"line\":2}", "8", "app/other"), Arrays.asList(other.args));
  }

  @Test
  public void nativeEventsReachJsUntilTheInstanceIsDestroyed() {
    List<Object> events = events("RNEvent");
    ShadowNativeEventBus.publish("event/garsadexIdExpired", "{\"id\":3}");
    // An event name outside the forwarded set is dropped, so only one RNEvent reaches JS.
    ShadowNativeEventBus.publish("event/unknown", "x");
    idle();
    Map<String, Object> expected = new HashMap<>();
    expected.put("name", "event/garsadexIdExpired");
    expected.put("data", "{\"id\":3}");
    assertEquals(1, events.size());
    assertEquals(expected, ((ReadableMap) events.get(0)).toHashMap());

    // Once the instance is destroyed, published events no longer reach JS and the list stays at
    // one.
    activity.getReactInstanceManager().destroy();
    ShadowNativeEventBus.publish("event/enhanceAuth", "{}");
    idle();
    assertEquals(1, events.size());
  }

  @Test
  public void fileServiceGivesEachPathType() {
    FileServiceModule files = module("RNFileService");
    Map<String, Object> constants = files.getConstants();
    // Six path types, each answered by getPath as a map keyed by the type itself; both MMKV types
    // share one path, and the zip list holds the log and crash directories.
    assertEquals(6, constants.size());
    String logDir = ExternalDirs.getLogDirPath(activity);
    String crashDir = ExternalDirs.getCrashDirPath(activity);
    Map<String, Object> expected = new HashMap<>();
    expected.put("appMMKVPath", MmkvDirs.getMmkvPath(activity));
    expected.put("userMMKVPath", MmkvDirs.getMmkvPath(activity));
    expected.put("logPath", logDir);
    expected.put("logZipPath", ExternalDirs.getZipDirPath(activity));
    expected.put("logZipListPath", Arrays.asList(logDir, crashDir));
    expected.put("crashLogPath", crashDir);
    for (Object type : constants.values()) {
      assertEquals(expected.get(type), files.getPath((String) type).toHashMap().get(type));
    }
    // A type outside the six gives an empty map rather than an error.
    assertTrue(files.getPath("tmpPath").toHashMap().isEmpty());
  }

  @Test
  public void openSettingsStartsEachScreenFallsBackAndNeedsAnActivity() {
    Application app = RuntimeEnvironment.getApplication();
    ShadowApplication shadowApp = shadowOf(app);
    OpenSettingsModule settings = module("OpenSettings");
    Answer answer = answer();

    // Each open call answers true and starts one activity; the finger and system settings calls
    // both open the general settings screen.
    settings.openNotificationSetting(answer);
    assertEquals(true, answer.args[0]);
    assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowApp.getNextStartedActivity().getAction());
    settings.openAppSetting(answer);
    assertEquals(true, answer.args[0]);
    assertEquals(Uri.parse("package:com.garsadex.atrust.id"), shadowApp.getNextStartedActivity().getData());
    settings.openSystemSettings(answer);
    assertEquals(true, answer.args[0]);
    assertEquals(Settings.ACTION_SETTINGS, shadowApp.getNextStartedActivity().getAction());
    settings.openFingerSetting(answer);
    assertEquals(true, answer.args[0]);
    assertEquals(Settings.ACTION_SETTINGS, shadowApp.getNextStartedActivity().getAction());

    // Only the app details screen exists: notification settings fall back to it, system settings fail.
    shadowApp.checkActivities(true);
    // The resolve info must match both the details action and the package URI, since the fallback
    // intent is compared on both.
    ResolveInfo details = new ResolveInfo();
    details.activityInfo = new ActivityInfo();
    details.activityInfo.packageName = "com.android.settings";
    details.activityInfo.name = "AppDetails";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
        new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.garsadex.atrust.id")),
        details);
    settings.openNotificationSetting(answer);
    assertEquals(true, answer.args[0]);
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowApp.getNextStartedActivity().getAction());
    settings.openSystemSettings(answer);
    assertEquals(false, answer.args[0]);

    // With the activity destroyed, the app and finger settings calls have no activity to start
    // from and answer false.
    controller.pause().stop().destroy();
    settings.openAppSetting(answer);
    assertEquals(false, answer.args[0]);
    settings.openFingerSetting(answer);
    assertEquals(false, answer.args[0]);
  }

  @Test
  public void pushNotificationsReachJsAndNetworkChangesAreParsed() throws Exception {
    PushNotificationModule push = module("RNPushNotificationRegister");
    Answer status = answer();
    push.getAuthorizationStatus(status);
    // The status follows whether notifications are enabled in NotificationManager and is read
    // again on each call.
    assertEquals(true, status.args[0]);
    shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
        .setNotificationsEnabled(false);
    push.getAuthorizationStatus(status);
    assertEquals(false, status.args[0]);

    List<Object> events = events("XPushRegister");
    // setPackage keeps the broadcast inside the app so its push receiver gets it. This notice
    // carries its map as a JSON string and produces no extras key, while the next one carries a
    // HashMap that arrives as extras.
    activity.sendBroadcast(new Intent(MessageReceiver.ACTION_OPENED).setPackage(activity.getPackageName())
        .putExtra(MessageReceiver.EXTRA_TITLE, "Task").putExtra(MessageReceiver.EXTRA_SUMMARY, "Approve login")
        .putExtra(MessageReceiver.EXTRA_MAP, "{\"k\":\"v\"}"));
    HashMap<String, String> extras = new HashMap<>();
    extras.put("taskId", "42");
    activity.sendBroadcast(new Intent(MessageReceiver.ACTION_IN_APP).setPackage(activity.getPackageName())
        .putExtra(MessageReceiver.EXTRA_TITLE, "Task 2").putExtra(MessageReceiver.EXTRA_SUMMARY, "In app")
        .putExtra(MessageReceiver.EXTRA_MAP, extras));
    idle();

    // Both notices reach JS in send order once the looper is drained.
    assertEquals(2, events.size());
    Map<String, Object> opened = ((ReadableMap) events.get(0)).toHashMap();
    assertEquals("event/TaskQuery", opened.get("name"));
    assertEquals("Task", opened.get("title"));
    assertEquals("Approve login", opened.get("summary"));
    assertFalse(opened.containsKey("extras"));
    Map<String, Object> inApp = ((ReadableMap) events.get(1)).toHashMap();
    assertEquals("Task 2", inApp.get("title"));
    assertEquals(extras, inApp.get("extras"));

    // The network event is handled natively and shows only in the log, with the state taken from
    // the nested data object.
    ShadowNativeEventBus.publish("event/networkChanged", "{\"data\":{\"state\":\"CONNECTED\"}}");
    idle();
    assertTrue(readLog().contains("onEvent: state CONNECTED"));
  }

  @Test
  public void shareFileStartsAChooserWithAFileProviderUri() throws Exception {
    ShareToModule share = module("RNSocialShare");
    // Placed in the log directory, which the file provider maps under external_files/log, as the
    // expected URI shows.
    File file = new File(ExternalDirs.getLogDirPath(activity), "app.log");
    assertTrue(file.createNewFile());
    Answer answer = answer();
    WritableMap data = Arguments.createMap();
    data.putString("path", file.getAbsolutePath());
    data.putString("title", "Send logs");
    share.shareFile(data, answer);

    // Answers are a success flag followed by a message; the chooser wraps an ACTION_SEND intent
    // that carries the content URI.
    assertEquals(Arrays.asList(true, "Shared success."), Arrays.asList(answer.args));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content://com.garsadex.atrust.id.fileProvider/external_files/log/app.log", uri.toString());

    // An empty path is rejected before any URI is built, while a path to a missing file fails when
    // the URI is made.
    data.putString("path", "");
    share.shareFile(data, answer);
    assertEquals(Arrays.asList(false, "Shared content should not be null"), Arrays.asList(answer.args));
    data.putString("path", file.getAbsolutePath() + ".missing");
    share.shareFile(data, answer);
    assertEquals(Arrays.asList(false, "Get uri from file failed."), Arrays.asList(answer.args));

    // With no current activity the chooser starts from the application context.
    controller.pause().stop().destroy();
    // The same valid file, now shared with no activity; the start is recorded on the application.
    data.putString("path", file.getAbsolutePath());
    share.shareFile(data, answer);
    assertEquals(Arrays.asList(true, "Shared success."), Arrays.asList(answer.args));
    assertEquals(Intent.ACTION_CHOOSER,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
  }

  @Test
  public void backToDesktopStartsHome() {
    ((RNBackHandlerModule) module("RNBackHandler")).backToDesktop();
    // backToDesktop returns nothing; its effect is a MAIN intent with the HOME category, started
    // from the activity.
    Intent home = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_MAIN, home.getAction());
    assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
  }
}
