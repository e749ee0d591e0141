/*
 * Shows a user's account ledger as a list and lets them filter it by date range, row count, credit
 * or debit type, transaction id and order number. On start it fills a default 30-day range ending
 * today and requests the latest 5 rows. Filter choices are held in fields and seeded into a
 * bottom-sheet dialog. Pressing its Filter button stores the edited values, maps the display
 * labels to request values and sends a new request. Each response replaces the adapter's backing
 * list in place or toggles the no-data and no-network views.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.roundpay.shopping.Adapter.WalletTransactionListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.LedgerReportData1;
import com.melvevia.roundpay.shopping.Api.Request.LedgerReportRequest;
import com.melvevia.roundpay.shopping.Api.Response.LedgerReportResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.DatePickerFragment;
import com.melvevia.roundpay.shopping.Usefull.Interfaces.DateInterface;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountReportActivity extends AppCompatActivity {

    /**
     * Shares mTransactionList with the adapter, so responses change that same list object and then
     * notify the adapter; they never assign a new list.
     */
    RecyclerView mRecyclerView;
    WalletTransactionListAdapter mWalletTransactionListAdapter;
    ArrayList<LedgerReportData1> mTransactionList = new ArrayList<>();
    /**
     * Kept as "dd MMM yyyy" text for display and converted only when a request is built; they stay
     * empty if initialisingData fails.
     */
    private String startDateStr = "", endDateStr = "";
    private String transactionIdStr = "", orderNoStr = "";
    /**
     * Current filter labels, which must match entries in topCountStringArray and
     * transactionStringArray exactly, because the request values are looked up by this text.
     */
    private String topListCountStr = "Show 5 Transactions";
    private String typeFilterStr = "All Transactions";
    /**
     * Filled in onCreate from the same labels as topCountStringArray, mapping each label to the
     * row count sent to the server.
     */
    private HashMap<String, String> listCountStatusMap = new HashMap<>();
    private String[] topCountStringArray = {"Show 5 Transactions", "Show 10 Transactions", "Show 50 Transactions", "Show 100 Transactions"};
    /**
     * "All Transactions" maps to an empty status, so the request carries no credit or debit
     * restriction.
     */
    private HashMap<String, String> transactionStatusMap = new HashMap<>();
    private String[] transactionStringArray = {"All Transactions", "Only Credit", "Only Debit"};
    CustomLoader loader;
    Preferences pref;
    private String userId;
    private View noDataView, noNetworkView;
    private View retryBtn;
    private CustomAlertDialog mCustomAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_report);
        initToolBar();
        // Runs before the first request so the default date range is in place when
        // transactionHistoryApi reads the fields below.
        initialisingData();
        listCountStatusMap.put("Show 5 Transactions", "5");
        listCountStatusMap.put("Show 10 Transactions", "10");
        listCountStatusMap.put("Show 50 Transactions", "50");
        listCountStatusMap.put("Show 100 Transactions", "100");

        transactionStatusMap.put("All Transactions", "");
        transactionStatusMap.put("Only Credit", "Credit");
        transactionStatusMap.put("Only Debit", "Debit");

        pref = new Preferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);

        retryBtn = findViewById(R.id.retryBtn);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);

        TextView mTextView = findViewById(R.id.errorMsg);
        mTextView.setText("No Transacion yet");

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mWalletTransactionListAdapter = new WalletTransactionListAdapter(this, mTransactionList);
        mRecyclerView.setAdapter(mWalletTransactionListAdapter);

        // Read after pref is created and before the first request, which sends userId.
        userId = pref.get(getString(R.string.user_id));

        // The "5" count matches the default topListCountStr label, so the list and the filter
        // dialog agree on first show.
        transactionHistoryApi("5", startDateStr, endDateStr, "", "", "");

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the stored dates but always sends a count of 5 and empty order
                // number, transaction id and status, whatever the filter dialog holds.
                transactionHistoryApi("5", startDateStr, endDateStr, "", "", "");
            }
        });
    }

    private void initToolBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        ImageView logoIv = findViewById(R.id.image);
        // The shared toolbar layout carries a logo image that this screen hides in favour of the
        // text title.
        logoIv.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Account Ledger");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Sets endDateStr to today and startDateStr to 30 days earlier via Calendar.add, which rolls
     * month and year boundaries correctly.
     */
    private void initialisingData() {
        try {

            Date endDate = new Date();
            // English month abbreviations whatever the device language, as replaceMonth only
            // recognises English names.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            endDateStr = sdf.format(endDate);

            Calendar c = Calendar.getInstance();
            c.setTime(endDate);
            c.add(Calendar.DATE, -30);
            startDateStr = sdf.format(c.getTime());

        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_filter, menu);
        // Of the items inflated from menu_report_filter, only the first is shown here.
        menu.getItem(0).setVisible(true);
        menu.getItem(1).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
        }
        // Falls through to the superclass for every item, including the filter item after the
        // dialog opens.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Argument order differs from the request constructor: orderNo and txnId arrive here before
     * status, but the request takes status, then txnId, then orderNo.
     */
    void transactionHistoryApi(String topCount, String startDate, String endDate, String orderNo, String txnId, String status) {

        // Without a network the call is skipped and the no-network view is shown in place of the
        // list.
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            try {
                loader.show();
                // Both dates go through replaceDateFormate, turning text such as "dd Mar yyyy"
                // into "dd-03-yyyy"; the site id comes from permanent preferences and userId from
                // onCreate.
                LedgerReportRequest request = new LedgerReportRequest(pref.getPermanent(getString(R.string.website_id)), userId, null, "0", topCount, status, txnId, orderNo, null, replaceDateFormate(startDate), replaceDateFormate(endDate));
                ApiClient.getClient().create(EndPointInterface.class).LedgerReport(request).enqueue(new Callback<LedgerReportResponse>() {
                    @Override
                    public void onResponse(Call<LedgerReportResponse> call, Response<LedgerReportResponse> response) {
                        // Retrofit calls onResponse for HTTP error codes as well, and body() is
                        // then null, which leads to the generic error branch below.
                        if (response != null) {
                            try {
                                loader.dismiss();
                                // Both error views are hidden first; each branch below that finds
                                // no usable rows shows the no-data view again.
                                hideShowErrorView(View.GONE, View.GONE);
                                LedgerReportResponse mLedgerReportResponse = response.body();
                                if (mLedgerReportResponse != null) {
                                    if (mLedgerReportResponse.getStatus()) {
                                        if (mLedgerReportResponse.getData1() != null && mLedgerReportResponse.getData1().size() > 0) {
                                            // Clearing and refilling the shared list, rather than
                                            // assigning a new one, keeps the adapter pointed at
                                            // the displayed data.
                                            mTransactionList.clear();
                                            mTransactionList.addAll(mLedgerReportResponse.getData1());
                                            mWalletTransactionListAdapter.notifyDataSetChanged();
                                        } else {
                                            // A successful status with zero rows empties the list
                                            // and shows the server's message as a warning, not an
                                            // error.
                                            hideShowErrorView(View.VISIBLE, View.GONE);
                                            mTransactionList.clear();
                                            mWalletTransactionListAdapter.notifyDataSetChanged();
                                            mCustomAlertDialog.Warning(true, mLedgerReportResponse.getMessage());
                                        }
                                    } else {
                                        // On a false status only the error view and server message
                                        // are shown; mTransactionList is cleared only on the
                                        // empty-data branch above.
                                        hideShowErrorView(View.VISIBLE, View.GONE);
                                        mCustomAlertDialog.Error(true, mLedgerReportResponse.getMessage());
                                    }
                                } else {
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                    mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                hideShowErrorView(View.VISIBLE, View.GONE);
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } else {
                            hideShowErrorView(View.VISIBLE, View.GONE);
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<LedgerReportResponse> call, Throwable t) {
                        try {
                            // Dismissed first so the blocking, non-cancelable loader never stays
                            // up after a failed call.
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Android's message for a failed host-name lookup is treated as no
                                // connectivity and gets the no-network view; any other non-empty
                                // failure message is shown to the user as is.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    hideShowErrorView(View.GONE, View.VISIBLE);
                                    mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                                } else {
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                    mCustomAlertDialog.Error(true, t.getMessage());
                                }
                            } else {
                                hideShowErrorView(View.VISIBLE, View.GONE);
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        } catch (IllegalStateException e) {
                            hideShowErrorView(View.VISIBLE, View.GONE);
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }
                });
            } catch (Exception e) {
                loader.dismiss();
                hideShowErrorView(View.VISIBLE, View.GONE);
                mCustomAlertDialog.Error(true, getString(R.string.something_error));
            }
        } else {
            hideShowErrorView(View.GONE, View.VISIBLE);
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }

    /**
     * Takes View visibility constants such as View.VISIBLE or View.GONE, one for each error view.
     */
    void hideShowErrorView(int noDataViewVisibility, int noNetworkViewVisibility) {
        noDataView.setVisibility(noDataViewVisibility);
        noNetworkView.setVisibility(noNetworkViewVisibility);
    }

    void showFilterDialog() {
        // Every opening builds a new sheet seeded from the stored filter fields, so edits made and
        // then dismissed without pressing Filter are discarded.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_wallet_list_filter, null);
        TextView startDate = sheetView.findViewById(R.id.startDate);
        startDate.setText(startDateStr);
        TextView endDate = sheetView.findViewById(R.id.endDate);
        endDate.setText(endDateStr);

        TextView topCountFilter = sheetView.findViewById(R.id.topCountFilter);
        topCountFilter.setText(topListCountStr);

        TextView typeFilter = sheetView.findViewById(R.id.typeFilter);
        typeFilter.setText(typeFilterStr);

        EditText transactionId = sheetView.findViewById(R.id.transactionId);
        transactionId.setText(transactionIdStr);

        EditText orderNo = sheetView.findViewById(R.id.orderNo);
        orderNo.setText(orderNoStr);

        Button filter = sheetView.findViewById(R.id.filter);

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerFragment(AccountReportActivity.this, new DateInterface() {
                    @Override
                    public void date(String date, int tag, CharSequence ch, String... s) {
                        // The picked text stays in the sheet only; startDateStr is not updated
                        // until Filter is pressed.
                        startDate.setText(date);
                    }
                }).show(AccountReportActivity.this.getSupportFragmentManager(), DatePickerFragment.TAG);
            }
        });

        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerFragment(AccountReportActivity.this, new DateInterface() {
                    @Override
                    public void date(String date, int tag, CharSequence ch, String... s) {
                        // Like the start date, the picked end date is only copied into endDateStr
                        // when Filter is pressed.
                        endDate.setText(date);
                    }
                }).show(AccountReportActivity.this.getSupportFragmentManager(), DatePickerFragment.TAG);
            }
        });

        topCountFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListCountFilter(topCountFilter);
            }
        });

        typeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStatusFilter(typeFilter);
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before reading its views; the views stay valid because
                // they are captured locally.
                mBottomSheetDialog.dismiss();
                startDateStr = startDate.getText().toString();
                endDateStr = endDate.getText().toString();
                transactionIdStr = transactionId.getText().toString();
                orderNoStr = orderNo.getText().toString();
                topListCountStr = topCountFilter.getText().toString();
                typeFilterStr = typeFilter.getText().toString();
                // These lookups go by label text, which only ever comes from the label arrays or
                // the stored fields, so each label has a matching key; for example "Show 50
                // Transactions" gives "50" and "Only Debit" gives "Debit".
                String topCountStr = listCountStatusMap.get(topListCountStr);
                String statusStr = transactionStatusMap.get(typeFilterStr);
                transactionHistoryApi(topCountStr, startDateStr, endDateStr, orderNoStr, transactionIdStr, statusStr);
            }
        });
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    private void onListCountFilter(final TextView editKeyOn) {
        // The current label's index in topCountStringArray preselects the choice; indexOf returns
        // -1 when the text is not in the array.
        int lastSelectedPosition = 0;
        if (editKeyOn.getText().toString().length() == 0)
            lastSelectedPosition = 0;
        else
            lastSelectedPosition = Arrays.asList(topCountStringArray).indexOf(editKeyOn.getText().toString());

        new CustomAlertDialog().showSingleChoiceAlert(this, topCountStringArray, lastSelectedPosition, "Select number of list", "Please select count", new CustomAlertDialog.SingleChoiceDialogCallBack() {
            @Override
            public void onPositiveClick(int position) {
                // A position of -1 means nothing was selected, so the field keeps its current
                // label.
                if (position != -1) {
                    editKeyOn.setText(topCountStringArray[position]);
                    editKeyOn.setError(null);
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    private void onStatusFilter(final TextView editKeyOn) {
        // Works the same way as onListCountFilter, but with transactionStringArray and the type
        // field.
        int lastSelectedPosition = 0;
        if (editKeyOn.getText().toString().length() == 0)
            lastSelectedPosition = 0;
        else
            lastSelectedPosition = Arrays.asList(transactionStringArray).indexOf(editKeyOn.getText().toString());

        new CustomAlertDialog().showSingleChoiceAlert(this, transactionStringArray, lastSelectedPosition, "Select Transaction Type", "Please select type", new CustomAlertDialog.SingleChoiceDialogCallBack() {
            @Override
            public void onPositiveClick(int position) {
                // Skipping -1 leaves the type label unchanged, so its transactionStatusMap lookup
                // still finds a key.
                if (position != -1) {
                    editKeyOn.setText(transactionStringArray[position]);
                    editKeyOn.setError(null);
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    // Turns "dd MMM yyyy" into "dd-MM-yyyy" for the request
    private String replaceDateFormate(String date) {
        // Null or empty input is returned unchanged, so an empty date field is sent as an empty
        // string.
        if (date != null && !date.isEmpty()) {
            date = replaceMonth(date);
            // After the month becomes digits, every space becomes a hyphen.
            return date.replaceAll(" ", "-");
        }
        return date;
    }

    /**
     * Checks each English three-letter abbreviation in turn and replaces only the first one found;
     * day and year are digits, so they cannot match, and text with no abbreviation is returned
     * unchanged.
     */
    private String replaceMonth(String date) {
        if (date.contains("Dec")) {
            return date.replace("Dec", "12");
        } else if (date.contains("Nov")) {
            return date.replace("Nov", "11");
        } else if (date.contains("Oct")) {
            return date.replace("Oct", "10");
        } else if (date.contains("Sep")) {
            return date.replace("Sep", "09");
        } else if (date.contains("Aug")) {
            return date.replace("Aug", "08");
        } else if (date.contains("Jul")) {
            return date.replace("Jul", "07");
        } else if (date.contains("Jun")) {
            return date.replace("Jun", "06");
        } else if (date.contains("May")) {
            return date.replace("May", "05");
        } else if (date.contains("Apr")) {
            return date.replace("Apr", "04");
        } else if (date.contains("Mar")) {
            return date.replace("Mar", "03");
        } else if (date.contains("Feb")) {
            return date.replace("Feb", "02");
        } else if (date.contains("Jan")) {
            return date.replace("Jan", "01");
        } else {
            return date;
        }
    }
}
