// Stand-in for the AEPS SDK's entry screen (org.egram.aepslib, a device SDK, not rebuilt): a plain
// screen where the person at it picks a balance inquiry or a cash withdrawal (amount typed in) and
// gets back RESULT_OK with the transaction in the SDK's result shape. No bank is reached: the
// customer's account is this screen's own, opening at 10000.00 for the app's run, and each
// withdrawal takes from it.
package org.egram.aepslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Random;

public class DashboardActivity extends Activity {
    private static double balance = 10000;
    private final Random random = new Random();
    private EditText amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("AEPS device SDK stand-in for BC " + getIntent().getStringExtra("BcId"));
        amount = new EditText(this);
        amount.setHint("Amount");
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button inquiry = new Button(this);
        inquiry.setText("Balance Inquiry");
        inquiry.setOnClickListener(v -> answer("BalanceInquiryActivity", "Balance_Details", balance));
        Button withdrawal = new Button(this);
        withdrawal.setText("Cash Withdrawal");
        withdrawal.setOnClickListener(v -> {
            String typed = amount.getText().toString();
            if (typed.isEmpty()) {
                amount.setError("Enter an amount");
                return;
            }
            balance -= Double.parseDouble(typed);
            answer("CashWithdrawalActivity", "Amount", Double.parseDouble(typed));
        });
        layout.addView(text);
        layout.addView(amount);
        layout.addView(inquiry);
        layout.addView(withdrawal);
        setContentView(layout);
    }

    private void answer(String transactionType, String amountKey, double value) {
        try {
            String message = transactionType.equals("BalanceInquiryActivity") ? "Balance fetched" : "Cash withdrawn";
            JSONObject transaction = new JSONObject()
                    .put("Message", message)
                    .put("StatusCode", "001")
                    .put("RRN", String.format(Locale.US, "%012d", (long) (random.nextDouble() * 1e12)))
                    .put("CustNo", getIntent().getStringExtra("Phone1"))
                    .put("bankmessage", "Approved")
                    .put("Stan_no", String.format(Locale.US, "%06d", random.nextInt(1000000)))
                    .put(amountKey, String.format(Locale.US, "%.2f", value));
            setResult(RESULT_OK, new Intent()
                    .putExtra("TransactionType", transactionType)
                    .putExtra("StatusCode", "001")
                    .putExtra("Message", message)
                    .putExtra("Response", new JSONArray().put(transaction).toString()));
            finish();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
