/*
 * Lists the user's saved addresses and lets them add one, mark one as default or delete one, all
 * through a single endpoint. AddressMasterApi fetches the list when httpType is 1. Given an
 * address id and an action type string, it sets the default (2) or deletes (3); updateDefault and
 * deleteAddress start those two actions. The list adapter shares mAddressList, which is refilled
 * or edited in place. After a successful set-default or delete the screen finishes with RESULT_OK.
 * A new address saved in AddAddressActivity triggers a fresh fetch.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Adapter.AddressListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.AddressData;
import com.melvevia.roundpay.shopping.Api.Request.AddressMasterRequest;
import com.melvevia.roundpay.shopping.Api.Response.AddressMasterResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAddressActivity extends AppCompatActivity {
    /**
     * Request code for AddAddressActivity, matched in onActivityResult before the list is
     * refetched.
     */
    public int ADDRESS_REQUEST = 895;
    AddressListAdapter mAddressListAdapter;
    /**
     * Shared with the adapter; the positions passed to updateDefault, deleteAddress and
     * AddressMasterApi index into this list.
     */
    ArrayList<AddressData> mAddressList = new ArrayList<>();
    View retryBtn, noNetworkView, noDataView;
    RecyclerView recyclerView;
    TextView errorMsg;

    private String userId;
    private CustomAlertDialog mCustomAlertDialog;
    Preferences pref;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        pref = new Preferences(this);
        initToolBar();
        userId = pref.get(getString(R.string.user_id));
        // Read from the launching intent and passed to the adapter; it is false when the extra is
        // absent.
        boolean isOpen = getIntent().getBooleanExtra("FromDetail", false);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        retryBtn = findViewById(R.id.retryBtn);
        errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("Address not added yet.");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAddressListAdapter = new AddressListAdapter(this, mAddressList, isOpen);
        recyclerView.setAdapter(mAddressListAdapter);
        findViewById(R.id.addAddressBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SelectAddressActivity.this, AddAddressActivity.class);
                i.putExtra("Button","Add Address");
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Starting for a result lets onActivityResult refetch once an address has been
                // saved.
                startActivityForResult(i, ADDRESS_REQUEST);
            }
        });
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the first fetch: no address id or type, with httpType 1.
                AddressMasterApi(null, null, false, 1, 0);
            }
        });
        // Loads the address list when the screen opens.
        AddressMasterApi(null, null, false, 1, 0);
    }

    /**
     * Sets up the toolbar with the title Address and the image view hidden; tapping navigation
     * closes the screen directly.
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView image = findViewById(R.id.image);
        image.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Address");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADDRESS_REQUEST && resultCode == RESULT_OK) {
            // Marks this screen's result as OK so its caller learns the address set changed, then
            // reloads the list.
            setResult(Activity.RESULT_OK);
            AddressMasterApi(null, null, false, 1, 0);
        }
    }

    /**
     * Sends one AddressMaster request and handles the reply by httpType: 1 fills the list, 2 makes
     * the address at position the default, and 3 removes it. Only httpType 1 changes the no-data
     * and no-network views, and each failure path also shows an alert. The loader is shown before
     * the call and cannot be cancelled, so the screen stays blocked until a reply, failure or
     * thrown exception dismisses it. When offline, no request is sent.
     */
    public void AddressMasterApi(String addressId, String type, boolean isDefault, int httpType, int position) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            try {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                // Only the address id, permanent website id, user id, default flag and action type
                // are filled in; the other request fields are null.
                Call<AddressMasterResponse> call = ApiClient.getClient().create(EndPointInterface.class).
                        AddressMaster(new AddressMasterRequest(addressId, pref.getPermanent(getString(R.string.website_id)),
                                pref.get(getString(R.string.user_id)), null, null, null, null, null, null, null, null, null, isDefault, null, type));
                call.enqueue(new Callback<AddressMasterResponse>() {
                    @Override
                    public void onResponse(Call<AddressMasterResponse> call, Response<AddressMasterResponse> response) {
                        if (response != null) {
                            try {
                                loader.dismiss();
                                AddressMasterResponse addressMasterResponse = response.body();
                                boolean isReturn = false;
                                if (addressMasterResponse != null) {
                                    if (addressMasterResponse.getStatus()) {
                                        // The list is filled only when a fetch returns at least
                                        // one address; a fetch with empty or missing data falls to
                                        // the else branch and ends with the no-data view and the
                                        // generic error alert.
                                        if (addressMasterResponse.getData() != null && addressMasterResponse.getData().size() > 0 && httpType == 1) {
                                            // For example, three addresses give the title "Address
                                            // (3)".
                                            setTitle("Address (" + addressMasterResponse.getData().size() + ")");
                                            noDataView.setVisibility(View.GONE);
                                            noNetworkView.setVisibility(View.GONE);
                                            mAddressList.clear();
                                            mAddressList.addAll(addressMasterResponse.getData());
                                            mAddressListAdapter.notifyDataSetChanged();
                                        } else {
                                            // Only the address at position stays marked default,
                                            // matching the server change, before the screen
                                            // finishes; the caller gets it as ADDRESS_DATA.
                                            if (httpType == 2) {
                                                setResult(Activity.RESULT_OK, new Intent().putExtra("ADDRESS_DATA", mAddressList.get(position)));
                                                isReturn = true;
                                                for (int i = 0; i < mAddressList.size(); i++) {
                                                    if (position == i)
                                                        mAddressList.get(i).setDefault(true);
                                                    else
                                                        mAddressList.get(i).setDefault(false);
                                                }
                                                mAddressListAdapter.notifyDataSetChanged();
                                            } else if (httpType == 3) {
                                                isReturn = true;
                                                setResult(Activity.RESULT_OK);
                                                // Read before removal so the default flag can be
                                                // passed on.
                                                boolean isDefault = mAddressList.get(position).isDefault();
                                                mAddressList.remove(position);
                                                mAddressListAdapter.notifyDataSetChanged();
                                                setTitle("Address (" + mAddressList.size() + ")");
                                                // For example, deleting default A from [A, B, C]
                                                // leaves [B, C], with B made default and the title
                                                // "Address (2)"; deleting the only address shows the
                                                // no-data view and the plain title.
                                                if (mAddressList.size() == 0) {
                                                    noDataView.setVisibility(View.VISIBLE);
                                                    setTitle("Address");
                                                } else if (isDefault && mAddressList.size() > 0) {
                                                    mAddressList.get(0).setDefault(true);
                                                    mAddressListAdapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                if (httpType == 1) {
                                                    noDataView.setVisibility(View.VISIBLE);
                                                    noNetworkView.setVisibility(View.GONE);
                                                }
                                                // Any other httpType ends here with the generic
                                                // error alert.
                                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                            }
                                        }
                                    } else {
                                        if (httpType == 1) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        // A false status shows the server's own message.
                                        mCustomAlertDialog.Error(true, addressMasterResponse.getMessage());
                                    }
                                } else {
                                    if (httpType == 1) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                }
                                // After a set-default or delete, the screen closes with the result
                                // set above.
                                if (isReturn)
                                    finish();
                            } catch (Exception e) {
                                if (httpType == 1) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressMasterResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A failed host lookup is treated as no network, giving the
                                // no-network view for a fetch plus the network alert; other
                                // failures show the throwable's message.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (httpType == 1) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }

                                    mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                                } else {
                                    if (httpType == 1) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    mCustomAlertDialog.Error(true, t.getMessage());
                                }
                            } else {
                                if (httpType == 1) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } catch (IllegalStateException e) {
                            loader.dismiss();
                            if (httpType == 1) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }
                });
            } catch (Exception ioe) {
                loader.dismiss();
                if (httpType == 1) {
                    noDataView.setVisibility(View.VISIBLE);
                    noNetworkView.setVisibility(View.GONE);
                }
                mCustomAlertDialog.Error(true, getString(R.string.something_error));
            }
        } else {
            // When offline nothing is sent, and a fetch switches to the no-network view.
            if (httpType == 1) {
                noDataView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }

    /**
     * Asks the server to make the address at position the default, with the id converted to a
     * string; on success the screen finishes and returns that address as ADDRESS_DATA.
     */
    public void updateDefault(int position) {
        AddressMasterApi(mAddressList.get(position).getAddressId() + "", "IsDefault", true, 2, position);
    }

    /**
     * Asks the server to delete the address at position; on success it is removed from the list
     * and the screen finishes with RESULT_OK.
     */
    public void deleteAddress(int position) {
        AddressMasterApi(mAddressList.get(position).getAddressId() + "", "Delete", false, 3, position);
    }
}
