/*
 * Shows the help-page layout under a toolbar titled "Help Center", hides the layout's image view,
 * and closes on the toolbar's back arrow.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.roundpay.shopping.R;

/** Opened from the drawer and the account screen; a plain help page. */
public class HelpCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        Toolbar toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.image).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Help Center");
        // The navigation click finishes the activity directly instead of going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
