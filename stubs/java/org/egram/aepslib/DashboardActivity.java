// Stand-in for the AEPS SDK's entry screen (org.egram.aepslib, a device SDK, not rebuilt): a plain
// screen that shows the BC id it was given and returns no transaction (RESULT_CANCELED).
package org.egram.aepslib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DashboardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("AEPS device SDK stand-in: no transaction for BC " + getIntent().getStringExtra("BcId"));
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
