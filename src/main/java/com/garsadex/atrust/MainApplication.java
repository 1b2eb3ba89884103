/*
 * Application class that loads four native libraries and composes a build-info text when the class
 * loads, then configures React Native and the app services. onCreate runs in each process: it
 * initialises SoLoader, the crash handler and XLog. Only in the process named
 * "com.garsadex.atrust.id" does it also log the build info and start the native services with the
 * MMKV path. Push setup and IdtrustModuleService follow in every process. Building the React
 * package list also installs a bridge hook whose proxy handlers add device details to
 * "app/init/line" messages.
 */
package com.garsadex.atrust;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.react.rnspinkit.RNSpinkitPackage;
import com.reactlibrary.BackHandlerPackage;
import com.ralvazo.BiometricPackage;
import com.garsadex.atrust.base.crash.CrashHandler;
import com.garsadex.atrust.react.hook.BridgeHook;
import com.garsadex.atrust.id.R;
import com.garsadex.atrust.push.NotificationStyle;
import com.garsadex.atrust.push.PushVendorConfig;
import com.garsadex.atrust.push.callback.PushRegisterCallback;
import com.garsadex.atrust.react.model.app.AppInfoPackage;
import com.garsadex.atrust.react.model.bridge.RNBridgePackage;
import com.garsadex.atrust.react.model.file.FileServicePackage;
import com.garsadex.atrust.react.model.networking.NetworkingPackage;
import com.garsadex.atrust.react.model.opensettings.OpenSettingsPackage;
import com.garsadex.atrust.react.model.push.PushNotificationPackage;
import com.garsadex.atrust.react.model.share.ShareToPackage;
import com.garsadex.atrust.service.AliPushService;
import com.garsadex.atrust.service.SecurityService;
import com.garsadex.atrust.service.ServiceRegistry;
import com.garsadex.atrust.common.util.JsonUtils;
import com.garsadex.atrust.common.reflect.MethodInvoker;
import com.garsadex.atrust.common.storage.ExternalDirs;
import com.garsadex.atrust.common.storage.MmkvDirs;
import com.garsadex.atrust.xlog.Logger;
import com.garsadex.atrust.xlog.XLog;
import com.garsadex.idtrust_module.react.IdtrustModulePackage;
import com.garsadex.idtrust_module.storage.service.IdtrustModuleService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.json.JSONObject;
import org.reactnative.camera.RNCameraPackage;

public class MainApplication extends Application implements ReactApplication {

  private static final String TAG = "MainApplication";
  /**
   * Five-line text built once in the static block and logged only from the main process.
   */
  private static final String BUILD_INFO;

  private static Context mContext;
  /**
   * Set in onCreate and read only there; it is true only when the current process name equals the
   * application id.
   */
  private boolean mIsMainProcess = false;

  static {
    // These libraries load when the class is initialised, before attachBaseContext or onCreate
    // run; a missing library throws UnsatisfiedLinkError and the class fails to initialise.
    System.loadLibrary("sfcore");
    System.loadLibrary("atrust");
    System.loadLibrary("xrouter");
    System.loadLibrary("sservices");

    String buildDate = "2021/02/26 11:37:36";
    String branchName = "## HEAD (no branch)";
    String branchHash = "a4355fd39cb23ccb08b04e3651d50c7acd9886e8";
    String branchTimeStr = "1614308689";
    StringBuilder builder = new StringBuilder();
    String branchDate = "";
    try {
      // The timestamp string is in seconds, so it is scaled to milliseconds for Date; a parse
      // error is swallowed and leaves branchDate empty.
      long branchTimeStamp = Long.parseLong(branchTimeStr) * 1000L;
      DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
      branchDate = format.format(new Date(branchTimeStamp));
    } catch (Exception e) {
      //ignore
    }
    // When branchDate is empty, the raw seconds string is printed on the Branch Date line instead.
    builder.append("--------Build Info---------\n")
        .append("Build Date : ").append(buildDate).append("\n")
        .append("Branch Info: ").append(branchName).append("\n")
        .append("Branch Hash: ").append(branchHash).append("\n")
        .append("Branch Date: ").append(!branchDate.isEmpty() ? branchDate : branchTimeStr);

    BUILD_INFO = builder.toString();
  }

  /**
   * Host owned by this application; getPackages runs when the host builds its instance manager,
   * and that is where the bridge hook gets installed.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // The finally block installs the bridge hook even if creating RNBridgePackage throws; the
      // exception still propagates afterwards.
      try {
        mRnBridgePackage = new RNBridgePackage();
      } finally {
        startRnBridgeHook();
      }
      // Autolinked packages come first, then the manually linked ones, and the same
      // RNBridgePackage instance returned by getRnBridgePackage is added after them.
      List<ReactPackage> packages = new PackageList(this).getPackages();
      packages.add(new SplashScreenReactPackage());
      packages.add(new LinearGradientPackage());
      packages.add(new BiometricPackage());
      packages.add(new OpenSettingsPackage());
      packages.add(new RNCameraPackage());
      packages.add(new PushNotificationPackage());
      packages.add(new BackHandlerPackage());
      packages.add(new ShareToPackage());
      packages.add(new FileServicePackage());
      packages.add(new AppInfoPackage());
      packages.add(new IdtrustModulePackage());
      packages.add(new RNSpinkitPackage());
      packages.add(mRnBridgePackage);

      // 移除自动链接带入的MainReactPackage
      Iterator<ReactPackage> iterator = packages.iterator();
      // Removing through the iterator avoids ConcurrentModificationException, and every
      // MainReactPackage in the list is dropped, not only the first.
      while (iterator.hasNext()) {
        if (iterator.next() instanceof MainReactPackage) {
          iterator.remove();
        }
      }
      // Added after the removal loop, so the loop cannot remove it.
      packages.add(new NetworkingPackage(null));

      return packages;
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }
  };

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Saved as a static so that static helpers such as getAndroidId can reach a Context.
    mContext = base;
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Keep
  private ReactPackage mRnBridgePackage;

  /**
   * Returns null until getPackages has run.
   */
  public ReactPackage getRnBridgePackage() {
    return mRnBridgePackage;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader has to be initialised before React Native loads its own native code.
    SoLoader.init(this, false);
    // getCurrentProcessName may return null, which makes equals false, so the process is treated
    // as a secondary one.
    mIsMainProcess = "com.garsadex.atrust.id".equals(getCurrentProcessName(this));
    initCrashHandler();
    initXLog();
    if (mIsMainProcess) {
      Logger.info(TAG, BUILD_INFO);

      // Environment for the native init; NativeRequest flattens this map into parallel key and
      // value arrays.
      HashMap<String, String> env = new HashMap<>();
      env.put("appMMKVPath", MmkvDirs.getMmkvPath(this));

      NativeRequest.init("init/sdp", env);
    }
    // Push and IdtrustModuleService are set up in every process, not just the main one.
    initPushService();
    IdtrustModuleService.init(this);
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    Logger.close();
  }

  private void initCrashHandler() {
    CrashHandler.install(null, this);
    CrashHandler.initBreakpad(CrashHandler.getCrashDir(this));
  }

  /**
   * 推送服务初始化
   */
  private void initPushService() {
    // When no service is registered under "push_ali", nothing below runs: no notification style is
    // set and no vendors are registered.
    AliPushService pushService = (AliPushService) ServiceRegistry.getService("push_ali");
    if (pushService == null) {
      Logger.warn(TAG, "Push service not register!");
      return;
    }

    pushService.setLogLevel(1);
    // The callbacks only log; the steps after this call do not depend on either of them.
    pushService.initPush(this, new PushRegisterCallback() {
      @Override
      public void onFailed(String code, String message) {
        Logger.debug(TAG, "Push service init failed.code:%s, message:%s", code, message);
      }

      @Override
      public void onSuccess(String response) {
        Logger.debug(TAG, "Push service init success:%s", response);
      }
    });
    NotificationStyle.Builder notificationBuilder = new NotificationStyle.Builder(this);
    notificationBuilder
        .setChannelName(getString(R.string.notification_channel_name))
        .setChannelId(1)
        .setChannelDescription(getString(R.string.notification_channel_detail))
        .setLightsEnabled(true)
        .setBuildWhenAppInForeground(false)
        .setVibrationEnabled(true)
        .setStatusBarIcon(R.mipmap.ic_launcher_gray);

    // NotificationManager.IMPORTANCE_DEFAULT exists from API 24, so older devices keep the
    // builder's own default importance.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      notificationBuilder.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
    }
    NotificationStyle.Style notificationStyle = notificationBuilder.build();
    pushService.showNotification(getApplicationContext(), notificationStyle);

    PushVendorConfig vendorConfig = new PushVendorConfig(
        "YOUR_MIPUSH_APP_ID",
        "YOUR_MIPUSH_APP_KEY",
        "YOUR_OPPO_PUSH_KEY",
        "YOUR_OPPO_PUSH_SECRET"
    );

    pushService.registerVendors(this, getApplicationContext(), vendorConfig);
  }

  private void initXLog() {
    String logPath = ExternalDirs.getLogDirPath(this);
    String cachePath = getCacheDir().getAbsolutePath();
    // This message is written before XLog is attached, so it goes through whichever Logger
    // implementation is current.
    Logger.info(TAG, "Log path" + logPath + ", Cache path:" + cachePath);
    // An empty log path returns early and leaves Logger on its previous implementation, so later
    // logs do not go through XLog.
    if (logPath.isEmpty()) {
      Logger.debug(TAG, "Get log path failed! Will init x-log failed!");
      return;
    }

    XLog.setConsoleLogOpen(true);
    XLog.open(true, 3, XLog.MODE_ASYNC, cachePath, "com.garsadex.atrust.id", "", 0, logPath);
    // Logger is pointed at XLog only after XLog.open, so the log is already open when the first
    // message arrives.
    Logger.setImpl(new XLog());
  }

  // Addition some hook.
  private void startRnBridgeHook() {
    // BridgeHook receives a factory that wraps each hooked target in a CreateModulesInterceptor.
    BridgeHook.hook(this, CreateModulesInterceptor::new);
  }

  /**
   * Finds this process's name by matching its pid against the running app processes; returns null
   * when ActivityManager is unavailable or no entry matches.
   */
  private static String getCurrentProcessName(@NonNull Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
    if (manager != null) {
      for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
        if (process.pid == pid) {
          return process.processName;
        }
      }
    }
    return null;
  }

  private static Map<String, String> createInitInfo() {
    // Double-brace initialisation creates an anonymous HashMap subclass; mobileId is an empty
    // string when no security service is registered.
    return new HashMap<String, String>() {{
      put("platform", "Android");
      put("clientType", "GarsadexIdClient");
      put("mobileId", getAndroidId());
    }};
  }

  private static String getAndroidId() {
    String androidId = "";
    SecurityService service = (SecurityService) ServiceRegistry.getService("security");
    if (service != null) {
      // Uses the static context, so this only works after attachBaseContext has stored it.
      androidId = service.getAndroidId(getContext());
    }
    return androidId;
  }

  @Keep
  public static Context getContext() {
    return mContext;
  }

  /**
   * Proxy handler that forwards every call to the wrapped target, adding one side step for
   * createNativeModules.
   */
  private static class CreateModulesInterceptor implements InvocationHandler {
    private final Object delegate;

    CreateModulesInterceptor(Object target) {
      this.delegate = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      if ("createNativeModules".equals(method.getName())) {
        try {
          // The finally clause hooks the same delegate with SendMsgInterceptor once modules are
          // created, even if creation throws; every createNativeModules call repeats the hook.
          return MethodInvoker.invokeMethod(delegate, method, args);
        } finally {
          BridgeHook.hook(delegate, SendMsgInterceptor::new);
        }
      }
      return MethodInvoker.invokeMethod(delegate, method, args);
    }
  }

  /**
   * Forwards every call except sendMsg with at least three arguments, where args[1] is read as the
   * target and args[2] as the string payload.
   */
  private static class SendMsgInterceptor implements InvocationHandler {
    private final Object delegate;

    SendMsgInterceptor(Object target) {
      this.delegate = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      if (!"sendMsg".equals(method.getName())) {
        return MethodInvoker.invokeMethod(delegate, method, args);
      }
      // Calls with fewer than three arguments are logged and forwarded unchanged.
      if (args.length < 3) {
        Logger.debug(TAG, "Maybe method signature wrong!!!");
        return MethodInvoker.invokeMethod(delegate, method, args);
      }
      final String ACTION_APP_INIT = "app/init/line";
      String target = (String) args[1];
      String param = (String) args[2];
      // Only "app/init/line" is rewritten: args[2] becomes the string putJsonField returns for
      // param plus a "deviceInfo" object holding platform "Android", clientType and mobileId.
      if (ACTION_APP_INIT.equals(target)) {
        JSONObject extra = new JSONObject();
        extra = JsonUtils.putAllJson(extra, createInitInfo());
        // If the map cannot be merged, or putJsonField returns an empty string, the call still
        // goes through with the original param in the final forward.
        if (extra == null) {
          Logger.warn(TAG, "Invalid json object.");
        } else {
          String newParam = JsonUtils.putJsonField(param, "deviceInfo", extra);
          Logger.info(TAG, "Init info request:" + newParam);
          if (!newParam.isEmpty()) {
            // The caller's args array is edited in place before forwarding.
            args[2] = newParam;
            return MethodInvoker.invokeMethod(delegate, method, args);
          }
        }
      }
      return MethodInvoker.invokeMethod(delegate, method, args);
    }
  }
}
