/*
 * Shows the signed-in customer's account screen. It fills the name, email, phone, photo and the
 * verify-email and verify-mobile banners from Preferences. Cards on the screen open the order,
 * wishlist, address, cart, help, profile and password screens. onCreate draws the screen from
 * stored values first, then requests the profile; a good reply overwrites the same Preferences
 * keys, and the screen is redrawn from them, as on every resume. The verify buttons send "E" or
 * "M" through a shared API helper, and logout wipes Preferences and restarts at login in a new
 * task.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.melvevia.roundpay.shopping.Api.Response.BasicApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.CustomerLoginResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.Authentications.ChangePasswordActivity;
import com.melvevia.roundpay.shopping.Authentications.LoginActivity;
import com.melvevia.roundpay.shopping.Authentications.OtpVerifyActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no profile state of its own beyond the view references and a few strings copied out of
 * Preferences; Preferences is the shared source that the network reply, resume and the views all
 * go through.
 */
public class AccountActivity extends AppCompatActivity {

    private AppCompatImageView userImage;
    private AppCompatTextView name, email, phone;

    private CardView emailVerifyView;
    private AppCompatTextView verifyEmail, emailVerifyBtn;
    private CardView mobileVerifyView;
    private AppCompatTextView verifyMobile, mobileVerifyBtn;

    private CardView profileDetailView;
    private AppCompatImageView profileIcon;
    private AppCompatTextView profileTitle,profilemsg;
    private CardView changePasswordView;
    private AppCompatImageView passwordIcon;
    private AppCompatTextView passwordTitle,passwordmsg;

    private CardView orderView;
    private AppCompatImageView orderIcon;
    private AppCompatTextView orderTitle,ordermsg;
    private CardView wishlistView;
    private AppCompatImageView wishlistIcon;
    private AppCompatTextView wishlistTitle,wishlistmsg;
    private CardView addressView;
    private AppCompatImageView addressIcon;
    private AppCompatTextView addressTitle,addressmsg;
    private CardView cartView;
    private AppCompatImageView cartIcon;
    private AppCompatTextView cartTitle,cartmsg;

    private CardView helpView;
    private AppCompatImageView helpIcon;
    private AppCompatTextView helpTitle,helpmsg;
    private CardView settingsView;
    private AppCompatImageView settingIcon;
    private AppCompatTextView settingsTitle,settingspmsg;
    private LinearLayout logout;
    int LOGIN_ACTIVITY_RESULT = 476;
    Preferences pref;
    /**
     * Read once in onCreate and used only as the profile request argument, so a user id changed
     * later in Preferences is not picked up until the activity is recreated.
     */
    String userId;
    /**
     * Refreshed by every setUiData call; the mobile verification flow passes this value on, so it
     * must be filled before that button can be used.
     */
    String userPhone;
    String userEmail;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of steps matters: setUiData writes into views that findViews must have bound,
        // onClick needs both the views and the alert dialog, and the profile request goes last so
        // its callback finds everything ready.
        setContentView(R.layout.activity_account);
        initToolBar();
        pref = new Preferences(this);
        userId = pref.get(getString(R.string.user_id));
        // Not cancelable, so the user cannot dismiss the loader while a verification request is
        // still running; only the request callbacks close it.
        loader = new CustomLoader(AccountActivity.this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(AccountActivity.this);
        findViews();
        setUiData();
        onClick();
        GetUserDetailApi();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        // getSupportActionBar is non-null here because setSupportActionBar was called just above
        // with the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void findViews() {
        userImage = findViewById(R.id.userImage);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);

        emailVerifyView = findViewById(R.id.emailVerifyView);
        verifyEmail = findViewById(R.id.verifyEmail);
        emailVerifyBtn = findViewById(R.id.emailVerifyBtn);

        mobileVerifyView = findViewById(R.id.mobileVerifyView);
        verifyMobile = findViewById(R.id.verifyMobile);
        mobileVerifyBtn = findViewById(R.id.mobileVerifyBtn);

        profileDetailView = findViewById(R.id.profileDetailView);
        profileIcon = findViewById(R.id.profileIcon);
        profileTitle = findViewById(R.id.profileTitle);
        profilemsg = findViewById(R.id.profilemsg);

        changePasswordView = findViewById(R.id.changePasswordView);
        passwordIcon = findViewById(R.id.passwordIcon);
        passwordTitle = findViewById(R.id.passwordTitle);
        passwordmsg = findViewById(R.id.passwordmsg);

        orderView = findViewById(R.id.OrderView);
        orderIcon = findViewById(R.id.orderIcon);
        orderTitle = findViewById(R.id.orderTitle);
        ordermsg = findViewById(R.id.ordermsg);

        wishlistView = findViewById(R.id.wishlistView);
        wishlistIcon = findViewById(R.id.wishlistIcon);
        wishlistTitle = findViewById(R.id.wishlistTitle);
        wishlistmsg = findViewById(R.id.wishlistmsg);

        addressView = findViewById(R.id.addressView);
        addressIcon = findViewById(R.id.addressIcon);
        addressTitle = findViewById(R.id.addressTitle);
        addressmsg = findViewById(R.id.addressmsg);

        cartView = findViewById(R.id.cartView);
        cartIcon = findViewById(R.id.cartIcon);
        cartTitle = findViewById(R.id.cartTitle);
        cartmsg = findViewById(R.id.cartmsg);

        helpView = findViewById(R.id.helpView);
        helpIcon = findViewById(R.id.helpIcon);
        helpTitle = findViewById(R.id.helpTitle);
        helpmsg = findViewById(R.id.helpmsg);

        settingsView = findViewById(R.id.settingsView);
        // The settings card is hidden as soon as it is bound and gets no click listener in
        // onClick, so its icon and text fields are only looked up.
        settingsView.setVisibility(View.GONE);
        settingIcon = findViewById(R.id.settingIcon);
        settingsTitle = findViewById(R.id.settingsTitle);
        settingspmsg = findViewById(R.id.settingspmsg);

        logout = findViewById(R.id.logout);
    }
    /**
     * Runs asynchronously through Retrofit's enqueue, whose callbacks Android delivers on the main
     * thread, which is why the callbacks can touch views and dialogs directly. The surrounding try
     * only covers building and queuing the call, not anything that goes wrong inside the
     * callbacks.
     */
    void GetUserDetailApi() {
        try {
            Call<CustomerLoginResponse> call = ApiClient.getClient().create(EndPointInterface.class).getProfileInfo(userId);
            call.enqueue(new retrofit2.Callback<CustomerLoginResponse>() {
                @Override
                public void onResponse(Call<CustomerLoginResponse> call, Response<CustomerLoginResponse> response) {
                    if (response != null) {
                        try {
                            // Retrofit leaves the body null for non-success HTTP codes, so any
                            // server error status ends in the generic error message.
                            if (response.body() != null) {
                                CustomerLoginResponse profileResponse = response.body();
                                // Both the status flag and a present data object are needed before
                                // anything is stored; otherwise the server's own message is shown
                                // and the stored profile is left unchanged.
                                if (profileResponse.getStatus() && profileResponse.getData() != null) {
                                    // Each value overwrites the one already stored under its key,
                                    // including when the server sends an empty or null field.
                                    pref.set(getString(R.string.user_name),profileResponse.getData().getCustomerName());
                                    pref.set(getString(R.string.user_image),profileResponse.getData().getCustomerImage());
                                    pref.set(getString(R.string.user_email),profileResponse.getData().getEmailId());
                                    pref.set(getString(R.string.user_mobile),profileResponse.getData().getMobileNo());
                                    pref.setBoolean(getString(R.string.user_email_verified),profileResponse.getData().getIsEmailVerified());
                                    pref.setBoolean(getString(R.string.user_mobile_verified),profileResponse.getData().getIsMobileVerified());
                                    pref.setBoolean(getString(R.string.user_fb_link),profileResponse.getData().getIsFbLinked());
                                    pref.setBoolean(getString(R.string.buisness_volume_enable),profileResponse.getData().getIsBusinessVolume());
                                    pref.setBoolean(getString(R.string.user_otp_status),profileResponse.getData().getIsOTPEnabled());
                                    // The screen is refreshed from preferences, not from
                                    // profileResponse, so setUiData stays the single place that maps
                                    // stored values to views.
                                    setUiData();
                                } else {
                                    mCustomAlertDialog.Error(true, profileResponse.getMessage());
                                }
                            } else {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } catch (Exception ex) {
                            Log.e("exception", ex.getMessage());
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<CustomerLoginResponse> call, Throwable t) {
                    try {
                        // A null or empty failure message goes to the generic error. Only a
                        // message containing the hostname-resolution text, which reports that the
                        // host could not be resolved, gets the network error text.
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                            } else {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } else {
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    } catch (IllegalStateException exception) {
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }
            });
        } catch (Exception e) {
            mCustomAlertDialog.Error(true, getString(R.string.something_error));
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start setUiData runs twice before
        // the network reply arrives. Redrawing here shows any values changed in Preferences while
        // another screen was on top.
        setUiData();
    }

    /**
     * Reads every value from Preferences and never from a network object, so it shows whatever was
     * last stored, whether from login or from the latest profile reply. It also refreshes
     * userEmail and userPhone for later use.
     */
    void setUiData() {
        name.setText(pref.get(getString(R.string.user_name)));
        userEmail = pref.get(getString(R.string.user_email));
        userPhone = pref.get(getString(R.string.user_mobile));
        verifyEmail.setText(userEmail);
        email.setText(userEmail);
        verifyMobile.setText(userPhone);
        phone.setText(userPhone);
        // Loads the stored image location through Glide with the app-wide circular user-image
        // options; the request is tied to this activity's lifecycle.
        Glide.with(AccountActivity.this)
                .load(pref.get(getString(R.string.user_image)))
                .apply(MyApplication.optionsCircleUserImage)
                .into(userImage);
        // A banner is hidden once its verified flag is true and shown again when the flag is
        // false. For example, after a profile reply with the mobile verified but the email not,
        // only the email banner stays.
        if(pref.getBoolean(getString(R.string.user_mobile_verified))){
            mobileVerifyView.setVisibility(View.GONE);

        }else{
            mobileVerifyView.setVisibility(View.VISIBLE);
        }
        if(pref.getBoolean(getString(R.string.user_email_verified))){
            emailVerifyView.setVisibility(View.GONE);
        }else{
            emailVerifyView.setVisibility(View.VISIBLE);
        }
    }

    void onClick() {
        changePasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SCREEN_TYPE extra is passed to ChangePasswordActivity as it stands.
                // SINGLE_TOP reuses the target only when it is already on top of the task.
                startActivity(new Intent(AccountActivity.this, ChangePasswordActivity.class).putExtra("SCREEN_TYPE", 1).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart is the only card here gated on the login flag, which must equal exactly
                // 1; the other cards open their screens without this check.
                if (pref.getInt(getString(R.string.is_login)) == 1) {
                    startActivity(new Intent(AccountActivity.this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } else {
                    mCustomAlertDialog.LoginWarning("Cancel", "Login", "Login First",
                            "You have to Login to Place Order.", new CustomAlertDialog.DialogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    startActivity(new Intent(AccountActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });

                }
            }
        });

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, SelectAddressActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, OrderListActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        wishlistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, WishlistActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, HelpCenterActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        profileDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, EditProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        emailVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The letter passed here decides which branch MEVerification takes after a
                // successful request.
                MEVerification("E");
            }
        });

        mobileVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MEVerification("M");

            }
        });


        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomAlertDialog.WarningLogouWithCallBack(true, "Are you sure you want to Logout?", new CustomAlertDialog.DialogCallBack() {
                    @Override
                    public void onPositiveClick() {
                        // Preferences are cleared before the login screen starts, so nothing from
                        // this session is left for the next screens to read.
                        pref.clearSharedPrefs();
                        // NEW_TASK with CLEAR_TOP, together with finishAffinity on the next line,
                        // closes this activity and those below it in the same task, so Back cannot
                        // return to signed-in screens.
                        startActivity(new Intent(AccountActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finishAffinity();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
        });
    }
    /**
     * Checks connectivity first and shows the network error without sending anything if none is
     * available. The loader is shown only when a request is sent, and both the success and error
     * callbacks dismiss it.
     */
    public void MEVerification(String event) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loader.show();
            ApiUtilMethods.INSTANCE.MEVerification(this, event, pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object data) {
                    loader.dismiss();
                    // The callback passes a plain Object, which is cast to BasicApiResponse here;
                    // a different type would throw ClassCastException in this callback.
                    BasicApiResponse response = (BasicApiResponse) data;
                    // Only "E", in any letter case, takes the email branch; "M" or any other event
                    // takes the mobile branch.
                    if (event.equalsIgnoreCase("E")) {
                        // The empty-string concatenation turns a null message into the text "null"
                        // instead of passing null to the dialog.
                        mCustomAlertDialog.Successful(true, "" + response.getMessage());
                    } else {
                        // The phone shown on the screen is passed along, and the response data is
                        // turned into a string with the same concatenation, so a null value
                        // becomes "null". IsMobileVerify and Status are passed to the OTP screen
                        // as they stand.
                        startActivity(new Intent(AccountActivity.this, OtpVerifyActivity.class)
                                .putExtra("PHONE_NUMBER", userPhone)
                                .putExtra("REF_KEY",""+response.getData())
                                .putExtra("IsMobileVerify",true)
                                .putExtra("Status",6));
                    }
                }
                @Override
                public void onError(int status, String message) {
                    loader.dismiss();
                    // Server-side and transport failures both show the message given by the
                    // helper, with the loader already closed.
                    mCustomAlertDialog.Error(true, message);
                }
            });
        } else {
            // No loader is shown on this path, so nothing needs dismissing.
            mCustomAlertDialog.Error(true, getResources().getString(R.string.err_msg_network));
        }
    }
}
