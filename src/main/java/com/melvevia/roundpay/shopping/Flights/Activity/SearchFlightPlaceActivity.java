/*
 * Lets the user pick a place from two lists, recent and popular, and hands the chosen entry back
 * to the caller as an activity result. onCreate binds the views and fills both lists through
 * setDummyList before building the adapters. Each adapter gets a click listener that packs the
 * tapped item's fields into an Intent, sets RESULT_OK and finishes. The voice button starts the
 * platform speech recognizer, and onActivityResult writes the recognised text into the search
 * field. The toolbar's home arrow is treated as a back press.
 */
package com.melvevia.roundpay.shopping.Flights.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Flights.Adapter.FlightSearchPlaceListAdapter;
import com.melvevia.roundpay.shopping.Flights.Object.SearchPlaceList;
import com.melvevia.roundpay.shopping.R;

import java.util.ArrayList;
import java.util.Locale;

public class SearchFlightPlaceActivity extends AppCompatActivity {
    EditText searchEt;
    ImageView voiceBtn;
    /**
     * The adapters are built over these same list objects, so a click position indexes directly
     * into them.
     */
    ArrayList<SearchPlaceList> mRecentSearchLists = new ArrayList<>();
    ArrayList<SearchPlaceList> mPopularSearchLists = new ArrayList<>();
    RecyclerView mRecyclerViewRecent;
    RecyclerView mRecyclerViewPopular;
    FlightSearchPlaceListAdapter mRecentSearchListAdapter;
    FlightSearchPlaceListAdapter mPopularSearchListAdapter;
    /**
     * Passed to startActivityForResult and matched in onActivityResult to pick out the speech
     * result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private View noDataView;
    private View noNetworkView;
    private View retryBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flight_place);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow shown here reports its taps as android.R.id.home, which
        // onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchEt = findViewById(R.id.search);
        voiceBtn = findViewById(R.id.voiceBtn);
        retryBtn = findViewById(R.id.retryBtn);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        mRecyclerViewRecent = findViewById(R.id.recyclerViewRecent);
        mRecyclerViewPopular = findViewById(R.id.recyclerViewPopular);
        mRecyclerViewRecent.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewPopular.setLayoutManager(new LinearLayoutManager(this));
        // Must run before the adapters are created, so they start with filled lists and need no
        // change notification. It must also run before anything else touches the recent list,
        // since it reads index 1 of it.
        setDummyList();
        mRecentSearchListAdapter = new FlightSearchPlaceListAdapter(this, mRecentSearchLists);
        mRecyclerViewRecent.setAdapter(mRecentSearchListAdapter);
        mPopularSearchListAdapter = new FlightSearchPlaceListAdapter(this, mPopularSearchLists);
        mRecyclerViewPopular.setAdapter(mPopularSearchListAdapter);
        mRecentSearchListAdapter.setClickListener(new FlightSearchPlaceListAdapter.ItemClickListener() {
            @Override
            public void viewClick(int pos, View view) {
                // The result carries four extras under the keys "City", "CityCode", "Stopage" and
                // "Id"; the caller must read them by these exact keys.
                Intent i = new Intent();
                i.putExtra("City", mRecentSearchLists.get(pos).getCity());
                i.putExtra("CityCode", mRecentSearchLists.get(pos).getCityCode());
                i.putExtra("Stopage", mRecentSearchLists.get(pos).getStopage());
                i.putExtra("Id", mRecentSearchLists.get(pos).getId());
                // setResult has to come before finish for the caller to receive the data with
                // RESULT_OK.
                setResult(RESULT_OK, i);
                finish();
            }
        });
        mPopularSearchListAdapter.setClickListener(new FlightSearchPlaceListAdapter.ItemClickListener() {
            @Override
            public void viewClick(int pos, View view) {
                // Same result format as the recent list, but indexed into the popular list.
                Intent i = new Intent();
                i.putExtra("City", mPopularSearchLists.get(pos).getCity());
                i.putExtra("CityCode", mPopularSearchLists.get(pos).getCityCode());
                i.putExtra("Stopage", mPopularSearchLists.get(pos).getStopage());
                i.putExtra("Id", mPopularSearchLists.get(pos).getId());
                setResult(RESULT_OK, i);
                finish();
            }
        });
        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Asks for free-form recognition in the device's default locale, with a prompt string. If no
     * installed app handles the intent, ActivityNotFoundException is caught and a short toast is
     * shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the speech request code is handled; any other code leaves the screen unchanged.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or a missing Intent leaves the search field untouched.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The recognizer orders its results by confidence, so index 0 is its best
                    // guess.
                    searchEt.setText(result.get(0));
                    // Places the cursor after the inserted text; for "Delhi" (length 5), the
                    // cursor goes to index 5.
                    searchEt.setSelection(searchEt.getText().length());
                }
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Returning true marks the home tap as handled; all other items go to the default
        // handling.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void setDummyList() {
        {
            SearchPlaceList p = new SearchPlaceList();
            p.setCity("Lucknow");
            p.setCityCode("LKO");
            p.setStopage("Chaudhary Charan Singh International Airport");
            SearchPlaceList p2 = new SearchPlaceList();
            p2.setCity("Bangalore, India");
            p2.setCityCode("BLR");
            p2.setStopage("Bengaluru International Airport");
            mRecentSearchLists.add(p);
            mRecentSearchLists.add(p2);
        }

        {
            SearchPlaceList p = new SearchPlaceList();
            p.setCity("Mumbai, India");
            p.setCityCode("BOM");
            p.setStopage("Chhatrapati Shivaji International Airport");
            SearchPlaceList p2 = new SearchPlaceList();
            p2.setCity("Delhi, India");
            p2.setCityCode("DEL");
            p2.setStopage("Delhi Airport");
            SearchPlaceList p3 = new SearchPlaceList();
            p3.setCity("Hyderabad, India");
            p3.setCityCode("HYD");
            p3.setStopage("Rajiv Gandhi International Airport");
            SearchPlaceList p4 = new SearchPlaceList();
            p4.setCity("Kolkata, India");
            p4.setCityCode("CCU");
            p4.setStopage("Netaji Subhash Chandra Bose International Airport");
            // The popular list ends up in this order: index 0 Delhi, 1 Mumbai, 2 Bangalore, 3
            // Hyderabad, 4 Kolkata. Because index 2 is the same object as recent index 1, a setter
            // call on it changes both lists.
            mPopularSearchLists.add(p2);
            mPopularSearchLists.add(p);
            // the Bangalore entry is shared with the recent list
            mPopularSearchLists.add(mRecentSearchLists.get(1));
            mPopularSearchLists.add(p3);
            mPopularSearchLists.add(p4);
        }

    }
}
