/*
 * onCreate reads the intent, fills the form from an AddressData when one is given, and wires a
 * pincode watcher and the save button. Saving runs isValid, which marks every bad field, then
 * saveAddress, which sends the trimmed field values with the user and website IDs from
 * Preferences. The pincode lookup only fills city and state and never saves anything; both network
 * steps stop early when the device is offline.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.roundpay.shopping.Api.Object.AddressData;
import com.melvevia.roundpay.shopping.Api.Request.AddressMasterRequest;
import com.melvevia.roundpay.shopping.Api.Response.AddressMasterResponse;
import com.melvevia.roundpay.shopping.Api.Response.PincodeResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an address, or updates the one given in ADDRESS_ID / ADDRESS_DATA, through
 * user/AddressMaster; the extra "Button" names the screen and its button. A 6-digit pincode fills
 * city and state from app/getAddressbyPinCode. Returns RESULT_OK once the server has saved it.
 */
public class AddAddressActivity extends AppCompatActivity {

    /**
     * Read through text(), so every value checked or sent is trimmed.
     */
    EditText nameEt, mobileEt, alternateMobileEt, pinCodeEt, addressEt, areaEt, landmarkEt, cityEt, stateEt;
    RadioGroup typeGroup;
    /**
     * null when the intent carries no ADDRESS_ID, and sent as given.
     */
    String addressId;
    /**
     * Taken from ADDRESS_DATA and sent back unchanged, since the form has no control for it; false
     * for a new address.
     */
    boolean isDefault;
    Preferences pref;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        pref = new Preferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        // The loader cannot be cancelled, so it stays up until the save callback dismisses it.
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        // When absent, the title falls back to the checkout_save string and the button keeps its
        // layout text.
        String buttonText = getIntent().getStringExtra("Button");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because the toolbar was set as the action bar on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(buttonText != null ? buttonText : getString(R.string.checkout_save));
        toolbar.setNavigationOnClickListener(v -> finish());

        nameEt = findViewById(R.id.nameEt);
        mobileEt = findViewById(R.id.mobileEt);
        alternateMobileEt = findViewById(R.id.alternateMobileEt);
        pinCodeEt = findViewById(R.id.pinCodeEt);
        addressEt = findViewById(R.id.addressEt);
        areaEt = findViewById(R.id.areaEt);
        landmarkEt = findViewById(R.id.landmarkEt);
        cityEt = findViewById(R.id.cityEt);
        stateEt = findViewById(R.id.stateEt);
        typeGroup = findViewById(R.id.typeGroup);
        TextView saveBtn = findViewById(R.id.saveBtn);
        if (buttonText != null) saveBtn.setText(buttonText);

        addressId = getIntent().getStringExtra("ADDRESS_ID");
        // null when no address is passed, leaving the form empty.
        AddressData data = (AddressData) getIntent().getSerializableExtra("ADDRESS_DATA");
        if (data != null) {
            nameEt.setText(data.getName());
            mobileEt.setText(data.getMobileNo());
            alternateMobileEt.setText(data.getAlternateMobileNo());
            pinCodeEt.setText(data.getPinCode());
            addressEt.setText(data.getAddress());
            areaEt.setText(data.getArea());
            landmarkEt.setText(data.getLandmark());
            cityEt.setText(data.getCity());
            stateEt.setText(data.getState());
            // Any type other than Work, in any case and including null, selects Home.
            typeGroup.check("Work".equalsIgnoreCase(data.getType()) ? R.id.workRb : R.id.homeRb);
            isDefault = data.isDefault();
        }
        // Added after the fields are filled, so pre-filling the pincode does not start a lookup.
        pinCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on each edit that leaves exactly 6 characters: typing the sixth digit looks
                // up, deleting back to 5 does not.
                if (s.length() == 6) getCityState(s.toString());
            }
        });
        saveBtn.setOnClickListener(v -> {
            if (isValid()) saveAddress();
        });
    }

    private String text(EditText et) {
        return et.getText().toString().trim();
    }

    private boolean isValid() {
        EditText firstError = null;
        // Every field is checked so each bad one shows its error; focus goes to the first in order
        // name, address, city, state, mobile, pincode, while area, landmark and alternate mobile
        // are optional.
        for (EditText et : new EditText[]{nameEt, addressEt, cityEt, stateEt}) {
            if (text(et).isEmpty()) {
                et.setError(getString(R.string.fieldEmpty));
                if (firstError == null) firstError = et;
            }
        }
        if (!ApiUtilMethods.INSTANCE.isValidMobile(text(mobileEt))) {
            mobileEt.setError(getString(R.string.checkout_invalid_mobile));
            if (firstError == null) firstError = mobileEt;
        }
        // Only the trimmed length is checked here, so any 6 characters pass.
        if (text(pinCodeEt).length() != 6) {
            pinCodeEt.setError(getString(R.string.checkout_invalid_pincode));
            if (firstError == null) firstError = pinCodeEt;
        }
        if (firstError != null) firstError.requestFocus();
        return firstError == null;
    }

    void getCityState(String pinCode) {
        // Offline, the lookup is skipped silently and city and state keep what the user typed.
        if (!ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) return;
        ApiClient.getClient().create(EndPointInterface.class).getAddressbyPinCode(pinCode).enqueue(new Callback<PincodeResponse>() {
            @Override
            public void onResponse(Call<PincodeResponse> call, Response<PincodeResponse> response) {
                PincodeResponse body = response.body();
                // On success both fields are overwritten, even if the user had typed them.
                if (body != null && body.getStatus() && body.getData() != null) {
                    cityEt.setText(body.getData().getCity());
                    stateEt.setText(body.getData().getState());
                } else {
                    // The error sits on the pincode field; city and state are left unchanged.
                    pinCodeEt.setError(body != null ? body.getMessage() : getString(R.string.checkout_invalid_pincode));
                }
            }

            // A failed request leaves the form as it is.
            @Override
            public void onFailure(Call<PincodeResponse> call, Throwable t) {
            }
        });
    }

    void saveAddress() {
        // Checked before the loader is shown, so no loader appears when offline.
        if (!ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            return;
        }
        loader.show();
        // The website ID comes from permanent preferences and the user ID from the session ones,
        // with keys taken from string resources; no checked radio button (-1) also gives Home.
        AddressMasterRequest request = new AddressMasterRequest(addressId, pref.getPermanent(getString(R.string.website_id)),
                pref.get(getString(R.string.user_id)), text(nameEt), text(mobileEt), text(alternateMobileEt), text(pinCodeEt),
                text(addressEt), text(areaEt), text(landmarkEt), text(cityEt), text(stateEt), isDefault,
                typeGroup.getCheckedRadioButtonId() == R.id.workRb ? "Work" : "Home", null);
        ApiClient.getClient().create(EndPointInterface.class).AddressMaster(request).enqueue(new Callback<AddressMasterResponse>() {
            @Override
            public void onResponse(Call<AddressMasterResponse> call, Response<AddressMasterResponse> response) {
                loader.dismiss();
                AddressMasterResponse body = response.body();
                if (body != null && body.getStatus()) {
                    // RESULT_OK is set before finish so the calling screen receives it.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The loader is already down and the screen stays open, so the user can save
                    // again.
                    mCustomAlertDialog.Error(true, body != null ? body.getMessage() : getString(R.string.something_error));
                }
            }

            @Override
            public void onFailure(Call<AddressMasterResponse> call, Throwable t) {
                loader.dismiss();
                // Any request failure shows the network message, whatever its cause.
                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            }
        });
    }
}
