/*
 * Signs a customer in and routes them onward. onResume obtains a device id and stores it in
 * preferences; on Android 6.0 and later it first requires phone-state and storage permissions, and
 * it asks for them at most once per activity instance. submitForm validates the two fields, and
 * LoginApi posts the credentials with the website id, browser id and device id. A successful reply
 * is copied into preferences, and then either OTP verification opens or the login flag is set and
 * the dashboard starts. When the screen was launched from a warning popup, it instead returns
 * RESULT_OK to its caller, either directly or after OTP verification returns RESULT_OK through
 * onActivityResult.
 */
package com.melvevia.roundpay.shopping.Authentications;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melvevia.roundpay.shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.roundpay.shopping.Api.Request.CustomerLoginRequest;
import com.melvevia.roundpay.shopping.Api.Response.CustomerLoginResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.DeviceId;
import com.melvevia.roundpay.shopping.Usefull.Preferences;
import com.melvevia.roundpay.shopping.Usefull.RunTimePermissionCheck;
import com.melvevia.roundpay.shopping.Usefull.UtilsEditTextValidate;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * Holds the device id for this activity instance. It is null until onResume or the permission
     * callback fills it, and LoginApi reads it.
     */
    private String androidID;
    ImageView rlBack;

    Button loginBtn;
    EditText emailEt, passwordEt;

    CustomLoader mCustomLoader;

    CustomAlertDialog mCustomAlertDialog;
    private Preferences pref;
    /**
     * Read from the IsFromWarningPopup extra, defaulting to false. When true, success returns
     * RESULT_OK to the caller instead of opening the dashboard.
     */
    boolean isFromWarningPopup;
    RunTimePermissionCheck mRunTimePermissionCheck;
    /**
     * A plain field, so it starts false again whenever the activity is recreated.
     */
    private boolean isPermissionAsked;
    private static final String TAG = "simplifiedcoding";
    private static final int RC_SIGN_IN = 234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_login);
        isFromWarningPopup = getIntent().getBooleanExtra("IsFromWarningPopup", false);
        mCustomLoader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomLoader.setCancelable(false);
        pref = new Preferences(this);
        mRunTimePermissionCheck = new RunTimePermissionCheck();
        mCustomAlertDialog = new CustomAlertDialog(this);
        emailEt = findViewById(R.id.emailEt);
        passwordEt = findViewById(R.id.password);
        loginBtn = findViewById(R.id.login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        rlBack = findViewById(R.id.rl_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        findViewById(R.id.forgotPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    /**
     * Validating form
     */
    private void submitForm() {
        // The fields are validated in order, email or mobile first and then password. The first
        // failure stops submission.
        if (!new UtilsEditTextValidate().validateEmailMobile(this, emailEt))
            return;
        if (!new UtilsEditTextValidate().validatePassword(this, passwordEt))
            return;

        LoginApi();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is handed to RunTimePermissionCheck, whose success callback
        // supplies the device id. Only a non-empty id overwrites the stored one, so an earlier
        // stored value survives an empty result.
        mRunTimePermissionCheck.onRequestPermissionsResult(LoginActivity.this, requestCode, permissions, grantResults, new RunTimePermissionCheck.RequestSucess() {
            @Override
            public void sucess(String deviceId) {
                androidID = deviceId;
                if (androidID != null && !androidID.isEmpty()) {
                    pref.set(getString(R.string.deviceId), androidID);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * This runs on every resume, so coming back from the permission dialog re-checks the
     * permissions and refreshes the stored device id. Permission is asked once per screen, so a
     * denial does not bring the prompt back on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permissions exist only from Android 6.0; below that, install-time grants apply
        // and the id is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions must already be granted before the device id is read. If either is
            // missing, the else-branch is taken.
            if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(LoginActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                androidID = DeviceId.INSTANCE.getDeviceId(LoginActivity.this);
                if (androidID != null && !androidID.isEmpty()) {
                    pref.set(getString(R.string.deviceId), androidID);
                }
            } else if (!isPermissionAsked) {
                isPermissionAsked = true;
                mRunTimePermissionCheck.checkPermission(LoginActivity.this);
            }
        } else {
            // On older versions the id is read on every resume, and only non-empty values replace
            // the stored one.
            androidID = DeviceId.INSTANCE.getDeviceId(LoginActivity.this);
            if (androidID != null && !androidID.isEmpty()) {
                pref.set(getString(R.string.deviceId), androidID);

            }
        }
    }

    /**
     * This is the request code used when the OTP screen is started from the popup flow.
     * onActivityResult checks for it before forwarding RESULT_OK.
     */
    private int INTENT_FROM_WARNING_POPUP = 519;

    public void LoginApi() {
        // If the device id is still null at this point, the request falls back to the value under
        // the deviceId preference key.
        try {
            //show loader
            mCustomLoader.show();

            // Without an id read this session, the id saved in preferences earlier is sent.
            CustomerLoginRequest mCustomerLoginRequest = new CustomerLoginRequest(pref.getPermanent(getString(R.string.website_id)), emailEt.getText().toString(), passwordEt.getText().toString(), pref.getPermanent(getString(R.string.login_browser_id)), "" + (androidID != null ? androidID : pref.get(getString(R.string.deviceId))));


            //init api
            final Call<CustomerLoginResponse> call = ApiClient.getClient().create(EndPointInterface.class).CustomerLogin(mCustomerLoginRequest);

            //adding into queue for api hits
            call.enqueue(new retrofit2.Callback<CustomerLoginResponse>() {
                @Override
                public void onResponse(Call<CustomerLoginResponse> call, Response<CustomerLoginResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                CustomerLoginResponse LoginResponse = response.body();
                                // The loader is dismissed as soon as a non-null body is read,
                                // before any branching.
                                mCustomLoader.dismiss();
                                // Success needs both the status flag and a non-null data object;
                                // otherwise the server's message is shown as an error.
                                if (LoginResponse.getStatus() && LoginResponse.getData() != null) {
                                    // The profile fields are stored before the OTP branch, so they
                                    // are saved whether or not OTP follows. The customer id is
                                    // turned into text by appending an empty string.
                                    pref.set(getString(R.string.user_id), LoginResponse.getData().getCustomerId() + "");
                                    pref.set(getString(R.string.app_whiteLabelId), LoginResponse.getData().getWhiteLabelId());
                                    pref.set(getString(R.string.user_name), LoginResponse.getData().getCustomerName());
                                    pref.set(getString(R.string.user_email), LoginResponse.getData().getEmailId());
                                    pref.set(getString(R.string.user_image), LoginResponse.getData().getCustomerImage());
                                    pref.set(getString(R.string.user_type), LoginResponse.getData().getCustomerType());
                                    pref.set(getString(R.string.user_mobile), LoginResponse.getData().getMobileNo());
                                    pref.setBoolean(getString(R.string.user_email_verified), LoginResponse.getData().getIsEmailVerified());
                                    pref.setBoolean(getString(R.string.user_mobile_verified), LoginResponse.getData().getIsMobileVerified());
                                    pref.setBoolean(getString(R.string.user_fb_link), LoginResponse.getData().getIsFbLinked());
                                    pref.setBoolean(getString(R.string.buisness_volume_enable), LoginResponse.getData().getIsBusinessVolume());
                                    pref.setBoolean(getString(R.string.user_otp_status), LoginResponse.getData().getIsOTPEnabled());
                                    // When OTP is enabled, the is_login flag is not set here. The
                                    // OTP screen receives the typed login text as PHONE_NUMBER,
                                    // the server reference id as REF_KEY, and Status 3.
                                    if (LoginResponse.getData().getIsOTPEnabled()) {
                                        if (isFromWarningPopup) {
                                            // The OTP screen is started for a result only in the
                                            // popup flow, so that its RESULT_OK can be passed back
                                            // up to whoever opened this screen.
                                            startActivityForResult(new Intent(LoginActivity.this, OtpVerifyActivity.class).putExtra("PHONE_NUMBER", emailEt.getText().toString()).putExtra("REF_KEY", LoginResponse.getData().getReferenceId()).putExtra("IsFromWarningPopup", isFromWarningPopup).putExtra("Status", 3), INTENT_FROM_WARNING_POPUP);
                                        } else {
                                            startActivity(new Intent(LoginActivity.this, OtpVerifyActivity.class).putExtra("PHONE_NUMBER", emailEt.getText().toString()).putExtra("REF_KEY", LoginResponse.getData().getReferenceId()).putExtra("IsFromWarningPopup", isFromWarningPopup).putExtra("Status", 3));
                                        }
                                    } else {
                                        // The login flag is set to 1 only on this path, where no
                                        // OTP is required.
                                        pref.set(getString(R.string.is_login), 1);
                                        if (isFromWarningPopup) {
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, ShoppingDashboardActivity.class);
                                            // The NEW_TASK and CLEAR_TOP flags, together with
                                            // finishAffinity, remove the activities under this one
                                            // in the task, so pressing back from the dashboard
                                            // does not return to login.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("isCallApi", true);
                                            startActivity(intent);
                                            finishAffinity();
                                        }
                                    }
                                } else {
                                    // This path covers both a false status and a true status with
                                    // null data, and both show the server's message.
                                    mCustomAlertDialog.Error(true, LoginResponse.getMessage());
                                }
                            } else {
                                mCustomLoader.dismiss();
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }

                        } catch (Exception e) {
                            Log.e("exception", e.getMessage());
                            mCustomLoader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<CustomerLoginResponse> call, Throwable t) {
                    try {
                        mCustomLoader.dismiss();
                        // Unlike the other password screens, the raw failure text is never shown
                        // here. A hostname-resolution failure gets the network message, and every
                        // other failure gets the generic one.
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                            } else {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } else {
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    } catch (IllegalStateException e) {
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }
            });

        } catch (Exception e) {
            // The loader is dismissed here because show() may have run before building the request
            // threw.
            mCustomLoader.dismiss();
            mCustomAlertDialog.Error(true, getString(R.string.something_error));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the popup-flow OTP request is forwarded. Any other request code,
        // or a cancelled result, leaves this screen open.
        if (requestCode == INTENT_FROM_WARNING_POPUP && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
