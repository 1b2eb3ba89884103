/*
 * Drives the fingerprint native module through Robolectric's fingerprint shadow. It sets hardware
 * and enrolment, then checks the code each call answers with. It then shows the fingerprint dialog
 * and checks three outcomes: a rejected finger only changes the hint, an accepted one answers 0
 * and dismisses the dialog, and cancel answers 4 and ends listening.
 */
package com.ralvazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.facebook.react.bridge.WritableArray;
import com.garsadex.atrust.AppTestBase;
import com.garsadex.atrust.id.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.List;

public class BiologicalRecognitionTest extends AppTestBase {

  /**
   * Sets the package feature and the shadow's hardware flag together, so both report the same
   * hardware state; enrolled is the number of fingerprints the shadow holds.
   */
  private ShadowFingerprintManager sensor(boolean hardware, int enrolled) {
    shadowOf(activity.getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_FINGERPRINT, hardware);
    ShadowFingerprintManager sensor =
        Shadow.extract(activity.getSystemService(FingerprintManager.class));
    sensor.setIsHardwareDetected(hardware);
    sensor.setDefaultFingerprints(enrolled);
    return sensor;
  }

  private FingerprintDialog showDialog(Answer answer) {
    BiologicalRecognitionModel model = module("RNBiologicalRecognition");
    model.authenticate(answer);
    // The lookup by tag needs the fragment transaction to have run first, which is why idle()
    // comes before it.
    idle();
    return (FingerprintDialog) activity.getSupportFragmentManager()
        .findFragmentByTag("FINGERPRINT_DIALOG");
  }

  @Test
  public void answersByHardwareEnrolmentAndActivityThenRecognisedFinger() {
    BiologicalRecognitionModel model = module("RNBiologicalRecognition");
    // The same Answer is reused, and each assertion reads the arguments of the call just before
    // it.
    Answer answer = answer();

    sensor(false, 0);
    model.isHardwareSupport(answer);
    assertEquals(false, answer.args[0]);
    assertEquals(List.of(), ((WritableArray) answer.args[1]).toArrayList());
    model.canAuthenticate(answer);
    // With no hardware, canAuthenticate and authenticate both answer the single code 1; with
    // hardware but nothing enrolled, both answer 2 below.
    assertArrayEquals(new Object[] {1}, answer.args);
    model.authenticate(answer);
    assertArrayEquals(new Object[] {1}, answer.args);

    sensor(true, 0);
    model.canAuthenticate(answer);
    assertArrayEquals(new Object[] {2}, answer.args);
    model.authenticate(answer);
    assertArrayEquals(new Object[] {2}, answer.args);

    ShadowFingerprintManager sensor = sensor(true, 1);
    model.isHardwareSupport(answer);
    assertEquals(true, answer.args[0]);
    assertEquals(List.of("TouchID"), ((WritableArray) answer.args[1]).toArrayList());
    model.canAuthenticate(answer);
    assertArrayEquals(new Object[] {0}, answer.args);
    // While the activity is paused, authenticate answers 99.
    controller.pause();
    model.authenticate(answer);
    assertArrayEquals(new Object[] {99}, answer.args);
    controller.resume();

    Answer result = answer();
    FingerprintDialog dialog = showDialog(result);
    // A rejected finger only swaps in the rejected hint; the callback stays uncalled, as count 0
    // shows.
    sensor.authenticationFails();
    TextView hint = dialog.requireView().findViewById(R.id.fingerprint_hint);
    assertEquals(activity.getString(R.string.fingerprint_hint_rejected), hint.getText().toString());
    assertEquals(0, result.count);
    sensor.authenticationSucceeds();
    // Idles again so the success answer and the dialog's removal have run before they are checked.
    idle();
    assertArrayEquals(new Object[] {0}, result.args);
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("FINGERPRINT_DIALOG"));
  }

  @Test
  public void cancelAnswersFourAndStopsListening() {
    ShadowFingerprintManager sensor = sensor(true, 1);
    Answer result = answer();
    showDialog(result).requireView().findViewById(R.id.fingerprint_cancel).performClick();
    idle();
    assertArrayEquals(new Object[] {4}, result.args);
    // The shadow throws when told to succeed with no request pending, which shows the cancel
    // stopped listening.
    assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
  }
}
