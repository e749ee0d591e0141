/*
 * Fetches the shop's other offers for the stored user id and lists each one as a two-line row: the
 * title, then the description with the coupon code. onCreate sets up the toolbar, binds a
 * SimpleAdapter to mRows and shows the loader before it queues the request. The response callback
 * fills mRows in place and notifies the adapter. When no rows result, it shows the no-data view
 * with the server's message, a generic error or the network error.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.roundpay.shopping.Api.Object.OfferData;
import com.melvevia.roundpay.shopping.Api.Response.OfferListResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The other offers of the shop (LoginApi/getOtherOfferDetailsNew): title, text and coupon code. */
public class OtherOfferActivity extends AppCompatActivity {

    /**
     * Backs the adapter, which keeps this same list, so it is filled in place and never replaced;
     * each map's keys "title" and "text" match the adapter's from array.
     */
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private SimpleAdapter mAdapter;
    private View noDataView;
    private TextView errorMsg;
    private CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_list_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The shared list layout has an image that this screen does not use.
        findViewById(R.id.image).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Offers");
        toolbar.setNavigationOnClickListener(v -> finish());
        noDataView = findViewById(R.id.noDataView);
        errorMsg = findViewById(R.id.errorMsg);
        loader = new CustomLoader(this, R.style.TransparentTheme);

        ListView listView = findViewById(R.id.listView);
        // "title" goes to text1 and "text" to text2 of the platform's two-line row layout.
        mAdapter = new SimpleAdapter(this, mRows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(mAdapter);

        // The loader stays up until one of the two callbacks dismisses it.
        loader.show();
        ApiClient.getClient().create(EndPointInterface.class).getOtherOfferDetails(new Preferences(this).get(getString(R.string.user_id)))
                .enqueue(new Callback<OfferListResponse>() {
                    @Override
                    public void onResponse(Call<OfferListResponse> call, Response<OfferListResponse> response) {
                        loader.dismiss();
                        OfferListResponse body = response.body();
                        // Rows are added only for a non-null body whose status is "1" (any letter
                        // case) and whose data list is non-null.
                        if (body != null && "1".equalsIgnoreCase(body.getStatus()) && body.getData() != null) {
                            for (OfferData offer : body.getData()) {
                                Map<String, String> row = new HashMap<>();
                                row.put("title", offer.getTitle());
                                // For example, description "Flat 10% off" and code "SAVE10" give
                                // "Flat 10% off\nCode: SAVE10"; by string concatenation a null
                                // part prints as "null".
                                row.put("text", offer.getDescription() + "\nCode: " + offer.getCouponCode());
                                mRows.add(row);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        // Also covers a successful reply with an empty list, which then shows the
                        // server's message; a missing body, as on a non-2xx response, falls back
                        // to the generic error text.
                        if (mRows.isEmpty()) {
                            errorMsg.setText(body != null ? body.getMessage() : getString(R.string.something_error));
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<OfferListResponse> call, Throwable t) {
                        loader.dismiss();
                        // A transport failure always shows the network message, whatever the
                        // cause.
                        errorMsg.setText(getString(R.string.err_msg_network));
                        noDataView.setVisibility(View.VISIBLE);
                    }
                });
    }
}
