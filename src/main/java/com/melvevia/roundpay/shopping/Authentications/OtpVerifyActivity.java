/*
 * Verifies a six-character one-time code, typed by the user or filled in from an SMS picked up by
 * the SMS Retriever API, against one of several server checks picked by the "Status" intent extra.
 * onCreate reads the extras, starts the SMS receiver and listener, and shows the notice view for
 * the chosen mode. The verify button and onOtpReceived both go through SubmitData, which checks
 * the length and dispatches to VerifyApi, VerifyLoginOtpApi or MEOtpVerification. These share one
 * loader and one alert dialog, and end by returning a result through setResult or by moving on to
 * the password or dashboard screen.
 */
package com.melvevia.roundpay.shopping.Authentications;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.melvevia.roundpay.shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.roundpay.shopping.Api.Request.VerifyOtpRequest;
import com.melvevia.roundpay.shopping.Api.Response.BasicApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.BasicResponse;
import com.melvevia.roundpay.shopping.Api.Response.CustomerLoginResponse;
import com.melvevia.roundpay.shopping.Api.Response.VerifyOtpResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Interfaces.OtpReceivedInterface;
import com.melvevia.roundpay.shopping.Usefull.PinEntryEditText;
import com.melvevia.roundpay.shopping.Usefull.Preferences;
import com.melvevia.roundpay.shopping.Usefull.Receiver.SMSBroadcastReceiver;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OtpReceivedInterface so that SMSBroadcastReceiver can hand it a retrieved code
 * through onOtpReceived.
 */
public class OtpVerifyActivity extends AppCompatActivity implements OtpReceivedInterface {
    /**
     * The code entry field; its length drives the button tint in afterTextChanged and the
     * six-character check in SubmitData.
     */
    PinEntryEditText otp_editText;
    Button continueBtn;
    private TextView otpTimerTextView;
    private TextView otpResendBtnTextView;
    /**
     * Kept in a field so that setTimer can cancel a running countdown before starting another, and
     * onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Comes from the "PHONE_NUMBER" extra; shown in phone_text and passed as the first argument of
     * VerifyApi.
     */
    private String phoneNumber;
    /**
     * Shared by all requests: shown before a call and dismissed in its callbacks.
     */
    CustomLoader mCustomLoader;
    /**
     * The screen's main layout, used only for its window token when hiding the keyboard.
     */
    View currentOpenScreenMainView;
    private Preferences pref;
    String userId;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Comes from the "REF_KEY" extra and goes with every verification request as the reference
     * key.
     */
    private String reffrenceId;
    /**
     * Comes from the "Status" extra, defaulting to 0. In onCreate it picks the notice view; in
     * SubmitData it picks the request: 2, 3, 6, or any other value.
     */
    int status;
    /**
     * Registered on the application context in registerSmsReceiver; set to null after
     * unregistering so a second unregister call is skipped.
     */
    SMSBroadcastReceiver mSmsBroadcastReceiver;
    /**
     * Read only from the "IsMobileVerify" extra; it chooses between "M" and "E" when status is 6.
     */
    boolean isMobileVerify;//false mail, true mobile
    /**
     * When true, a successful login returns RESULT_OK to the caller instead of opening the
     * dashboard.
     */
    boolean isFromWarningPopup;

    /**
     * Reads the launch extras, wires the SMS auto-fill, and sets the notice views and top message
     * for the mode in status. It also attaches the listeners that tint the button, cancel the
     * screen and submit the code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        isFromWarningPopup = getIntent().getBooleanExtra("IsFromWarningPopup", false);
        // The receiver is registered before the retriever is started so that a matching message
        // has a listener. A receiver registered with a null handler gets broadcasts on the main
        // thread, so onOtpReceived cannot run before onCreate has set the fields SubmitData uses.
        registerSmsReceiver();
        startSMSListener();
        // Not cancelable, so the user cannot dismiss the loader while a request is in flight.
        mCustomLoader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomLoader.setCancelable(false);
        pref = new Preferences(OtpVerifyActivity.this);
        userId = pref.get(getString(R.string.user_id));
        userId = pref.get(getString(R.string.user_id));
        mCustomAlertDialog = new CustomAlertDialog(OtpVerifyActivity.this);
        currentOpenScreenMainView = findViewById(R.id.main_layout);
        // Without the extra, status is 0, which goes to the final else branch below.
        isMobileVerify = getIntent().getBooleanExtra("IsMobileVerify", false);
        status = getIntent().getIntExtra("Status", 0);
        View viewNoticeReset = findViewById(R.id.noticeResetMsg);
        View viewNoticeVerify = findViewById(R.id.noticeVerifyMsg);
        View viewNoticeVerifyMobile = findViewById(R.id.noticeVerifyMobileMsg);
        View viewNoticeVerifyEmail = findViewById(R.id.noticeVerifyEmailMsg);
        View viewNoticeVerifyEnable = findViewById(R.id.noticeVerifyEnableMsg);
        TextView tvTopmsg = findViewById(R.id.topMsg);
        findViewById(R.id.noticeResetMsg).setVisibility(View.GONE);
        // Each branch sets all five notice views, so afterwards exactly one is visible: reset for
        // 2, verify for 3, mobile or email for 6, and the enable notice for any other value.
        if (status == 2) {
            viewNoticeReset.setVisibility(View.VISIBLE);
            viewNoticeVerify.setVisibility(View.GONE);
            viewNoticeVerifyMobile.setVisibility(View.GONE);
            viewNoticeVerifyEmail.setVisibility(View.GONE);
            viewNoticeVerifyEnable.setVisibility(View.GONE);
            tvTopmsg.setText(getString(R.string.change_pass_otp_msg));
        } else if (status == 3) {
            viewNoticeReset.setVisibility(View.GONE);
            viewNoticeVerifyMobile.setVisibility(View.GONE);
            viewNoticeVerifyEmail.setVisibility(View.GONE);
            viewNoticeVerify.setVisibility(View.VISIBLE);
            viewNoticeVerifyEnable.setVisibility(View.GONE);
            tvTopmsg.setText(getString(R.string.verify_login_msg));

        } else if (status == 6) {
            viewNoticeReset.setVisibility(View.GONE);
            viewNoticeVerify.setVisibility(View.GONE);
            viewNoticeVerifyEnable.setVisibility(View.GONE);
            if (isMobileVerify) {
                viewNoticeVerifyMobile.setVisibility(View.VISIBLE);
                viewNoticeVerifyEmail.setVisibility(View.GONE);
                tvTopmsg.setText(getString(R.string.verify_mobile_msg));
            } else {
                viewNoticeVerifyMobile.setVisibility(View.GONE);
                viewNoticeVerifyEmail.setVisibility(View.VISIBLE);
                tvTopmsg.setText(getString(R.string.verify_email_msg));

            }
        } else {
            viewNoticeReset.setVisibility(View.GONE);
            viewNoticeVerify.setVisibility(View.GONE);
            viewNoticeVerifyMobile.setVisibility(View.GONE);
            viewNoticeVerifyEmail.setVisibility(View.GONE);
            viewNoticeVerifyEnable.setVisibility(View.VISIBLE);
            tvTopmsg.setText(getString(R.string.verify_otp_msg));

        }
        reffrenceId = getIntent().getStringExtra("REF_KEY");
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        TextView phone_text = findViewById(R.id.phone_text);
        TextView noticeMsgTextView = findViewById(R.id.noticeMsg);
        phone_text.setText(phoneNumber);
        otpTimerTextView = findViewById(R.id.timer);
        // The timer text and the resend link both start hidden; tapping the resend link swaps it
        // for the timer text.
        otpTimerTextView.setVisibility(View.GONE);
        otpResendBtnTextView = findViewById(R.id.resendCode);
        otpResendBtnTextView.setVisibility(View.GONE);
        otp_editText = findViewById(R.id.txt_pin_entry);
        continueBtn = findViewById(R.id.verifyBtn);
        final ImageView mbackImageView = findViewById(R.id.closeImage);
        // On every edit, afterTextChanged re-tints the button. It also fires when onOtpReceived
        // calls setText, so an auto-filled code updates the tint as well.
        otp_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setBackgroundTintList needs API 21, so on older devices the button keeps its
                // default look whatever the length.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Six or more characters turns the button accent with white text, and fewer
                    // turns it grey with black text; typing the fifth digit leaves it grey, and
                    // the sixth turns it accent.
                    if (otp_editText.getText().length() >= 6) {
                        continueBtn.setTextColor(Color.WHITE);
                        continueBtn.setBackgroundTintList(ContextCompat.getColorStateList(OtpVerifyActivity.this, R.color.colorAccent));
                    } else {
                        continueBtn.setTextColor(Color.BLACK);
                        continueBtn.setBackgroundTintList(ContextCompat.getColorStateList(OtpVerifyActivity.this, R.color.lightgrey));
                    }
                }
            }

        });
        // The close icon ends the screen with RESULT_CANCELED, like the back key.
        mbackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Only swaps the resend link for the timer text.
        otpResendBtnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpTimerTextView.setVisibility(View.VISIBLE);
                otpResendBtnTextView.setVisibility(View.GONE);

            }
        });
        // The button uses the same SubmitData path as an auto-filled code.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitData();
            }
        });
    }

    /**
     * Hides the keyboard, rejects a code shorter than six characters with a "Wrong OTP" field
     * error, and sends a longer code to the request that matches status. For example, "12345" only
     * sets the error, while "123456" with status 3 calls VerifyLoginOtpApi.
     */
    void SubmitData() {
        hideKeyBoard(currentOpenScreenMainView);
        if (otp_editText != null && otp_editText.getText().length() == 0
                || otp_editText.getText().length() < 6) {
            otp_editText.setError("Wrong OTP");
        } else if (otp_editText != null && otp_editText.getText().length() > 0) {
            // Status 2 goes to VerifyApi with the phone number, 3 to VerifyLoginOtpApi, 6 to
            // MEOtpVerification with "M" or "E" by isMobileVerify, and any other status to
            // MEOtpVerification with "O".
            if (status == 2) {
                VerifyApi(phoneNumber, otp_editText.getText().toString(), reffrenceId);
            } else if (status == 3) {
                VerifyLoginOtpApi(otp_editText.getText().toString(), reffrenceId);
            } else if (status == 6) {
                if (isMobileVerify) {
                    MEOtpVerification("M", otp_editText.getText().toString());
                } else {
                    MEOtpVerification("E", otp_editText.getText().toString());
                }

            } else {
                MEOtpVerification("O", otp_editText.getText().toString());
            }

        }
    }

    /**
     * setResult must come before super, because the result is taken when the activity finishes;
     * the caller then sees RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * A null view is skipped; otherwise the soft keyboard is closed for the window that the view
     * belongs to.
     */
    private void hideKeyBoard(View view) {
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Counts down 60 seconds in one-second ticks, writing "Resend Code in mm:ss" to timerTextView,
     * and at the end hides it and shows resendBtntTextView.
     */
    private void setTimer(TextView timerTextView, TextView resendBtntTextView) {
        // Cancelling first stops an earlier countdown, so only one timer writes to the view.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Placeholder text shown until the first tick arrives.
        timerTextView.setText("Resend Code in 00:00");

        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are the total seconds minus the whole minutes. For example, 59000 ms
                // gives 0 minutes and 59 seconds, so "00:59"; 9500 ms truncates to 9 seconds, so
                // "00:09".
                timerTextView.setText(
                        "Resend Code"
                                + " "
                                + "in"
                                + " "
                                + String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));


            }

            @Override
            public void onFinish() {
                // When the countdown ends, the timer text gives way to the resend link.
                timerTextView.setVisibility(View.GONE);
                resendBtntTextView.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Sends the first argument, the code and the reference key to VerifyLoginOtp. If the returned
     * status string is "1", a success dialog is shown; its positive button closes this screen and
     * opens ChangePasswordActivity with SCREEN_TYPE 0 and the username and session key from the
     * response. Any other status shows the server's message.
     */
    void VerifyApi(String email, String mOTP, String mRefKey) {

        try {
            mCustomLoader.show();
            Call<VerifyOtpResponse> call = ApiClient.getClient().create(EndPointInterface.class).VerifyLoginOtp(email, mOTP, mRefKey);
            call.enqueue(new Callback<VerifyOtpResponse>() {
                @Override
                public void onResponse(Call<VerifyOtpResponse> call, Response<VerifyOtpResponse> response) {
                    try {
                        if (response != null) {
                            // Retrofit leaves the body null for a non-2xx response, which ends in
                            // the generic error below.
                            if (response.body() != null) {
                                final VerifyOtpResponse data = response.body();
                                mCustomLoader.dismiss();
                                // The status here is a string, compared with "1" ignoring case.
                                if (data.getStatus().equalsIgnoreCase("1")) {
                                    mCustomAlertDialog.SuccessfulWithCallBack(true, getString(R.string.otp_sucess_msg),false, new CustomAlertDialog.DialogCallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                            // finish only schedules teardown, so the startActivity
                                            // that follows still runs from this activity.
                                            finish();
                                            startActivity(new Intent(OtpVerifyActivity.this, ChangePasswordActivity.class).putExtra("SCREEN_TYPE", 0).putExtra("USER_NAME", data.getUsername()).putExtra("SESSION_KEY", data.getSessionKey()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                        }

                                        @Override
                                        public void onNegativeClick() {

                                        }
                                    });
                                } else {
                                    mCustomAlertDialog.Error(true, data.getMessage());
                                }

                            } else {
                                mCustomLoader.dismiss();
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }

                        }
                    } catch (Exception e) {
                        Log.e("exception", e.getMessage());
                        mCustomLoader.dismiss();
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }

                // Maps the failure to a message: text containing "No address associated with
                // hostname" gets the network-error string, any other non-empty text is shown
                // as-is, and a null or empty message gets the generic error.
                @Override
                public void onFailure(Call<VerifyOtpResponse> call, Throwable e) {
                    try {
                        mCustomLoader.dismiss();
                        if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                            if (e.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                            } else {
                                mCustomAlertDialog.Error(true, e.getMessage());
                            }
                        } else {
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));

                        }

                    } catch (IllegalStateException e1) {
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }
            });

        } catch (Exception e) {
            mCustomAlertDialog.Error(true, getString(R.string.something_error));

        }

    }

    /**
     * Checks the network first; offline, it shows the network error without showing the loader or
     * making a request. Online, it passes type, code, reference key and preferences to
     * ApiUtilMethods.MEOtpVerification and handles the result in the callback.
     */
    public void MEOtpVerification(String type, String otp) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(OtpVerifyActivity.this)) {
            mCustomLoader.show();
            ApiUtilMethods.INSTANCE.MEOtpVerification(OtpVerifyActivity.this, type, otp, reffrenceId, pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object data) {
                    // The cast assumes the helper hands back a BasicApiResponse on success.
                    BasicApiResponse response = (BasicApiResponse) data;
                    mCustomLoader.dismiss();
                    // Unlike VerifyApi, this response carries a boolean status.
                    if (response.getStatus()) {
                        // isMobileVerify is tested before type, so when the flag is true an "O"
                        // success also takes this mobile branch and stores the mobile-verified
                        // flag.
                        if (isMobileVerify || type.equalsIgnoreCase("M")) {
                            pref.setBoolean(getString(R.string.user_mobile_verified), true);
                            mCustomAlertDialog.SuccessfulWithCallBack(true, response.getMessage() + "", false, new CustomAlertDialog.DialogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    finish();
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                        } else if (type.equalsIgnoreCase("E")) {
                            pref.setBoolean(getString(R.string.user_email_verified), true);
                            mCustomAlertDialog.SuccessfulWithCallBack(true, response.getMessage() + "", false, new CustomAlertDialog.DialogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    finish();
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                        } else {
                            // Only an "O" success with isMobileVerify false reaches this branch,
                            // which returns RESULT_OK right away without a dialog.
                            setResult(RESULT_OK);
                            finish();
                        }

                    } else {
                        mCustomAlertDialog.Error(true, response.getMessage() + "");

                    }
                }

                // The error code is not used; only the message is shown.
                @Override
                public void onError(int errorCode, String msg) {
                    mCustomLoader.dismiss();
                    mCustomAlertDialog.Error(true, msg);
                }
            });
        } else {
            mCustomAlertDialog.Error(true, getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Sends the stored website id, the reference key and the code to VerifyOTP. On success, it
     * copies the customer profile into preferences and marks the user as logged in. The parameter
     * shadows the field of the same name; SubmitData passes that field, so the two hold the same
     * value.
     */
    void VerifyLoginOtpApi(String otp, String reffrenceId) {

        try {
            mCustomLoader.show();
            Call<CustomerLoginResponse> call = ApiClient.getClient().create(EndPointInterface.class).VerifyOTP(new VerifyOtpRequest(pref.getPermanent(getString(R.string.website_id)), reffrenceId, otp));
            call.enqueue(new Callback<CustomerLoginResponse>() {
                @Override
                public void onResponse(Call<CustomerLoginResponse> call, Response<CustomerLoginResponse> response) {
                    try {
                        if (response != null) {
                            if (response.body() != null) {
                                CustomerLoginResponse customerDetailByEmail = response.body();
                                mCustomLoader.dismiss();
                                // Both checks are needed: a true status with null data still goes
                                // to the error branch, so getData is never dereferenced when null.
                                if (customerDetailByEmail.getStatus() && customerDetailByEmail.getData() != null) {
                                    // The customer id is stored as a string through the + ""
                                    // concatenation.
                                    pref.set(getString(R.string.user_id), customerDetailByEmail.getData().getCustomerId() + "");
                                    pref.set(getString(R.string.app_whiteLabelId), customerDetailByEmail.getData().getWhiteLabelId());
                                    pref.set(getString(R.string.user_name), customerDetailByEmail.getData().getCustomerName());
                                    pref.set(getString(R.string.user_email), customerDetailByEmail.getData().getEmailId());
                                    pref.set(getString(R.string.user_image), customerDetailByEmail.getData().getCustomerImage());
                                    pref.set(getString(R.string.user_type), customerDetailByEmail.getData().getCustomerType());
                                    pref.set(getString(R.string.user_mobile), customerDetailByEmail.getData().getMobileNo());
                                    pref.setBoolean(getString(R.string.user_email_verified), customerDetailByEmail.getData().getIsEmailVerified());
                                    pref.setBoolean(getString(R.string.user_mobile_verified), customerDetailByEmail.getData().getIsMobileVerified());
                                    pref.setBoolean(getString(R.string.user_fb_link), customerDetailByEmail.getData().getIsFbLinked());
                                    pref.setBoolean(getString(R.string.buisness_volume_enable), customerDetailByEmail.getData().getIsBusinessVolume());
                                    pref.setBoolean(getString(R.string.user_otp_status), customerDetailByEmail.getData().getIsOTPEnabled());
                                    // The login flag is stored as the int 1 after all profile
                                    // fields have been written.
                                    pref.set(getString(R.string.is_login), 1);
                                    // When opened from the warning popup, the caller gets
                                    // RESULT_OK and stays on top; otherwise the dashboard replaces
                                    // the stack.
                                    if (isFromWarningPopup) {
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        Intent i = new Intent(OtpVerifyActivity.this, ShoppingDashboardActivity.class);
                                        // NEW_TASK with CLEAR_TOP, followed by finishAffinity,
                                        // closes this activity and those below it in the task with
                                        // the same affinity, so back from the dashboard does not
                                        // return to the sign-in screens.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        i.putExtra("isCallApi",true);
                                        startActivity(i);
                                        finishAffinity();
                                    }

                                } else {
                                    mCustomAlertDialog.Error(true, customerDetailByEmail.getMessage() + "");
                                }

                            } else {
                                mCustomLoader.dismiss();
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }

                        }
                    } catch (Exception e) {
                        Log.e("exception", e.getMessage());
                        mCustomLoader.dismiss();
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }

                @Override
                public void onFailure(Call<CustomerLoginResponse> call, Throwable e) {
                    try {
                        mCustomLoader.dismiss();
                        if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                            if (e.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                            } else {
                                mCustomAlertDialog.Error(true, e.getMessage());
                            }
                        } else {
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));

                        }

                    } catch (IllegalStateException e1) {
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }
            });

        } catch (Exception e) {
            mCustomAlertDialog.Error(true, getString(R.string.something_error));

        }

    }

    /**
     * Sends the first argument, the code and the reference key to VerifyIsOtpEnabledOtp. A status
     * string of "1" shows a success dialog whose positive button returns RESULT_OK; any other
     * status shows the server's message.
     */
    void VerifyOtpStatusApi(String email, String mOTP, String mRefKey) {

        try {
            mCustomLoader.show();
            Call<BasicResponse> call = ApiClient.getClient().create(EndPointInterface.class).VerifyIsOtpEnabledOtp(email, mOTP, mRefKey);
            call.enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    try {
                        if (response != null) {
                            // Here the loader is dismissed before the body is checked, so the
                            // null-body branch needs no dismiss of its own.
                            mCustomLoader.dismiss();
                            if (response.body() != null) {
                                final BasicResponse data = response.body();

                                if (data.getStatus().equalsIgnoreCase("1")) {
                                    mCustomAlertDialog.SuccessfulWithCallBack(true, getString(R.string.otp_sucess_msg),false, new CustomAlertDialog.DialogCallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onNegativeClick() {

                                        }
                                    });
                                } else {
                                    mCustomAlertDialog.Error(true, data.getMessage());
                                }

                            } else {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }

                        }
                    } catch (Exception e) {
                        Log.e("exception", e.getMessage());
                        mCustomLoader.dismiss();
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }

                @Override
                public void onFailure(Call<BasicResponse> call, Throwable e) {
                    try {
                        mCustomLoader.dismiss();
                        if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                            if (e.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                            } else {
                                mCustomAlertDialog.Error(true, e.getMessage());
                            }
                        } else {
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));

                        }

                    } catch (IllegalStateException e1) {
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }
            });

        } catch (Exception e) {
            mCustomAlertDialog.Error(true, getString(R.string.something_error));

        }

    }

    /**
     * Cancelling the timer stops onTick from writing to views of a destroyed activity. The
     * receiver is registered on the application context, so without unregistering it would outlive
     * this screen and keep calling its onOtpReceived.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        unRegisterSmsReceiver();
        super.onDestroy();
    }

    /**
     * Creates the receiver, points its OTP callbacks at this activity, and registers it for
     * retrieved-SMS broadcasts.
     */
    void registerSmsReceiver() {
        mSmsBroadcastReceiver = new SMSBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(this);
        // set google play service for autofill OTP
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Passing SmsRetriever.SEND_PERMISSION means only senders that hold that permission can
        // deliver this broadcast; the null handler delivers it on the main thread.
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * The null check makes a repeat call do nothing; unregistering a receiver twice would throw
     * IllegalArgumentException.
     */
    void unRegisterSmsReceiver() {
        if (mSmsBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
            mSmsBroadcastReceiver = null;
        }
    }

    /**
     * Fills the field and submits at once, through the same six-character check as a typed code; a
     * shorter code only sets the field error.
     */
    @Override
    public void onOtpReceived(String otp) {
        otp_editText.setText(otp);
        SubmitData();
    }

    /**
     * A retriever timeout leaves the screen unchanged; the code can still be typed by hand.
     */
    @Override
    public void onOtpTimeout() {

    }

    /**
     * Starts the SMS Retriever. Play services then broadcasts SMS_RETRIEVED_ACTION for a matching
     * message, which the receiver from registerSmsReceiver turns into onOtpReceived. Both task
     * listeners are empty, so if the start fails the screen falls back to manual entry without a
     * message.
     */
    public void startSMSListener() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }
}
