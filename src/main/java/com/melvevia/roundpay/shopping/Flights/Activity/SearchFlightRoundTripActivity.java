/*
 * Sets up a round-trip search screen with two vertical lists, one for departures and one for
 * returns. Each list has its own adapter over an AddressList list, and both lists start empty.
 * onCreate configures the toolbar first, then binds each RecyclerView to its layout manager and
 * adapter. The toolbar's navigation icon closes the screen.
 */
package com.melvevia.roundpay.shopping.Flights.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Api.Object.AddressList;
import com.melvevia.roundpay.shopping.Flights.Adapter.FlightRoundTripSearchListAdapter;
import com.melvevia.roundpay.shopping.R;

import java.util.ArrayList;

public class SearchFlightRoundTripActivity extends AppCompatActivity {
    ArrayList<AddressList> mListsDepart = new ArrayList<>();
    ArrayList<AddressList> mListsReturn = new ArrayList<>();
    RecyclerView mRecyclerViewDepart;
    RecyclerView mRecyclerViewReturn;
    FlightRoundTripSearchListAdapter mAdapterDepart;
    FlightRoundTripSearchListAdapter mAdapterReturn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flight_roundtrip);
        // Runs after setContentView, because it looks up the toolbar and image views in the
        // inflated layout.
        initToolBar();
        mRecyclerViewDepart = findViewById(R.id.departRecyclerView);
        mRecyclerViewReturn = findViewById(R.id.returnRecyclerView);
        mRecyclerViewDepart.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewReturn.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter holds its own list, so changes to mListsDepart affect only the departure
        // view.
        mAdapterDepart = new FlightRoundTripSearchListAdapter(this,mListsDepart);
        mRecyclerViewDepart.setAdapter(mAdapterDepart);
        mAdapterReturn = new FlightRoundTripSearchListAdapter(this,mListsReturn);
        mRecyclerViewReturn.setAdapter(mAdapterReturn);


    }
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView imageView = findViewById(R.id.image);
        // The toolbar layout includes an image that this screen hides.
        imageView.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Search Flight");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Calls finish directly, closing the screen without going through onBackPressed.
              finish();
            }
        });
    }
}
