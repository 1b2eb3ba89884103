/*
 * BaseDialogFragment supplies the window; this class adds the fingerprint content and the sensor
 * listener. The Builder writes its settings into DialogFragmentParams stored as arguments, and
 * onCreate reads them back. Each onResume starts a new authenticate call with its own
 * CancellationSignal, and onPause cancels it. Success, a sensor error, the cancel button and a
 * dialog cancel all end in AuthResultCallback.onResult, which passes on only the first code.
 */
package com.ralvazo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.garsadex.atrust.id.R;

/**
 * Asks for a fingerprint. It listens to the sensor while resumed and stops when paused or
 * dismissed. The result goes to the AuthResultCallback; a rejected finger only changes the hint.
 */
public class FingerprintDialog extends BaseDialogFragment {

  /**
   * The Bundle key shared by Builder.build and onCreate.
   */
  private static final String KEY_PARAMS = "params";

  /**
   * Must be set before the dialog can finish or be cancelled, because finish and onCancel call it
   * directly.
   */
  private AuthResultCallback mCallback;
  private CancellationSignal mCancellationSignal;
  private TextView mHintView;

  public void setCallback(AuthResultCallback callback) {
    mCallback = callback;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireArguments throws IllegalStateException when no arguments were set, so the dialog has
    // to be created through Builder.
    DialogFragmentParams params = requireArguments().getParcelable(KEY_PARAMS);
    setDialogCancelable(params.dialogCancelable);
    setCanceledOnTouchOutside(params.canceledOnTouchOutside);
    setBackgroundColor(params.backgroundColor);
    setCornerRadius(params.cornerRadius);
  }

  @Override
  public View createContentView(Context context, LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.fingerprint_dialog, container, false);
    mHintView = view.findViewById(R.id.fingerprint_hint);
    view.findViewById(R.id.fingerprint_cancel)
        .setOnClickListener(v -> finish(AuthResultCallback.RESULT_CANCELED));
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // A new signal on every resume, because a cancelled signal stays cancelled. The callback below
    // keeps this signal, so an error from an earlier listen is checked against its own signal.
    CancellationSignal signal = new CancellationSignal();
    mCancellationSignal = signal;
    // A null crypto object and flags 0 mean only the finger is checked and no key is unlocked.
    FingerprintManagerCompat.from(requireContext())
        .authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
          @Override
          public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Cancelling the signal ourselves also ends in an error, which is no result.
            if (!signal.isCanceled()) {
              finish(AuthResultCallback.RESULT_ERROR);
            }
          }

          @Override
          public void onAuthenticationFailed() {
            // Nothing resets this hint, so it stays on the rejected text even while the user tries
            // again.
            mHintView.setText(R.string.fingerprint_hint_rejected);
            mHintView.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.fingerprint_hint_rejected));
          }

          @Override
          public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            finish(AuthResultCallback.RESULT_SUCCEEDED);
          }
        }, null);
  }

  @Override
  public void onPause() {
    // Stops listening while the dialog is hidden; the callback above then sees its signal
    // cancelled and reports nothing.
    mCancellationSignal.cancel();
    super.onPause();
  }

  // Back key, or a touch outside when allowed.
  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    // Reports 4 without dismissing, since a cancel already closes the dialog.
    mCallback.onResult(AuthResultCallback.RESULT_CANCELED);
  }

  private void finish(int code) {
    // Reports before dismissing; dismissAllowingStateLoss lets this run from a sensor callback
    // even after the activity has saved its state.
    mCallback.onResult(code);
    dismissAllowingStateLoss();
  }

  public static class Builder {

    /**
     * Each field keeps its DialogFragmentParams default unless a setter below runs.
     */
    private final DialogFragmentParams mParams = new DialogFragmentParams();

    public Builder setCancelable(boolean cancelable) {
      mParams.dialogCancelable = cancelable;
      return this;
    }

    public Builder setCanceledOnTouchOutside(boolean flag) {
      mParams.canceledOnTouchOutside = flag;
      return this;
    }

    public Builder setBackgroundColor(int color) {
      mParams.backgroundColor = color;
      return this;
    }

    public Builder setCornerRadius(int cornerRadius) {
      mParams.cornerRadius = cornerRadius;
      return this;
    }

    public FingerprintDialog build() {
      FingerprintDialog dialog = new FingerprintDialog();
      Bundle args = new Bundle();
      // Stored as arguments rather than in fields, so the fragment framework restores the settings
      // when it recreates the dialog.
      args.putParcelable(KEY_PARAMS, mParams);
      dialog.setArguments(args);
      return dialog;
    }
  }
}
