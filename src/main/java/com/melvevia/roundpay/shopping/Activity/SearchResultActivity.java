/*
 * Runs a search screen in which each edit to the text box queries the keyword endpoint and refills
 * one shared list. When the box is empty, the list shows recent picks stored in preferences as
 * JSON instead. Tapping an entry saves it to the recent list and opens SearchProductActivity with
 * that entry. Voice input writes the recognized text into the box, so it takes the same
 * text-watcher path as typing. mSearchLists is what the adapter shows, and mRecentSearchLists is
 * the in-memory copy of the stored picks. The no-data and no-network views are switched by whether
 * the shown list is empty after each reply or failure.
 */
package com.melvevia.roundpay.shopping.Activity;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvevia.roundpay.shopping.Adapter.SearchListAdapter;
import com.melvevia.roundpay.shopping.Api.Response.SearchKeywordResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to pick out the speech recognizer's reply.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * The list the adapter displays, holding either live results or a copy of the recent picks; it
     * is cleared and refilled in place so the adapter keeps the same reference.
     */
    ArrayList<SearchKeywordResponse> mSearchLists = new ArrayList<>();
    /**
     * Recent picks, newest first and capped at 10; setRecentData replaces it from preferences and
     * setRecentSearch writes it back.
     */
    ArrayList<SearchKeywordResponse> mRecentSearchLists = new ArrayList<>();
    RecyclerView mRecyclerView;
    SearchListAdapter mSearchListAdapter;
    EditText searchEt;
    ImageView voiceBtn;
    Preferences pref;
    CustomLoader loader;
    private View retryBtn, noDataView, noNetworkView;
    private String userId;
    private CustomAlertDialog mCustomAlertDialog;
    /**
     * The text last seen by the watcher; retry repeats it and late replies are checked against it.
     */
    private String searchString;
    /**
     * Stays false until the first onStart has loaded the recent picks.
     */
    boolean isNotFirstTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = new Preferences(this);
        userId = pref.get(getString(R.string.user_id));
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        searchEt = findViewById(R.id.search);
        voiceBtn = findViewById(R.id.voiceBtn);
        retryBtn = findViewById(R.id.retryBtn);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds mSearchLists itself, so every later change to that list needs
        // notifyDataSetChanged before it shows on screen.
        mSearchListAdapter = new SearchListAdapter(this, mSearchLists);
        mRecyclerView.setAdapter(mSearchListAdapter);

        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });

        mSearchListAdapter.setClickListener(new SearchListAdapter.ItemClickListener() {
            @Override
            public void viewClick(int position, View view) {
                // The tapped entry is recorded first and then passed to the product screen as the
                // SCREEN_DATA extra.
                setRecentSearch(position);
                startActivity(new Intent(SearchResultActivity.this, SearchProductActivity.class).putExtra("SCREEN_DATA", mSearchLists.get(position)).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the query for the text last seen by the watcher.
                getSearchApi(searchString);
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
            public void afterTextChanged(Editable editable) {
                // Every edit lands here, including text set from voice input; a non-empty box
                // queries the server and an emptied box goes back to the recent picks.
                searchString = editable.toString();
                if (searchString.length() > 0) {
                    getSearchApi(editable.toString());
                } else {
                    setRecentData();
                }
            }
        });
    }

    /**
     * Puts the tapped result at the front of the recent list unless an entry with the same keyword
     * id, keyword and subcategory name (text compared ignoring case) is already there; a match
     * keeps its place and nothing is saved. With 10 stored picks a new one makes 11 and the last,
     * oldest one is dropped, so the saved list stays at 10. The whole list is written back as
     * JSON, so it relies on setRecentData having loaded the stored picks in onStart.
     */
    void setRecentSearch(int position) {
        boolean isExist = false;
        for (int i = 0; i < mRecentSearchLists.size(); i++) {
            if (mRecentSearchLists.get(i).getKeywordId() == mSearchLists.get(position).getKeywordId()
                    && mRecentSearchLists.get(i).getKeyword().equalsIgnoreCase(mSearchLists.get(position).getKeyword())
                    && mRecentSearchLists.get(i).getSubcategoryName().equalsIgnoreCase(mSearchLists.get(position).getSubcategoryName())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            mRecentSearchLists.add(0, mSearchLists.get(position));
            if (mRecentSearchLists.size() > 10)
                mRecentSearchLists.remove(mRecentSearchLists.size() - 1);
            pref.set(getString(R.string.recent_search_list), new Gson().toJson(mRecentSearchLists));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recent picks load only on the first start, so returning from the product screen keeps
        // the results and text already showing.
        if (!isNotFirstTime) {
            setRecentData();
            isNotFirstTime = true;
        }
    }

    /**
     * Parses the stored JSON into mRecentSearchLists, copies it into the shown list, and sets the
     * no-data view by whether anything was copied.
     */
    void setRecentData() {
        mRecentSearchLists = new Gson().fromJson(pref.get(getString(R.string.recent_search_list)), new TypeToken<List<SearchKeywordResponse>>() {
        }.getType());
        // If nothing is stored, the displayed list is emptied, so the no-data view shows.
        mSearchLists.clear();
        if (mRecentSearchLists != null && mRecentSearchLists.size() > 0) {
            mSearchLists.addAll(mRecentSearchLists);
        } else
            mRecentSearchLists = new ArrayList<>();
        if (mSearchLists.size() == 0)
            hideShowErrorView(View.VISIBLE, View.GONE);
        else
            hideShowErrorView(View.GONE, View.GONE);
        mSearchListAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the system speech recognizer in free-form mode for the device's default locale; the
     * reply comes back in onActivityResult under REQ_CODE_SPEECH_INPUT.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        // If no installed app handles the recognition intent, a short toast is shown instead.
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry of EXTRA_RESULTS is taken as the spoken text; setting it
                    // fires the text watcher, which runs the search.
                    searchEt.setText(result.get(0));
                    // Moves the cursor to the end so further typing appends to the recognized
                    // text.
                    searchEt.setSelection(searchEt.getText().length());
                }
                break;
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Requests the keyword list for text, passing the permanent website id, and refreshes the
     * shown list from the reply. When offline, or when building the call throws, the list is left
     * as it is and only the no-data view is set by whether the list is empty. On Android, Retrofit
     * runs these callbacks on the main thread, so the views and lists are updated directly.
     */
    public void getSearchApi(String text) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            try {
                Call<ArrayList<SearchKeywordResponse>> call = ApiClient.getClient().create(EndPointInterface.class).getKeywordList(text, pref.getPermanent(getString(R.string.website_id)));
                call.enqueue(new Callback<ArrayList<SearchKeywordResponse>>() {
                    @Override
                    public void onResponse(Call<ArrayList<SearchKeywordResponse>> call, Response<ArrayList<SearchKeywordResponse>> response) {
                        // A reply for text the box no longer holds is dropped.
                        if (!text.equals(searchString)) return;
                        if (response != null) {
                            try {
                                final ArrayList<SearchKeywordResponse> feedDataResponse = response.body();
                                if (feedDataResponse != null) {
                                    // A non-empty reply replaces the list, an empty one shows the
                                    // recent picks instead, and a null body clears the list.
                                    if (feedDataResponse.size() > 0) {
                                        mSearchLists.clear();
                                        mSearchLists.addAll(feedDataResponse);
                                        mSearchListAdapter.notifyDataSetChanged();
                                    } else {
                                        mSearchLists.clear();
                                        mSearchLists.addAll(mRecentSearchLists);
                                        mSearchListAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    mSearchLists.clear();
                                    mSearchListAdapter.notifyDataSetChanged();
                                }
                                // For example, after a null body the list has 0 items, so the
                                // no-data view shows and the no-network view is hidden.
                                if (mSearchLists.size() == 0)
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                else
                                    hideShowErrorView(View.GONE, View.GONE);
                            } catch (Exception e) {
                                if (mSearchLists.size() == 0)
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                else
                                    hideShowErrorView(View.GONE, View.GONE);
                            }
                        } else {
                            if (mSearchLists.size() == 0)
                                hideShowErrorView(View.VISIBLE, View.GONE);
                            else
                                hideShowErrorView(View.GONE, View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<SearchKeywordResponse>> call, Throwable t) {
                        try {
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Only a failed host lookup counts as no network, and the
                                // no-network view shows only while the list is empty; otherwise
                                // both views keep their current state.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (mSearchLists.size() == 0)
                                        hideShowErrorView(View.GONE, View.VISIBLE);
                                } else {
                                    if (mSearchLists.size() == 0)
                                        hideShowErrorView(View.VISIBLE, View.GONE);
                                    else
                                        hideShowErrorView(View.GONE, View.GONE);
                                }
                            } else {
                                if (mSearchLists.size() == 0)
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                else
                                    hideShowErrorView(View.GONE, View.GONE);
                            }

                        } catch (IllegalStateException is) {
                            if (mSearchLists.size() == 0)
                                hideShowErrorView(View.VISIBLE, View.GONE);
                            else
                                hideShowErrorView(View.GONE, View.GONE);
                        }

                    }
                });
            } catch (Exception ioe) {
                if (mSearchLists.size() == 0)
                    hideShowErrorView(View.VISIBLE, View.GONE);
                else
                    hideShowErrorView(View.GONE, View.GONE);
            }
        } else {
            if (mSearchLists.size() == 0)
                hideShowErrorView(View.VISIBLE, View.GONE);
            else
                hideShowErrorView(View.GONE, View.GONE);
        }
    }

    /**
     * Sets both error views in one call, taking View visibility constants such as VISIBLE and
     * GONE.
     */
    void hideShowErrorView(int noDataVisibility, int noNetworkVisibility) {
        noDataView.setVisibility(noDataVisibility);
        noNetworkView.setVisibility(noNetworkVisibility);
    }
}
