/*
 * Checks what app startup leaves in place: the crash handler, the native core's init parameters,
 * the log file, the push service with its notification channel and builder, and the message store.
 * It also drives the crash handler to a controlled exit and opens the push popup screen. Results
 * are read from the log file, Android's log and the crash directory.
 */
package com.garsadex.atrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.garsadex.atrust.common.storage.ExternalDirs;
import com.garsadex.atrust.common.storage.MmkvDirs;
import com.garsadex.atrust.id.R;
import com.garsadex.atrust.push.activity.PushPopupActivity;
import com.garsadex.atrust.service.AliPushService;
import com.garsadex.atrust.service.ServiceRegistry;
import com.garsadex.idtrust_module.storage.IdtrustDaoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import stubs.ShadowNativeRequest;
import testing.NoExitSecurityManager;

public class AppStartTest extends AppTestBase {


  /**
   * True when any Android log line under the tag contains the text; ShadowLog holds the lines
   * written during the test.
   */
  private static boolean inAndroidLog(String tag, String text) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(line -> line.msg.contains(text));
  }

  @Test
  public void appStartSetsUpCrashDumpsLoggingNativeCorePushAndStore() throws Exception {
    assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith(
        "com.garsadex.atrust.base.crash.CrashHandler"));
    // The native core's init requests are recorded by path, so each directory passed to it can be
    // compared with the app's own path helpers.
    assertEquals(ExternalDirs.getCrashDirPath(activity),
        ShadowNativeRequest.initialized.get("init/breakpad").get("breakpadDumpPath"));
    assertEquals(MmkvDirs.getMmkvPath(activity),
        ShadowNativeRequest.initialized.get("init/sdp").get("appMMKVPath"));
    assertTrue(readLog().contains("Branch Hash: a4355fd39cb23ccb08b04e3651d50c7acd9886e8"));

    // The service is looked up by its registry key; a null device id means push registration did
    // not finish during startup.
    AliPushService push = (AliPushService) ServiceRegistry.getService("push_ali");
    assertNotNull(push.getDeviceId());
    assertTrue(readLog().contains("Push service init success:" + push.getDeviceId()));
    // Channel "1" must exist with the app's name and description strings, or the lines below fail
    // on a null channel.
    NotificationChannel channel = ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
        .getNotificationChannel("1");
    assertEquals(activity.getString(R.string.notification_channel_name), channel.getName());
    assertEquals(activity.getString(R.string.notification_channel_detail), channel.getDescription());
    assertEquals(R.mipmap.ic_launcher_gray,
        CustomNotificationBuilder.getInstance().getCustomNotification(1).getStatusBarDrawable());
    assertNotNull(IdtrustDaoManager.getDaoSession().getMessageModelDao());
  }

  @Test
  public void loggerWritesToAndroidLogUntilXLogIsSetThenToTheLogFile() throws Exception {
    // Early lines such as the log path go only to Android's log, and later ones such as build info
    // go only to the file, so the output moves from one to the other rather than going to both.
    assertTrue(inAndroidLog("MainApplication", "Log path"));
    assertFalse(inAndroidLog("MainApplication", "Build Info"));
    String log = readLog();
    assertTrue(log.contains("Build Info"));
    assertFalse(log.contains("Log path"));
  }

  @Test
  public void uncaughtExceptionWritesCrashDumpFlushesLogAndExits() throws Exception {
    NoExitSecurityManager noExit = new NoExitSecurityManager();
    System.setSecurityManager(noExit);
    try {
      // The handler is expected to end the process; the installed security manager turns
      // System.exit into a SecurityException and records the status, so reaching fail means the
      // handler returned instead.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
          new IllegalStateException("boom"));
      fail("process not ended");
    } catch (SecurityException e) {
      assertEquals(Integer.valueOf(0), noExit.exitStatus);
    } finally {
      // Removed again so that later tests run without the exit check.
      System.setSecurityManager(null);
    }
    File[] dumps = new File(ExternalDirs.getCrashDirPath(activity)).listFiles();
    assertEquals(1, dumps.length);
    // Exactly one dump, named crash_ followed by a four-digit group, two two-digit groups joined
    // by dashes, and three two-digit groups joined by underscores.
    assertTrue(dumps[0].getName().matches("crash_\\d{4}-\\d\\d-\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.log"));
    String dump = new String(Files.readAllBytes(dumps[0].toPath()));
    assertTrue(dump, dump.contains(">>> System Info >>>") && dump.contains("IllegalStateException: boom"));
    assertTrue(readLog().contains("com.garsadex.atrust.id Crash"));
  }

  @Test
  public void pushPopupLogsTheOpenedSystemNotice() {
    Intent notice = new Intent(activity, PushPopupActivity.class)
        .putExtra(MessageReceiver.EXTRA_TITLE, "Login request")
        .putExtra(MessageReceiver.EXTRA_SUMMARY, "Approve?");
    // create runs only onCreate, so the popup must log the title and summary from its intent at
    // that point.
    Robolectric.buildActivity(PushPopupActivity.class, notice).create();
    assertTrue(inAndroidLog("PushPopupActivity", "Title:Login request, content:Approve?"));
  }
}
