/*
 * Shows the signed-in user's profile from Preferences and lets the user edit name, mobile and
 * email, turn OTP login on or off, and link or unlink Moneyfy accounts through server calls.
 * onCreate builds the views, reads userId, wires the clicks, fills the screen from Preferences in
 * getUserData and then loads the Moneyfy link list. Server results are written back to Preferences
 * and, where needed, getUserData re-reads them to refresh the screen. isOtpEnable holds the last
 * confirmed OTP state, and the switch is set back to it whenever a change is not confirmed. The
 * Moneyfy bottom sheet runs in two steps: the login step stores reffId, enterMoneyfyId and
 * enterPassword, and the OTP step reads them, so login must succeed before submit.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvevia.roundpay.shopping.Adapter.MoneyfyLinkListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.MoneyfyLinkList;
import com.melvevia.roundpay.shopping.Api.Request.UpdateProfileRequest;
import com.melvevia.roundpay.shopping.Api.Response.BasicApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.BasicResponse;
import com.melvevia.roundpay.shopping.Api.Response.CustomerLoginResponse;
import com.melvevia.roundpay.shopping.Api.Response.MoneyfyApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.MoneyfyLinkedListResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.Authentications.OtpVerifyActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;
import com.melvevia.roundpay.shopping.Usefull.PinEntryEditText;
import com.melvevia.roundpay.shopping.Usefull.Preferences;
import com.melvevia.roundpay.shopping.Usefull.UtilsEditTextValidate;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends AppCompatActivity {
    private AppCompatImageView userImage;
    private FloatingActionButton editIcon;
    private AppCompatTextView nameTv, emailTv, phoneTv,moneyfyLinkTv;
    private EditText fulltNameEt, mobileEt, emailEt;
    private AppCompatTextView otpTitle, otpMsg;
    private LinearLayout fbLink;
    private AppCompatTextView btUpdate;
    private SwitchCompat otpSwitch;
    /**
     * Container for the Moneyfy link list; visible only while the server has returned at least one
     * link, and hidden when the list comes back empty or the last link is unlinked.
     */
    View linkedListView;
    Preferences pref;
    /**
     * Filled from Preferences by getUserData; only name, email, phone and image reach the views,
     * and phoneStr is also passed to the OTP screen.
     */
    String nameStr, emailStr, phoneStr, addressStr, pincodeStr, sateStr, cityStr, areaStr, imageStr;
    CustomLoader loader;
    private String userId;
    public CustomAlertDialog mCustomAlertDialog;
    TextView fbLinkTv;

    /**
     * isOtpEnable is the OTP state last confirmed by the server or the OTP screen, and is the
     * value the switch returns to when a change fails.
     */
    boolean isFbLink, isOtpEnable;
    RecyclerView recyclerView;
    MoneyfyLinkListAdapter moneyfyLinkListAdapter;
    /**
     * Set only when the Moneyfy login step succeeds and read by the OTP submit in the same bottom
     * sheet; they stay null until that first success.
     */
    private String reffId, enterPassword, enterMoneyfyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        pref = new Preferences(this);
        initToolBar();
        findViews();
        // The loader, alert dialog and userId must exist before getMoneyfyLinkList runs below,
        // because it shows the loader, sends userId and reports errors through the dialog.
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        userId = pref.get(getString(R.string.user_id));
        clickViews();
        // getUserData runs after findViews and clickViews because it writes into the views;
        // setChecked on the switch does not fire its click listener, so filling the screen sends
        // no OTP request.
        getUserData();
        getMoneyfyLinkList();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        // Safe to dereference here because setSupportActionBar was just called with the layout's
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation closes the screen without setting a result.
                finish();
            }
        });
    }

    private void findViews() {
        userImage = findViewById(R.id.userImage);
        editIcon = findViewById(R.id.editIcon);
        nameTv = findViewById(R.id.nameTv);
        emailTv = findViewById(R.id.emailTv);
        phoneTv = findViewById(R.id.phoneTv);
        fulltNameEt = findViewById(R.id.fulltNameEt);
        mobileEt = findViewById(R.id.mobileEt);
        emailEt = findViewById(R.id.emailEt);
        fbLinkTv = findViewById(R.id.fbLinkTv);

        otpTitle = findViewById(R.id.otpTitle);
        otpMsg = findViewById(R.id.otpMsg);
        otpSwitch = findViewById(R.id.otpSwitch);
        fbLink = findViewById(R.id.fbLink);
        btUpdate = findViewById(R.id.bt_update);
        linkedListView = findViewById(R.id.linkedListView);
        moneyfyLinkTv = findViewById(R.id.moneyfyLink);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the moneyfyLinkLists instance itself, so the later clear, addAll
        // and remove calls on that field plus notifyDataSetChanged are what refresh the list;
        // reassigning the field would detach it from the adapter.
        moneyfyLinkListAdapter = new MoneyfyLinkListAdapter(this, moneyfyLinkLists, "0", null);
        recyclerView.setAdapter(moneyfyLinkListAdapter);
    }

    private void clickViews() {
        moneyfyLinkTv.setOnClickListener(view -> {
            showLinkMoneyfyDialog();
        });
        btUpdate.setOnClickListener(view -> submitForm());

        otpSwitch.setOnClickListener(view -> {
            // A SwitchCompat flips its checked state before the click listener runs, so
            // isChecked() is the state the user asked for while isOtpEnable still holds the old
            // one.
            UpdateOTPEnableApi(otpSwitch.isChecked());
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Visibility is set by index, so the menu resource must contain at least five items and
        // only the fifth is shown; reordering menu_main changes which item appears.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Refresh re-fetches the profile, which rewrites Preferences and redraws the screen
            // through getUserData.
            GetUserDetailApi();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request codes matched in onActivityResult; 386 is used when the OTP screen is launched from
     * UpdateOTPEnableApi, while 145 is only matched, not launched, in this class.
     */
    int INTENT_OTP_VERIFICATION = 386;
    int FACEBOOK_LINK_ACTIVITY_INTENT_REQUEST = 145;

    private void getUserData() {
        nameStr = pref.get(getString(R.string.user_name));
        emailStr = pref.get(getString(R.string.user_email));
        phoneStr = pref.get(getString(R.string.user_mobile));
        imageStr = pref.get(getString(R.string.user_image));
        addressStr = pref.get(getString(R.string.user_address));
        pincodeStr = pref.get(getString(R.string.user_pincode));
        sateStr = pref.get(getString(R.string.user_state));
        cityStr = pref.get(getString(R.string.user_city));
        areaStr = pref.get(getString(R.string.user_area));

        // These booleans drive the OTP switch and the Facebook label below; GetUserDetailApi
        // refreshes them from the server.
        isOtpEnable = pref.getBoolean(getString(R.string.user_otp_status));
        isFbLink = pref.getBoolean(getString(R.string.user_fb_link));

        nameTv.setText(nameStr);
        fulltNameEt.setText(nameStr);
        emailTv.setText(emailStr);
        phoneTv.setText(phoneStr);
        mobileEt.setText(phoneStr);
        emailEt.setText(emailStr);

        otpSwitch.setChecked(isOtpEnable);

        if (isFbLink) {
            fbLinkTv.setText("Facebook Already Linked");
        } else {
            fbLinkTv.setText("Link Facebook");
        }

        // Loads the stored image location into the avatar with the app's shared circular options.
        Glide.with(this).load(imageStr).apply(MyApplication.optionsCircleUserImage).into(userImage);
    }

    ArrayList<String> areaList = new ArrayList<>();


    void submitForm() {
        // Only the name is validated; mobile and email are sent as typed.
        if (!new UtilsEditTextValidate().validateName(this, fulltNameEt)) {
            return;
        }
        UpdateApi();
    }


    void UpdateApi() {
        try {
            loader.show();
            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            // The request combines userId, the three edit fields and the website id kept in the
            // permanent store of Preferences.
            Call<BasicApiResponse> call = endPointInterface.UpdateProfileInfo(new UpdateProfileRequest(userId, fulltNameEt.getText().toString(), pref.getPermanent(getString(R.string.website_id))
                    , mobileEt.getText().toString(), emailEt.getText().toString()));
            call.enqueue(new Callback<BasicApiResponse>() {
                @Override
                public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                BasicApiResponse apiResponse = response.body();
                                loader.dismiss();
                                // On success the header views and Preferences are updated from the
                                // edit fields rather than from the response body, so they show
                                // exactly what was sent.
                                if (apiResponse.getStatus()) {
                                    mCustomAlertDialog.Successful(true, apiResponse.getMessage());
                                    nameTv.setText(fulltNameEt.getText().toString());
                                    emailTv.setText(emailEt.getText().toString());
                                    phoneTv.setText(mobileEt.getText().toString());

                                    pref.set(getString(R.string.user_name), fulltNameEt.getText().toString());
                                    pref.set(getString(R.string.user_mobile), mobileEt.getText().toString());
                                    pref.set(getString(R.string.user_email), emailEt.getText().toString());
                                } else {
                                    mCustomAlertDialog.Error(true, apiResponse.getMessage());
                                }
                            } else {
                                loader.dismiss();
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } catch (Exception e) {
                            Log.e("exception", e.getMessage());
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }

                }

                @Override
                public void onFailure(Call<BasicApiResponse> call, Throwable t) {
                    try {
                        loader.dismiss();
                        // A throwable message containing the resolver text "No address associated
                        // with hostname" is reported as a network problem; any other or empty
                        // message gets the generic error.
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
            loader.dismiss();
            mCustomAlertDialog.Error(true, getString(R.string.something_error));
        }
    }

    void GetUserDetailApi() {
        try {
            loader.show();
            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            Call<CustomerLoginResponse> call = endPointInterface.getProfileInfo(userId);

            call.enqueue(new Callback<CustomerLoginResponse>() {
                @Override
                public void onResponse(Call<CustomerLoginResponse> call, Response<CustomerLoginResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                CustomerLoginResponse loginResponse = response.body();
                                loader.dismiss();
                                // Both a true status and a non-null data block are required;
                                // otherwise the server message is shown and Preferences stay
                                // unchanged.
                                if (loginResponse.getStatus() && loginResponse.getData() != null) {
                                    pref.set(getString(R.string.user_name), loginResponse.getData().getCustomerName());
                                    pref.set(getString(R.string.user_image), loginResponse.getData().getCustomerImage());
                                    pref.set(getString(R.string.user_email), loginResponse.getData().getEmailId());
                                    pref.set(getString(R.string.user_mobile), loginResponse.getData().getMobileNo());
                                    pref.setBoolean(getString(R.string.user_email_verified), loginResponse.getData().getIsEmailVerified());
                                    pref.setBoolean(getString(R.string.user_mobile_verified), loginResponse.getData().getIsMobileVerified());
                                    pref.setBoolean(getString(R.string.user_fb_link), loginResponse.getData().getIsFbLinked());
                                    pref.setBoolean(getString(R.string.buisness_volume_enable), loginResponse.getData().getIsBusinessVolume());
                                    pref.setBoolean(getString(R.string.user_otp_status), loginResponse.getData().getIsOTPEnabled());
                                    // Nine values are stored above, and getUserData then redraws
                                    // the name, email, phone, image, OTP switch and Facebook label
                                    // from them; address fields are not refreshed by this call.
                                    getUserData();
                                } else {
                                    mCustomAlertDialog.Error(true, loginResponse.getMessage());
                                }
                            } else {
                                loader.dismiss();
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } catch (Exception e) {
                            Log.e("exception", e.getMessage());
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }

                }

                @Override
                public void onFailure(Call<CustomerLoginResponse> call, Throwable t) {
                    try {
                        loader.dismiss();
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
            loader.dismiss();
            mCustomAlertDialog.Error(true, getString(R.string.something_error));
        }
    }

    /**
     * enable is the state the switch already shows after the tap; the server reply decides whether
     * that state is kept, needs OTP confirmation, or is rolled back.
     */
    public void UpdateOTPEnableApi(boolean enable) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loader.show();
            ApiUtilMethods.INSTANCE.OtpEnableDisable(this, enable, pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object response) {
                    loader.dismiss();
                    BasicApiResponse basicApiResponse = (BasicApiResponse) response;
                    if (basicApiResponse != null) {
                        loader.dismiss();
                        // Non-empty data means the server wants OTP confirmation: the data is
                        // passed as REF_KEY to the OTP screen, and the switch state is only
                        // confirmed when that screen returns RESULT_OK.
                        if (basicApiResponse.getStatus() && basicApiResponse.getData() != null && !basicApiResponse.getData().isEmpty()) {
                            startActivityForResult(new Intent(EditProfileActivity.this, OtpVerifyActivity.class)
                                    .putExtra("PHONE_NUMBER", phoneStr)
                                    .putExtra("REF_KEY", "" + basicApiResponse.getData())
                                    .putExtra("Status", 4)
                                    .putExtra("NOTICE_MSG", getString(R.string.wrong_password_notice)), INTENT_OTP_VERIFICATION);
                        } else if (basicApiResponse.getStatus()) {
                            // No confirmation needed, so the flip is accepted at once; for example
                            // isOtpEnable false and a tap to on gives true, the switch is set to
                            // true and the value is stored.
                            isOtpEnable = !isOtpEnable;
                            otpSwitch.setChecked(isOtpEnable);
                            pref.setBoolean(getString(R.string.user_otp_status), isOtpEnable);
                        } else {
                            // A refused change puts the switch back to the last confirmed state
                            // before showing the server message.
                            otpSwitch.setChecked(isOtpEnable);
                            mCustomAlertDialog.Error(true, "" + basicApiResponse.getMessage());
                        }
                    } else {
                        loader.dismiss();
                        otpSwitch.setChecked(isOtpEnable);
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }

                @Override
                public void onError(int code, String message) {
                    loader.dismiss();
                    // Transport or server errors from ApiUtilMethods also roll the switch back.
                    otpSwitch.setChecked(isOtpEnable);
                    mCustomAlertDialog.Error(true, message);
                }
            });
        } else {
            // With no network nothing is sent, and the switch returns to the last confirmed state.
            otpSwitch.setChecked(isOtpEnable);
            mCustomAlertDialog.Error(true, getResources().getString(R.string.err_msg_network));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_OTP_VERIFICATION && resultCode == Activity.RESULT_OK) {
            // The switch already shows the new state from the user's tap, so only the flag and its
            // stored copy need flipping.
            isOtpEnable = !isOtpEnable;
            pref.setBoolean(getString(R.string.user_otp_status), isOtpEnable);
        } else if (requestCode == INTENT_OTP_VERIFICATION && resultCode == Activity.RESULT_CANCELED) {
            // Cancelling the OTP screen undoes the tap by restoring the last confirmed state.
            otpSwitch.setChecked(isOtpEnable);
        } else if (requestCode == FACEBOOK_LINK_ACTIVITY_INTENT_REQUEST && resultCode == Activity.RESULT_OK) {
            // A successful Facebook link is stored and the avatar is reloaded from Preferences,
            // whose image value the linking screen is relied on to have updated.
            isFbLink = true;
            pref.setBoolean(getString(R.string.user_fb_link), true);
            imageStr = pref.get(getString(R.string.user_image));
            Glide.with(EditProfileActivity.this).load(imageStr).apply(MyApplication.optionsCircleUserImage).into(userImage);
        }
    }


    /*moneyfy dialog and linked list api*/
    private List<MoneyfyLinkList> moneyfyLinkLists=new ArrayList<>();
    /**
     * Builds a new bottom sheet on each tap of the Moneyfy link text; the login panel and OTP
     * panel share one sheet and are switched by moneyfyAddFundApi.
     */
    void showLinkMoneyfyDialog() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(EditProfileActivity.this);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_login_moneyfy, null);
        LinearLayout loginView = sheetView.findViewById(R.id.loginView);
        LinearLayout otpView = sheetView.findViewById(R.id.otpView);
        EditText userIdEt = sheetView.findViewById(R.id.userIdEt);
        EditText passwordEt = sheetView.findViewById(R.id.passwordEt);
        PinEntryEditText otpEt = sheetView.findViewById(R.id.txt_pin_entry);
        Button loginButton = sheetView.findViewById(R.id.login);
        Button submitButton = sheetView.findViewById(R.id.submit);

        //Listerners
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Moneyfy user id field is checked with the same rule as a person's name, then
                // the password rule applies.
                if (!new UtilsEditTextValidate().validateName(EditProfileActivity.this, userIdEt)) {
                    return;
                }
                if (!new UtilsEditTextValidate().validatePassword(EditProfileActivity.this, passwordEt)) {
                    return;
                }
                // The two panels are passed along so a successful login can hide the login panel
                // and show the OTP panel.
                moneyfyAddFundApi(userIdEt.getText().toString(), passwordEt.getText().toString(), loginView, otpView);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(otpEt);
                // With && binding tighter than ||, any entry shorter than six characters fails;
                // for example "1234" gets the error and "123456" goes on.
                if (otpEt != null && otpEt.getText().length() == 0 || otpEt.getText().length() < 6) {
                    otpEt.setError("Wrong OTP");
                } else {
                    if (otpEt != null && otpEt.getText().length() > 0) {
                        // The sheet is dismissed before sending, and the id, password and
                        // reference stored by the login step are used instead of the fields in
                        // this dialog.
                        mBottomSheetDialog.dismiss();
                        moneyfyOtpFundApi(enterMoneyfyId, enterPassword, reffId, otpEt.getText().toString());
                    }
                }
            }
        });

        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        }

    private void hideKeyBoard(View mCurrentFocus) {
        if (mCurrentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard through the window token of the given view; a null view is
            // ignored.
            imm.hideSoftInputFromWindow(mCurrentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Called from onCreate and again after a successful link, so each call replaces the shown list
     * with the server's current one.
     */
    void getMoneyfyLinkList() {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            try {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<MoneyfyLinkedListResponse> call = endPointInterface.GetMoneyfyLinks(userId);

                call.enqueue(new Callback<MoneyfyLinkedListResponse>() {
                    @Override
                    public void onResponse(Call<MoneyfyLinkedListResponse> call, Response<MoneyfyLinkedListResponse> response) {
                        if (response != null) {
                            try {
                                loader.dismiss();
                                MoneyfyLinkedListResponse linkListResponse = response.body();
                                if (linkListResponse != null) {
                                    // This response carries its status as a string, so success is
                                    // the text "1" compared ignoring case.
                                    if (linkListResponse.getStatus().equalsIgnoreCase("1")) {
                                        if (linkListResponse.getLinkList() != null && linkListResponse.getLinkList().size() > 0) {
                                            linkedListView.setVisibility(View.VISIBLE);
                                            // Clearing and refilling the shared list in place
                                            // keeps the adapter pointing at the same data.
                                            moneyfyLinkLists.clear();
                                            moneyfyLinkLists.addAll(linkListResponse.getLinkList());
                                            moneyfyLinkListAdapter.notifyDataSetChanged();
                                        } else {
                                            // For an empty server list only the container is
                                            // hidden; the list contents are left as they were.
                                            linkedListView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mCustomAlertDialog.Error(true, linkListResponse.getMessage());
                                    }
                                } else {
                                    mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } else {
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<MoneyfyLinkedListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                                } else {
                                    // Unlike the profile calls, other failures show the
                                    // throwable's own message instead of the generic text.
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
                loader.dismiss();
                mCustomAlertDialog.Error(true, getString(R.string.something_error));
            }
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }


    /**
     * position must be the index of the unlinked entry in moneyfyLinkLists when the reply arrives;
     * that entry is removed locally rather than reloading the list.
     */
    public void MoneyfyUnLinkApi(String moneyfyId, int position) {

        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            try {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<BasicResponse> call = endPointInterface.UnlinkMoneyfyApi(userId, moneyfyId);

                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                loader.dismiss();
                                BasicResponse unlinkResponse = response.body();
                                if (unlinkResponse != null) {
                                    if (unlinkResponse.getStatus().equalsIgnoreCase("1")) {
                                        // For example, with three links and position 1 the middle
                                        // entry is removed and two remain, so the container stays
                                        // visible; removing the only entry hides it.
                                        moneyfyLinkLists.remove(position);
                                        moneyfyLinkListAdapter.notifyDataSetChanged();
                                        if (moneyfyLinkLists.size() == 0) {
                                            linkedListView.setVisibility(View.GONE);
                                        }

                                        mCustomAlertDialog.Successful(true, unlinkResponse.getMessage());
                                    } else {
                                        mCustomAlertDialog.Error(true, unlinkResponse.getMessage());
                                    }
                                } else {
                                    mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } else {
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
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
                loader.dismiss();
                mCustomAlertDialog.Error(true, getString(R.string.something_error));
            }
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }


    void moneyfyAddFundApi(String monefyId, String pass, LinearLayout loginView, LinearLayout otpView) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loader.show();
            // Delegates the Moneyfy login to ApiUtilMethods; onSucess is expected to deliver a
            // MoneyfyApiResponse, which is cast directly.
            ApiUtilMethods.INSTANCE.MoneyfyAddFundApi(this, monefyId, pass, "0", new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object response) {
                    MoneyfyApiResponse addFundResponse = (MoneyfyApiResponse) response;
                    loginView.setVisibility(View.GONE);
                    otpView.setVisibility(View.VISIBLE);
                    // The reference id, user id and password are kept in fields so the OTP submit
                    // can send them with the entered code.
                    reffId = addFundResponse.getRefId();
                    enterMoneyfyId = monefyId;
                    enterPassword = pass;
                    loader.dismiss();
                }

                @Override
                public void onError(int code, String message) {
                    loader.dismiss();
                    mCustomAlertDialog.Error(true, message);
                }
            });
        } else {
            loader.dismiss();
            // Without a network the alert is shown through ErrorWithFinsh rather than Error.
            mCustomAlertDialog.ErrorWithFinsh(true, getResources().getString(R.string.err_msg_network));
        }
    }

    void moneyfyOtpFundApi(String monefyId, String pass, String reffId, String enterOTP) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            try {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The final OTP call carries the Moneyfy credentials, the reference from the login
                // step, the entered OTP and this user's id.
                Call<BasicResponse> call = endPointInterface.ApiUpdateMoneyfy(monefyId, pass, "0", reffId, "0", enterOTP, userId);
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                loader.dismiss();
                                BasicResponse linkResponse = response.body();
                                if (linkResponse != null) {
                                    if (linkResponse.getStatus().equalsIgnoreCase("1")) {
                                        mCustomAlertDialog.Successful(true, "Successfully Linked");
                                        // After a successful link the list is fetched again so the
                                        // new account appears; that fetch shows the loader a
                                        // second time.
                                        getMoneyfyLinkList();
                                    } else {
                                        mCustomAlertDialog.Error(true, linkResponse.getMessage());
                                    }
                                } else {
                                    mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } else {
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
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
                loader.dismiss();
                mCustomAlertDialog.Error(true, getString(R.string.something_error));
            }
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }
}
