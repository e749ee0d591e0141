/*
 * Keeps a cart-count badge in the toolbar menu and routes the cart action: a stored login flag of
 * 1 opens CartDetailActivity, and anything else shows a login warning whose positive button opens
 * LoginActivity. Subclasses own the shared fields. They must create pref and mCustomAlertDialog in
 * onCreate, before the menu or any adapter callback can run. They push counts either through
 * mCartItemCount or through cartUpdate, and both paths end in setupBadge.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.roundpay.shopping.Authentications.LoginActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

/**
 * The cart menu with its count badge and the login warning shared by the product screens; their
 * product adapters call loginDialog() and cartUpdate(int).
 */
public abstract class CartMenuActivity extends AppCompatActivity {
    /**
     * Created by the subclass; here it is read only for the login flag.
     */
    Preferences pref;
    CustomAlertDialog mCustomAlertDialog;
    TextView textCartItemCount;
    int mCartItemCount;

    public void loginDialog() {
        mCustomAlertDialog.LoginWarning("Cancel", "Login", "Login First", "You have to Login to Place Order.", new CustomAlertDialog.DialogCallBack() {
            @Override
            public void onPositiveClick() {
                // SINGLE_TOP reuses a LoginActivity that is already on top of the task instead of
                // stacking a second copy.
                startActivity(new Intent(CartMenuActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    public void cartUpdate(int cCount) {
        mCartItemCount = cCount;
        setupBadge();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        // The cart item uses a custom action view, and taps on such a view do not reach
        // onOptionsItemSelected by themselves, so the listener below forwards them.
        View actionView = menuItem.getActionView();
        // Stays null until the menu is inflated, which is why setupBadge checks it.
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        setupBadge();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    void setupBadge() {
        // A count can arrive before onCreateOptionsMenu has run; it is then only stored, and the
        // call at the end of menu creation draws it.
        if (textCartItemCount != null) {
            // Counts are capped for display: 42 shows "42", while 100 or 150 show "99+". A count
            // of 0 hides the badge.
            textCartItemCount.setText(mCartItemCount < 100 ? "" + mCartItemCount : "99+");
            textCartItemCount.setVisibility(mCartItemCount == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_cart) {
            // Only the value 1 counts as logged in; any other stored value gets the warning.
            if (pref.getInt(getString(R.string.is_login)) == 1)
                startActivity(new Intent(this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            else
                loginDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
