package com.ralvazo;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * One per process: checks the fingerprint hardware and enrolment through FingerprintManagerCompat.
 */
public class FingerprintChecker {

  private static FingerprintChecker sInstance;

  private final FingerprintManagerCompat mManager;

  private FingerprintChecker(Context context) {
    mManager = FingerprintManagerCompat.from(context);
  }

  public static synchronized FingerprintChecker getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new FingerprintChecker(context.getApplicationContext());
    }
    return sInstance;
  }

  public boolean isHardwareDetected() {
    return mManager.isHardwareDetected();
  }

  public boolean hasEnrolledFingerprints() {
    return mManager.hasEnrolledFingerprints();
  }

  /**
   * @return 0 when ready, 1 with no hardware, 2 with no fingerprint enrolled (the codes
   * authenticate reports)
   */
  public int canAuthenticate() {
    if (!isHardwareDetected()) {
      return 1;
    }
    if (!hasEnrolledFingerprints()) {
      return 2;
    }
    return 0;
  }
}
