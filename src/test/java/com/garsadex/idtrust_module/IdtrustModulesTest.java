/*
 * Exercises the identity modules through their JS-facing methods: fingerprint checks and
 * validation events, OTP generation and verification, a local message store, push device info and
 * RC4. Fingerprint state comes from Robolectric's shadow manager, and OTP codes use Robolectric's
 * frozen clock. The message store keeps its rows across the calls of one test, so each step builds
 * on the rows left by the one before.
 */
package com.garsadex.idtrust_module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.garsadex.atrust.AppTestBase;
import com.garsadex.atrust.service.AliPushService;
import com.garsadex.atrust.service.ServiceRegistry;
import com.garsadex.idtrust_module.react.AlipushBridgeModule;
import com.garsadex.idtrust_module.react.RC4BridgeModule;
import com.garsadex.idtrust_module.react.RNLocalMessageBridgeModule;
import com.garsadex.idtrust_module.react.RNOTPBridgeModule;
import com.garsadex.idtrust_module.react.TouchIDModule;
import com.garsadex.idtrust_module.storage.entity.MessageModel;
import com.garsadex.idtrust_module.util.TotpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

public class IdtrustModulesTest extends AppTestBase {

  /**
   * Base32 secret shared by the OTP checks, including the fixed eight-digit values at the end.
   */
  private static final String RFC_SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

  /**
   * Callback answers and synchronous returns are maps with a result string such as success or
   * failed.
   */
  private static String result(Object map) {
    return ((ReadableMap) map).getString("result");
  }

  @Test
  public void touchIdChecksSensorAndReportsFingers() {
    TouchIDModule touch = module("TouchIDModule");
    Answer answer = answer();
    shadowOf(activity.getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
    ShadowFingerprintManager sensor =
        Shadow.extract(activity.getSystemService(FingerprintManager.class));

    // With the feature on but no hardware the check fails; with hardware but no enrolled finger it
    // returns a message; one enrolled finger is enough for success.
    touch.checkDetected(answer);
    assertEquals("failed", result(answer.args[0]));
    sensor.setIsHardwareDetected(true);
    touch.checkDetected(answer);
    assertEquals("未录入指纹,请前往系统设置中录入", ((ReadableMap) answer.args[0]).getString("message"));
    sensor.setDefaultFingerprints(1);
    touch.checkDetected(answer);
    assertEquals("success", result(answer.args[0]));

    List<Object> events = events("TouchIDCheckResult");
    // initValidate starts an authentication, and a failure followed by a success each emit one
    // TouchIDCheckResult event.
    touch.initValidate();
    sensor.authenticationFails();
    sensor.authenticationSucceeds();
    idle();
    assertEquals(2, events.size());
    assertEquals("failed", result(events.get(0)));
    assertEquals("success", result(events.get(1)));
    touch.initValidate();
    // The pending callback is read from the shadow by reflection to deliver a lockout error, which
    // the module reports as overflow.
    FingerprintManager.AuthenticationCallback sensorCallback =
        ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
    sensorCallback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts.");
    idle();
    assertEquals("overflow", result(events.get(2)));
    touch.initValidate();
    // stopValidate cancels the pending authentication, so the shadow has nothing to succeed and
    // throws.
    touch.stopValidate();
    assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
  }

  @Test
  public void otpCodesFromInputOrDefaultVerifiesTwoStepsAndFollowsRfc6238() throws Exception {
    RNOTPBridgeModule otp = module("RNOTPBridgeModule");
    Answer answer = answer();

    // The code comes back as a JSON array of one-character strings in the second argument. At date
    // 59 the six-digit code 287082 is the last six digits of the eight-digit value 94287082
    // checked below.
    otp.getOPT("{\"secret\":\"" + RFC_SECRET + "\",\"date\":59}", answer);
    assertArrayEquals(new Object[] {null, "[\"2\",\"8\",\"7\",\"0\",\"8\",\"2\"]"}, answer.args);
    // The module reads Robolectric's frozen clock.
    String expected = new Gson().toJson(
        TotpUtils.generateCode("secret", ShadowSystem.currentTimeMillis() / 1000, 30, 6).toCharArray());
    // A date of 0 means the current clock time is used.
    otp.getOPT("{\"secret\":\"" + RFC_SECRET + "\",\"date\":0}", answer);
    assertArrayEquals(new Object[] {null, new Gson().toJson(
        TotpUtils.generateCode(RFC_SECRET, ShadowSystem.currentTimeMillis() / 1000, 30, 6).toCharArray())}, answer.args);
    // Empty or unparsable input falls back to the secret "secret" at the current time.
    for (String input : new String[] {"{}", "not json"}) {
      otp.getOPT(input, answer);
      assertArrayEquals(new Object[] {null, expected}, answer.args);
    }

    // JS gets verifyOTP's return value only from a synchronous method.
    assertTrue(RNOTPBridgeModule.class.getMethod("verifyOTP", String.class, String.class)
        .getAnnotation(ReactMethod.class).isBlockingSynchronousMethod());
    long now = ShadowSystem.currentTimeMillis() / 1000;
    // Verification accepts the current 30-second step and the one before it: now - 30 passes and
    // now - 60 fails.
    assertEquals("success", result(otp.verifyOTP(RFC_SECRET, TotpUtils.generateCode(RFC_SECRET, now, 30, 6))));
    assertEquals("success", result(otp.verifyOTP(RFC_SECRET, TotpUtils.generateCode(RFC_SECRET, now - 30, 30, 6))));
    assertEquals("failed", result(otp.verifyOTP(RFC_SECRET, TotpUtils.generateCode(RFC_SECRET, now - 60, 30, 6))));

    // Eight-digit codes at 59 and 1111111109 seconds with 30-second steps must match these fixed
    // values.
    assertEquals("94287082", TotpUtils.generateCode(RFC_SECRET, 59, 30, 8));
    assertEquals("07081804", TotpUtils.generateCode(RFC_SECRET, 1111111109L, 30, 8));
  }

  private static String row(String userId, String ip, int eventType, int logType, long timestamp) {
    return "{\"userId\":\"" + userId + "\",\"ip\":\"" + ip + "\",\"eventType\":" + eventType
        + ",\"logType\":" + logType + ",\"timestamp\":" + timestamp + "}";
  }

  /**
   * logType and eventType 0 match any value, and results are sorted newest first before offset and
   * limit apply. With timestamps 100, 200 and 300, offset 1 and limit 2 give 200 and 100.
   */
  private static String query(int logType, int eventType, int limit, int offset) {
    return "{\"username\":\"u\",\"gatewayId\":\"g\",\"logType\":" + logType + ",\"eventType\":"
        + eventType + ",\"limit\":" + limit + ",\"offset\":" + offset + "}";
  }

  private static List<Long> timestamps(Answer answer) {
    assertNull(answer.args[0]);
    List<MessageModel> rows = new Gson().fromJson((String) answer.args[1],
        new TypeToken<List<MessageModel>>() {}.getType());
    List<Long> timestamps = new ArrayList<>();
    for (MessageModel row : rows) {
      timestamps.add(row.getTimestamp());
    }
    return timestamps;
  }

  @Test
  public void localMessagesStoreQueryUpdateAndDelete() {
    RNLocalMessageBridgeModule store = module("RNLocalMessageBridgeModule");
    Answer answer = answer();

    // insertData takes one row that carries username and gatewayId itself, while insertListData
    // takes them once alongside a datas array.
    String first = row("id1", "1.1.1.1", 1, 1, 100).replace("{", "{\"username\":\"u\",\"gatewayId\":\"g\",");
    store.insertData(first, answer);
    assertArrayEquals(new Object[] {null, "操作成功"}, answer.args);
    store.insertListData("{\"username\":\"u\",\"gatewayId\":\"g\",\"datas\":["
        + row("id1", "1.1.1.1", 2, 2, 200) + "," + row("id2", "2.2.2.2", 1, 1, 300) + "]}", answer);
    assertArrayEquals(new Object[] {null, "操作成功"}, answer.args);

    store.queryData(query(0, 0, 2, 1), answer);
    assertEquals(List.of(200L, 100L), timestamps(answer));
    store.queryData(query(1, 0, 10, 0), answer);
    assertEquals(List.of(300L, 100L), timestamps(answer));
    store.queryOnlineDevice(query(2, 2, 10, 0), answer);
    assertEquals(List.of(200L), timestamps(answer));

    store.queryData(query(1, 0, 1, 0), answer);
    // Strips the brackets from the one-row answer, which is the newest logType 1 row (300), and
    // moves that row to logType 4.
    store.updateData(((String) answer.args[1]).replaceAll("^\\[|\\]$", "")
        .replace("\"logType\":1", "\"logType\":4"), answer);
    assertArrayEquals(new Object[] {null, "操作成功"}, answer.args);
    store.queryData(query(4, 0, 10, 0), answer);
    assertEquals(List.of(300L), timestamps(answer));

    store.updateDataByUseridAndIp("[" + row("id1", "1.1.1.1", 0, 3, 0) + "]", answer);
    assertArrayEquals(new Object[] {null, "操作成功"}, answer.args);
    store.queryData(query(3, 0, 10, 0), answer);
    assertEquals(List.of(200L, 100L), timestamps(answer));

    // The first row, now at logType 3, is removed, leaving 300 and 200.
    store.deleteData(first.replace("\"logType\":1", "\"logType\":3"), answer);
    assertArrayEquals(new Object[] {null, "操作成功"}, answer.args);
    store.queryData(query(0, 0, 10, 0), answer);
    assertEquals(List.of(300L, 200L), timestamps(answer));
  }

  @Test
  public void localMessagesAnswerBadOrEmptyParams() {
    RNLocalMessageBridgeModule store = module("RNLocalMessageBridgeModule");
    Answer answer = answer();
    // Errors come back in the first callback argument with null data: one message for malformed
    // JSON and another for an empty string.
    store.insertData("{bad", answer);
    assertArrayEquals(new Object[] {"参数有误，请检查参数格式", null}, answer.args);
    store.deleteData("", answer);
    assertArrayEquals(new Object[] {"参数为空", null}, answer.args);
  }

  @Test
  public void nativeInfoGivesPushDeviceIdAndVersionCode() throws Exception {
    AlipushBridgeModule alipush = module("AlipushBridgeModule");
    Answer answer = answer();
    idle();
    alipush.getNativeInfo(answer);
    String deviceId = ((AliPushService) ServiceRegistry.getService("push_ali")).getDeviceId();
    assertNotNull(deviceId);
    int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    // Arguments are no error, the push device id, and the installed package's version code.
    assertArrayEquals(new Object[] {null, deviceId, versionCode}, answer.args);
  }

  @Test
  public void rc4EncryptsWithSwappedState() {
    assertNotNull(module("RC4BridgeModule"));
    // rc4 takes each char array with its length and returns hex text, checked here against a fixed
    // value.
    assertEquals("bbf316e8d940afad3",
        RC4BridgeModule.rc4("Plaintext".toCharArray(), 9, "Key".toCharArray(), 3));
  }
}
