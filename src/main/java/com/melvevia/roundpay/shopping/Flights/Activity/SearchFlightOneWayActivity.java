/*
 * An activity that only inflates its layout and sets the bar title; it loads and binds no data
 * itself.
 */
package com.melvevia.roundpay.shopping.Flights.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.roundpay.shopping.R;

/**
 * One-way results screen opened by FlightBookingActivity's search button.
 */
public class SearchFlightOneWayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run before setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flight_oneway);
        setTitle("Search Flight");
    }
}
