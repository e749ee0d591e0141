/*
 * Shared set-up for the shop's order, account and wallet tests. Before each test it starts or
 * resets the stub server, creates the shop's Preferences over the Robolectric application, and
 * stores the permanent website id. Signing in is left to subclasses. The helpers build activities,
 * read views and RecyclerView rows, wait for SweetAlert dialogs by their text, and read OTP data
 * straight from the server's admin endpoint.
 */
package com.melvevia.roundpay.shopping.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Shared set-up of the orders/account/wallet tests: a signed-in shop customer and view helpers. */
public abstract class AccountTestBase {
    protected Context context;
    protected Preferences pref;

    @Before
    public void startServer() {
        // Resetting the server here means any state a test changed through the shop API lasts only
        // for that test.
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        pref = new Preferences(context);
        // Stored as permanent, so a logout that clears the session data leaves it in place.
        pref.setPermanent(context.getString(R.string.website_id), "1");
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity the screen started; by name, as some screens it opens belong to other modules. */
    protected static Intent next(Activity a, String expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Compares the simple class name only, removing everything up to the last dot. For
        // example, a.b.LoginActivity becomes LoginActivity. This also uses up the intent, and with
        // no started screen it fails with a null pointer.
        assertEquals(expected, next.getComponent().getClassName().replaceAll(".*\\.", ""));
        return next;
    }

    protected static RecyclerView list(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // Under Robolectric a RecyclerView binds no rows until it is measured and laid out. A 1080
        // by 4000 layout binds every row that fits in that height.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected static int count(Activity a, int id) {
        return list(a, id).getAdapter().getItemCount();
    }

    protected static View row(Activity a, int id, int pos) {
        // Unbound positions give no view holder, so asking for a row beyond the laid-out height
        // fails with a null pointer.
        return list(a, id).findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until a SweetAlert dialog with this text has been shown, and gives it back. */
    protected static SweetAlertDialog alert(String text) {
        try {
            // On a timeout, the generic message is replaced with the text sought and the content
            // of every SweetAlert shown so far.
            StubServer.idleUntil(() -> shownAlert(text) != null);
        } catch (AssertionError e) {
            StringBuilder seen = new StringBuilder();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof SweetAlertDialog) seen.append(" [").append(((SweetAlertDialog) d).getContentText()).append(']');
            }
            throw new AssertionError("no alert \"" + text + "\"; shown:" + seen);
        }
        return shownAlert(text);
    }

    private static SweetAlertDialog shownAlert(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Needs an exact match, so a dialog with no content text never matches.
            if (d instanceof SweetAlertDialog && text.equals(((SweetAlertDialog) d).getContentText())) {
                return (SweetAlertDialog) d;
            }
        }
        return null;
    }

    protected static void confirm(SweetAlertDialog alert) {
        // Uses the SweetAlert library's own id for its confirm button.
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /**
     * Each call asks the server again, so it returns the newest OTP, and the two helpers read
     * fields of that same answer.
     */
    protected static String lastOtp() throws Exception {
        return new JSONObject(StubServer.post("admin/lastOtp")).getString("otp");
    }

    protected static String lastOtpReference() throws Exception {
        return new JSONObject(StubServer.post("admin/lastOtp")).getString("referenceId");
    }

    /**
     * Sends the shop path through StubServer.post, so it goes out as a POST. The answer must be a
     * JSON object.
     */
    protected static JSONObject get(String path) throws Exception {
        return new JSONObject(StubServer.post("shop/" + path));
    }
}
