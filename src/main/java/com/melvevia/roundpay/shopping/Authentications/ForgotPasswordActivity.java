/*
 * Starts password recovery for an account identified by an email or mobile value. The button runs
 * submitForm, which checks the single field, and ForgotApi then enqueues one Retrofit call with
 * that text and the permanently stored website id. The callbacks dismiss the loader and show one
 * of three things: the server's message through a success dialog, the server's message as an
 * error, or a network or generic error.
 */
package com.melvevia.roundpay.shopping.Authentications;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.roundpay.shopping.Api.Response.BasicApiResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;
import com.melvevia.roundpay.shopping.Usefull.UtilsEditTextValidate;

import retrofit2.Call;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {
    Button loginBtn;
    EditText emailEt;
    private Preferences pref;
    CustomLoader mCustomLoader;
    CustomAlertDialog mCustomAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        mCustomLoader = new CustomLoader(this, R.style.TransparentTheme);
        // The loader cannot be cancelled by the user, so only the callback paths or their catch
        // blocks remove it.
        mCustomLoader.setCancelable(false);
        pref = new Preferences(this);
        mCustomAlertDialog = new CustomAlertDialog(this);
        emailEt = findViewById(R.id.emailEt);
        loginBtn = findViewById(R.id.login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        // The back control calls onBackPressed rather than finish, so the activity's normal back
        // handling runs.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Validating form
     */
    private void submitForm() {
        // A single check: the validator decides whether the text is an acceptable email or mobile.
        // On failure, submission stops before any loader or request.
        if (!new UtilsEditTextValidate().validateEmailMobile(this, emailEt)) {
            return;
        }
        ForgotApi();
    }

    public void ForgotApi() {
        try {
            //show loader
            mCustomLoader.show();

            //init api
            final Call<BasicApiResponse> call = ApiClient.getClient().create(EndPointInterface.class).ForgotPassword(emailEt.getText().toString(), pref.getPermanent(getString(R.string.website_id)));

            //adding into queue for api hits
            call.enqueue(new retrofit2.Callback<BasicApiResponse>() {
                @Override
                public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                BasicApiResponse ForgotPasswordResponse = response.body();
                                // The loader is dismissed inside each branch here rather than once
                                // up front, so the null-body path below must dismiss it
                                // separately.
                                mCustomLoader.dismiss();
                                // The server's status flag picks between the success dialog and an
                                // error dialog, and both show the server's own message.
                                if (ForgotPasswordResponse.getStatus()) {
                                    mCustomAlertDialog.SuccessfulWithFinsh(true, ForgotPasswordResponse.getMessage());
                                } else {
                                    mCustomAlertDialog.Error(true, ForgotPasswordResponse.getMessage());
                                }
                            } else {
                                mCustomLoader.dismiss();
                                // A null body, which is what Retrofit gives for a non-2xx reply,
                                // gets the generic error text.
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }

                        } catch (Exception e) {
                            // Any exception while reading the body is logged and shown as the
                            // generic error, with the loader dismissed first.
                            Log.e("exception", e.getMessage());
                            mCustomLoader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<BasicApiResponse> call, Throwable t) {
                    try {
                        mCustomLoader.dismiss();
                        // The failure text is matched by substring. The hostname-resolution case
                        // becomes the network error string, other non-empty messages are shown
                        // unchanged, and a null or empty message falls back to the generic error.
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
            // Catches only synchronous errors from building or enqueuing the request; network
            // errors go through onFailure.
            mCustomAlertDialog.Error(true, getString(R.string.something_error));
        }
    }
}
