/*
 * Collects a real-name registration (name, password and its confirmation, phone, ID number) and
 * submits it through AccountApi. onCreate binds the views and creates the Handler, then
 * bindListeners attaches debounced text watchers, the two button handlers and the clickable
 * agreement spans. Each watcher cancels its pending runnable on every edit and reposts it 3
 * seconds later only while the field fails its check, so a hint appears after typing pauses. The
 * ID watcher also stores the validator result in the message field, which validateAndSubmit reads
 * later, so submission depends on that watcher having run. On a zero result code the name is
 * passed to MessageActivity.callback and the screen closes.
 */
package com.jalronor;

import static app.crypto.codec.text.strings.StringDecoder.decodeString;
import static app.crypto.codec.text.strings.StringDecryptKt.decryptString;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yh.zdbb.mi.R;

import app.dialog.RemoteConfig;
import app.feature.account.notice.IdNumberValidator;
import app.notice.AccountApi;
import app.xml.settings.ReportClient;
import app.notice.MessageActivity;

/**
 * handler, message, progressDialog, the three hint runnables and showToast are not declared here
 * and come from MessageActivity.
 */
public class RealNameRegisterActivity extends MessageActivity {
  /**
   * These view references stay null until onCreate assigns them, so bindListeners must not run
   * earlier.
   */
  public EditText nameInput;
  public EditText passwordInput;
  public EditText confirmPasswordInput;
  public EditText phoneInput;
  public EditText idCardInput;
  /**
   * Tag for the Log.i call in the name watcher.
   */
  public String logTag = decryptString(new byte[] {}, 126);
  public ImageView closeButton;
  public ImageView registerButton;
  public TextView agreementText;
  /**
   * Gates both buttons: while unchecked, a confirmation dialog appears before closing or
   * submitting.
   */
  public CheckBox agreementCheckBox;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_realname_register);

    // Lookups must follow setContentView, because findViewById searches the inflated layout.
    closeButton = findViewById(R.id.j1n);
    nameInput = findViewById(R.id.t1w);
    passwordInput = findViewById(R.id.egq);
    confirmPasswordInput = findViewById(R.id.bu0);
    phoneInput = findViewById(R.id.c_1);
    idCardInput = findViewById(R.id.odv);
    registerButton = findViewById(R.id.tv_realname_register);
    agreementText = findViewById(R.id.tv_agreement);
    agreementCheckBox = findViewById(R.id.tr);

    // Created on the thread running onCreate, so every postDelayed below runs on that thread's
    // looper; it must exist before bindListeners, whose watchers use it.
    handler = new Handler();
    bindListeners();
  }

  /**
   * Turns two fixed character ranges of the agreement text into red clickable spans. The offsets
   * are hard-coded, so the text must have at least 15 characters or setSpan throws
   * IndexOutOfBoundsException.
   */
  public final void setupAgreementLinks() {

    SpannableStringBuilder spannableString = new SpannableStringBuilder(agreementText.getText().toString());

    // End offsets are exclusive: {6, 10} covers characters 6 to 9 and {11, 15} covers 11 to 14,
    // leaving character 10 unstyled between them.
    int[] userAgreementRange = {6, 10};
    int[] privacyPolicyRange = {11, 15};

    ClickableSpan userAgreementClickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {

        // Tapping this span calls RemoteConfig.showAd with the company index from ReportClient.
        RemoteConfig.obtain().showAd(RealNameRegisterActivity.this, ReportClient.get().getCompanyIndex());
      }

      @Override
      public void updateDrawState(TextPaint ds) {

        ds.setColor(Color.RED);
      }
    };

    ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {

        // Same as the first span except that it calls showDelayedAd.
        RemoteConfig.obtain().showDelayedAd(RealNameRegisterActivity.this, ReportClient.get().getCompanyIndex());
      }

      @Override
      public void updateDrawState(TextPaint ds) {

        ds.setColor(Color.RED);
      }
    };

    // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after a span's end would join that span.
    spannableString.setSpan(
      userAgreementClickableSpan,
      userAgreementRange[0],
      userAgreementRange[1],
      Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    );
    spannableString.setSpan(
      privacyPolicyClickableSpan,
      privacyPolicyRange[0],
      privacyPolicyRange[1],
      Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    );

    // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
    agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    agreementText.setText(spannableString);
  }

  /**
   * Wires every input and button; called once from onCreate after the handler exists, and ends by
   * styling the agreement text.
   */
  public final void bindListeners() {

    nameInput.addTextChangedListener(
      new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

          // Logs the trimmed name on every change.
          Log.i(
            logTag,
            decryptString(new byte[] {}, 238) + s.toString().trim()
          );
          // Removing before any repost keeps at most one pending hint: typing "A", "Ab", "Abc"
          // quickly leaves only the post from the last edit, firing 3 seconds after it.
          handler.removeCallbacks(firstToastRunnable);
          String name = s.toString().trim();
          boolean contains = name.contains(
            decryptString(new byte[] {}, 200)
          );
          // The hint is scheduled only while the name lacks the required substring; once it is
          // present the pending hint stays cancelled.
          if (!contains) {
            handler.postDelayed(
              firstToastRunnable,
              3000L
            );
          }
        }
      }
    );
    confirmPasswordInput.addTextChangedListener(
      new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

          // Only edits to the confirmation field reach this check; changing the first password
          // afterwards does not reschedule it.
          handler.removeCallbacks(secondToastRunnable);
          String password = passwordInput.getText().toString();
          String confirmPassword = confirmPasswordInput.getText().toString();
          // Compares untrimmed text, while validateAndSubmit compares trimmed, so "abc " against
          // "abc" gets the delayed hint here but passes on submit.
          if (!password.equals(confirmPassword)) {
            handler.postDelayed(
              secondToastRunnable,
              3000L
            );
          }
        }
      }
    );
    idCardInput.addTextChangedListener(
      new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // Full 18-character ID number entered
          if (s != null && s.toString().trim().length() == 18) {
            // Fires every time the trimmed text is exactly 18 characters, including edits that
            // keep the length at 18.
            AccountApi.checkIdCard(
              idCardInput,
              true
            );
          }
          handler.removeCallbacks(resendRunnable);
          // Overwritten on every edit, so it reflects the latest text; validateAndSubmit shows it
          // as the error unless it equals its expected value.
          message = IdNumberValidator.validateIdNumber(s.toString().trim());
          // Any result other than this fixed string schedules the delayed hint.
          boolean hasIdError = !message.equals(decodeString(new byte[] {}, 1));
          if (hasIdError) {
            handler.postDelayed(
              resendRunnable,
              3000L
            );
          }
        }
      }
    );

    closeButton.setOnClickListener(
      new View.OnClickListener() {

        @Override
        public void onClick(View view) {

          // The pressed button jumps to fully transparent and fades back to opaque over 300 ms as
          // press feedback.
          ObjectAnimator fadeIn = ObjectAnimator.ofFloat(
            view,
            View.ALPHA,
            0.0f,
            1.0f
          );
          fadeIn.setDuration(300);
          fadeIn.start();

          boolean checked = agreementCheckBox.isChecked();
          // The neutral button only dismisses and leaves the screen open; the positive one checks
          // the box and then closes.
          if (!checked) {
            new AlertDialog.Builder(RealNameRegisterActivity.this).setTitle(
                decodeString(new byte[] {}, 195)
              )
              .setMessage(
                decryptString(new byte[] {}, 57)
              )
              .setCancelable(false)
              .setNeutralButton(
                decryptString(new byte[] {}, 180),
                new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                  }
                }
              )
              .setPositiveButton(
                decryptString(new byte[] {}, 49),
                new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                    agreementCheckBox.setChecked(true);
                    dialog.dismiss();
                    finish();
                  }
                }
              )
              .create()
              .show();
          } else {
            // Already agreed, so the screen closes at once.
            finish();
          }
        }
      }
    );

    registerButton.setOnClickListener(
      new View.OnClickListener() {

        @Override
        public void onClick(View view) {

          ObjectAnimator fadeIn = ObjectAnimator.ofFloat(
            view,
            View.ALPHA,
            0.0f,
            1.0f
          );
          fadeIn.setDuration(300);
          fadeIn.start();

          boolean checked = agreementCheckBox.isChecked();
          // Same dialog as the close button, but the positive button submits instead of closing.
          if (!checked) {
            new AlertDialog.Builder(RealNameRegisterActivity.this).setTitle(
                decodeString(new byte[] {}, 142)
              )
              .setMessage(
                decryptString(new byte[] {}, 247)
              )
              .setCancelable(false)
              .setNeutralButton(
                decryptString(new byte[] {}, 6),
                new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                  }
                }
              )
              .setPositiveButton(
                decryptString(new byte[] {}, 186),
                new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                    // With the box now checked, a later tap on register skips this dialog.
                    agreementCheckBox.setChecked(true);
                    dialog.dismiss();
                    validateAndSubmit();
                  }
                }
              )
              .create()
              .show();
          } else {
            validateAndSubmit();
          }
        }
      }
    );

    setupAgreementLinks();
  }

  /**
   * Checks fields in a fixed order and stops at the first failure with one toast, so problems
   * surface one at a time. Example: an empty phone plus mismatched passwords reports only the
   * phone, because emptiness checks precede the comparison.
   */
  public final void validateAndSubmit() {

    String name = nameInput.getText().toString().trim();
    if (name.length() == 0) {
      showToast(decryptString(new byte[] {}, 196));
      return;
    }


    String password = passwordInput.getText().toString().trim();
    if (password.length() == 0) {
      showToast(decryptString(new byte[] {}, 27));
      return;
    }


    String confirmPassword = confirmPasswordInput.getText().toString().trim();
    if (confirmPassword.length() == 0) {
      showToast(decodeString(new byte[] {}, 150));
      return;
    }

    String phone = phoneInput.getText().toString().trim();
    if (phone.length() == 0) {
      showToast(decodeString(new byte[] {}, 146));
      return;
    }

    String idCard = idCardInput.getText().toString().trim();
    if (idCard.length() == 0) {
      showToast(decodeString(new byte[] {}, 26));
      return;
    }

    // Reached only after all five fields are non-empty.
    boolean contains = name.contains(decodeString(new byte[] {}, 65));
    if (!contains) {
      showToast(decodeString(new byte[] {}, 191));
      return;
    }

    if (!password.equals(confirmPassword)) {
      showToast(decodeString(new byte[] {}, 181));
      return;
    }

    // message holds the ID check result set by the ID card watcher
    if (!message.equals(decodeString(new byte[] {}, 63))) {
      showToast(message);
      return;
    }
    // Empty title; stays up until the callback dismisses it.
    progressDialog = ProgressDialog.show(
      this,
      "",
      decryptString(new byte[] {}, 216)
    );
    // Sends trimmed values; the confirmation is only checked locally and not sent.
    AccountApi.getInstance().register(
      name,
      password,
      phone,
      idCard,
      new AccountApi.ResultCallback() {
        @Override
        public void describe(int code, String msg, int total) {

          // Dismissed before any result handling, on success or failure alike.
          progressDialog.dismiss();

          // Waits 1 second before showing the result toast.
          handler.postDelayed(
            new Runnable() {
              @Override
              public void run() {

                if (code == 0) {
                  showToast(decodeString(new byte[] {}, 107));
                  // Success waits another second so the toast is seen before the screen closes,
                  // about 2 seconds after the callback in all.
                  handler.postDelayed(
                    new Runnable() {
                      @Override
                      public void run() {

                        // Hands the registered name to the static callback before finishing.
                        MessageActivity.callback.onMessage(name);
                        finish();
                      }
                    },
                    1000
                  );
                } else {
                  // Any nonzero code shows the callback's msg after a fixed prefix, and the screen
                  // stays open for another attempt.
                  showToast(decryptString(new byte[] {}, 249) + msg);
                }
              }
            },
            1000
          );
        }
      }
    );
  }
}
