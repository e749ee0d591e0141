/*
 * Lets a signed-in user set a new password. onCreate reads the SCREEN_TYPE extra and the stored
 * user id, and the reset button runs submitForm, which calls ChangePasswordApi only after every
 * field check passes. The current-password field is hidden when SCREEN_TYPE is 0 (also the default
 * when the extra is absent) and shown for any other value, but it is validated only when
 * SCREEN_TYPE is exactly 1. The request is sent asynchronously through Retrofit. Its callbacks
 * dismiss the shared loader and report through the shared alert dialog, and the screen closes
 * after the user confirms a success.
 */
package com.melvevia.roundpay.shopping.Authentications;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.roundpay.shopping.Api.Request.UpdatePasswordRequest;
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

public class ChangePasswordActivity extends AppCompatActivity {
    private EditText passwordEt, newPasswordEt, confiormPassEt;
    private Button resetBtn;
    CustomLoader mCustomLoader;
    CustomAlertDialog mCustomAlertDialog;
    private Preferences pref;
    private String userId;
    /**
     * Comes from the SCREEN_TYPE extra and is 0 when the extra is absent; both the field's
     * visibility and submitForm branch on it.
     */
    int screenType;
    private String sessionKey, userName;
    private ImageView rlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        mCustomLoader = new CustomLoader(this, R.style.TransparentTheme);
        // The loader is made non-cancelable so it stays up until a request callback dismisses it.
        mCustomLoader.setCancelable(false);
        pref = new Preferences(this);
        mCustomAlertDialog = new CustomAlertDialog(this);
        rlBack = findViewById(R.id.rl_back);

        screenType = getIntent().getIntExtra("SCREEN_TYPE", 0);
        sessionKey = getIntent().getStringExtra("SESSION_KEY");
        userName = getIntent().getStringExtra("USER_NAME");
        // This key is written by LoginActivity after a successful login, and the update request
        // uses it to name the account.
        userId = pref.get(getString(R.string.user_id));

        passwordEt = findViewById(R.id.passwordEt);
        newPasswordEt = findViewById(R.id.newPpasswordEt);
        confiormPassEt = findViewById(R.id.confiormPassEt);
        resetBtn = findViewById(R.id.resetBtn);

        if (screenType == 0) {
            passwordEt.setVisibility(View.GONE);
        } else {
            passwordEt.setVisibility(View.VISIBLE);
        }
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }

    /**
     * Validating form
     */
    private void submitForm() {
        // Because of the nested if, the current password is checked only for screen type 1. For
        // any other type the field passes unchecked, even if it is visible.
        if (screenType == 1) if (!new UtilsEditTextValidate().validatePassword(this, passwordEt))
            return;

        if (!new UtilsEditTextValidate().validatePassword(this, newPasswordEt))
            return;

        // The confirmation is compared against the new password. Each validator returns false on
        // the first failing field, and that stops submission before the loader appears.
        if (!new UtilsEditTextValidate().validateConfiormPassword(this, newPasswordEt, confiormPassEt))
            return;

        ChangePasswordApi();
    }

    public void ChangePasswordApi() {
        try {
            //show loader
            mCustomLoader.show();

            UpdatePasswordRequest mUpdatePasswordRequest;

            //init api
            mUpdatePasswordRequest = new UpdatePasswordRequest(userId, pref.getPermanent(getString(R.string.website_id)), passwordEt.getText().toString(), newPasswordEt.getText().toString(), confiormPassEt.getText().toString());

            // A new Retrofit service is created for each call. The request always carries the
            // current-password text, which is empty or unchecked when that field was hidden.
            final Call<BasicApiResponse> call = ApiClient.getClient().create(EndPointInterface.class).UpdatePassword(mUpdatePasswordRequest);

            //adding into queue for api hits
            call.enqueue(new retrofit2.Callback<BasicApiResponse>() {
                @Override
                public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
                    if (response != null) {
                        // The loader is dismissed as soon as any response arrives, before the body
                        // is inspected.
                        mCustomLoader.dismiss();
                        try {
                            if (response.body() != null) {
                                BasicApiResponse changePasswordResponse = response.body();
                                mCustomLoader.dismiss();
                                // The body's status flag alone decides success, and the server's
                                // message is shown in either case.
                                if (changePasswordResponse.getStatus()) {
                                    // The screen finishes only when the user taps the dialog's
                                    // positive button; the negative action leaves it open.
                                    mCustomAlertDialog.SuccessfulWithCallBack(true, changePasswordResponse.getMessage(), false, new CustomAlertDialog.DialogCallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                            finish();
                                        }

                                        @Override
                                        public void onNegativeClick() {

                                        }
                                    });
                                } else {
                                    mCustomAlertDialog.Error(true, changePasswordResponse.getMessage());
                                }
                            } else {
                                // Retrofit leaves body() null for non-2xx replies, so those fall
                                // back to the generic error text.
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
                public void onFailure(Call<BasicApiResponse> call, Throwable t) {
                    try {
                        mCustomLoader.dismiss();
                        // The failure text is matched by substring. A hostname-resolution message
                        // maps to the network error string, any other non-empty message is shown
                        // as it is, and a null or empty message gets the generic error.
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
            // Reached only if building or enqueuing the call throws synchronously; later errors
            // arrive through onFailure instead.
            mCustomAlertDialog.Error(true, getString(R.string.something_error));
        }
    }
}
