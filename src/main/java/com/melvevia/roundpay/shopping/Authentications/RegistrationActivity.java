/*
 * Collects a customer's sign-up details, checks each field in turn, and posts them to the
 * registration endpoint through Retrofit. onCreate wires the back arrow and the login link to back
 * navigation, and the sign-up button to submitForm. submitForm stops at the first field that fails
 * validation and calls RegisterApi only when every check passes. RegisterApi shows the loader and
 * sends the form with the stored website id and referral code. Its callbacks dismiss the loader
 * and report the outcome through the alert dialog; on success the stored referral code is cleared
 * and the screen closes once the user confirms.
 */
package com.melvevia.roundpay.shopping.Authentications;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.roundpay.shopping.Api.Request.CustomerRegistrationRequest;
import com.melvevia.roundpay.shopping.Api.Response.BasicApiResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;
import com.melvevia.roundpay.shopping.Usefull.UtilsEditTextValidate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity {

    private ImageView rlBack;
    private EditText nameEt;
    private EditText mobileEt;
    private EditText emailEt;
    private EditText pincodeEt;
    private EditText passwordEt;
    private EditText confiormPassEt;
    private Button signupBtn;
    private TextView loginBack;
    CustomAlertDialog mCustomAlertDialog;
    private Preferences pref;
    private CustomLoader mCustomLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        getWindow().setBackgroundDrawableResource(R.drawable.login_bg);
        // Both RegisterApi lookups read from this instance: the website id from permanent storage
        // and the referral code from regular storage.
        pref = new Preferences(this);
        // Must run after setContentView, because the ids resolve against the inflated layout;
        // otherwise the fields stay null and the setOnClickListener calls below throw.
        findViews();

        // The loader is made non-cancellable so it stays up until a RegisterApi callback dismisses
        // it.
        mCustomLoader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomLoader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        signupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }

    private void findViews() {
        rlBack = findViewById(R.id.rl_back);
        nameEt = findViewById(R.id.nameEt);
        mobileEt = findViewById(R.id.mobileEt);
        emailEt = findViewById(R.id.emailEt);
        pincodeEt = findViewById(R.id.pincodeEt);
        passwordEt = findViewById(R.id.passwordEt);
        confiormPassEt = findViewById(R.id.confiormPassEt);
        signupBtn = findViewById(R.id.signupBtn);
        loginBack = findViewById(R.id.loginBack);
    }

    /**
     * Checks run in a fixed order and the first false returns at once, so later fields are not
     * checked and no request is sent. For example, a valid name with a bad mobile number stops at
     * the second check.
     */
    private void submitForm() {
        if (!new UtilsEditTextValidate().validateName(this, nameEt)) {
            return;
        }
        if (!new UtilsEditTextValidate().validateMobile(this, mobileEt)) {
            return;
        }
        if (!new UtilsEditTextValidate().validateEmail(this, emailEt)) {
            return;
        }
        if (!new UtilsEditTextValidate().validatePincode(this, pincodeEt)) {
            return;
        }

        if (!new UtilsEditTextValidate().validatePassword(this, passwordEt)) {
            return;
        }

        // Gets both password fields, so the confirmation is checked against the password as
        // entered.
        if (!new UtilsEditTextValidate().validateConfiormPassword(this, passwordEt, confiormPassEt)) {
            return;
        } else {
            RegisterApi();
        }
    }

    public void RegisterApi() {
        try {
            mCustomLoader.show();
            // The call is asynchronous: enqueue returns at once, and the callbacks run later on
            // the main thread. The website id is sent twice, as the first call argument and inside
            // the request body.
            ApiClient.getClient().create(EndPointInterface.class)
                    .CustomerRegistration(pref.getPermanent(getString(R.string.website_id)),
                            new CustomerRegistrationRequest(
                                    nameEt.getText().toString(),
                                    pref.getPermanent(getString(R.string.website_id)),
                                    mobileEt.getText().toString(),
                                    emailEt.getText().toString(),
                                    pincodeEt.getText().toString(),
                                    passwordEt.getText().toString(),
                                    pref.get(getString(R.string.refferal_code))
                            )).enqueue(new Callback<BasicApiResponse>() {
                @Override
                public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
                    if (response != null) {
                        try {
                            // Retrofit leaves body() null for non-2xx responses, so server errors
                            // land in the generic-error branch.
                            if (response.body() != null) {
                                BasicApiResponse basicApiResponse = response.body();
                                mCustomLoader.dismiss();
                                if (basicApiResponse.getStatus()) {
                                    // Clearing the referral code keeps it from being sent again
                                    // with a later registration.
                                    pref.set(getString(R.string.refferal_code),"");
                                    mCustomAlertDialog.SuccessfulWithCallBack(true, basicApiResponse.getMessage(), false, new CustomAlertDialog.DialogCallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                                // Closing on the positive button returns the user to
                                                // the screen that opened registration.
                                                finish();
                                        }
                                        @Override
                                        public void onNegativeClick() {

                                        }
                                    });
                                } else {
                                    // On a false status, the server's own message is shown and the
                                    // form stays open for correction.
                                    mCustomAlertDialog.Error(true, basicApiResponse.getMessage());
                                }

                            } else {
                                mCustomLoader.dismiss();
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } catch (Exception e) {
                            Log.e("exception",e.getMessage());
                            mCustomLoader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }
                }
                @Override
                public void onFailure(Call<BasicApiResponse> call, Throwable t) {
                    try {
                        mCustomLoader.dismiss();
                        // A DNS lookup failure is recognised by its message text and shown as the
                        // network error. Any other non-empty message is shown as is, and a null or
                        // empty one falls back to the generic error.
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                            } else {
                                mCustomAlertDialog.Error(true, t.getMessage());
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
            mCustomAlertDialog.Error(true, getString(R.string.something_error));
        }
    }
}
