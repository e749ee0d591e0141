/*
 * Base for the fintech screen tests. Before each test it starts or resets the stub server and
 * clears the login and operator data that the app keeps in memory. Its helpers walk from the
 * manifest's launcher through login to the home dashboard. Robolectric runs the main looper only
 * when told to, so every wait on a server answer goes through StubServer.idleUntil. Started
 * screens are read from Robolectric's record of started intents and then built by hand. SweetAlert
 * dialogs are counted per test, so each call returns a newer one.
 */
package com.melvevia.airpaypro.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.airpaypro.lite.Activities.HomeDashActivity;
import com.melvevia.airpaypro.lite.Util.ApiClient;
import com.melvevia.airpaypro.lite.Util.UtilMethods;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Starts each fintech test from the app's launcher against the stub server.
 */
public abstract class FintechTestBase {

    @Before
    public void startServer() {
        // start also resets the server's state, so each test begins from the seeded data.
        StubServer.start();
        // the app keeps these in memory for the life of the process (one per test here)
        UtilMethods.INSTANCE.loginDataResponse = null;
        UtilMethods.INSTANCE.operatorDataListResponse = null;
    }

    /** The manifest's launcher activity, created and shown. */
    protected Activity launch() {
        // Looks up the launcher the same way the system does: through the package's launch intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its views can be clicked at once.
            return Robolectric.buildActivity(cls, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected void typeAndLogin(Activity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.userId)).setText(userId);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    /** Logs in from the launcher and opens the home screen it starts, its first calls answered. */
    protected HomeDashActivity login(String userId, String password) {
        Activity login = launch();
        typeAndLogin(login, userId, password);
        // Login goes through the server, so the test waits until the login screen has started the
        // next screen.
        Intent home = waitForNext(login);
        assertEquals(HomeDashActivity.class.getName(), home.getComponent().getClassName());
        HomeDashActivity activity = Robolectric.buildActivity(HomeDashActivity.class, home).setup().get();
        // Lets the dashboard's own first calls finish, so later clicks find filled lists.
        settle();
        return activity;
    }

    /** Lets every running fintech call answer, and the calls their answers start. */
    protected static void settle() {
        // Counts the calls still in flight on the OkHttp client behind the app's Retrofit client.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Repeats because idleUntil ends with one more idle, and a callback run there may start a
        // new call. The count is checked again until a pass ends with none running.
        do {
            StubServer.idleUntil(() -> calls.runningCallsCount() == 0);
        } while (calls.runningCallsCount() > 0);
    }

    protected Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the one the
        // poll found instead of polling a second time.
        StubServer.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void assertStarted(Activity activity, Class<?> screen) {
        // Uses up the next started intent and fails with "nothing started" if there is none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** Clicks the item of a list whose text (anywhere in it) is the given one. */
    protected void clickItem(ViewGroup list, String text) {
        // Rows arrive with a server answer, so the test waits for the text first. After the click
        // it idles once so work posted by the click runs.
        StubServer.idleUntil(() -> find(list, text) != null);
        find(list, text).performClick();
        StubServer.idleUntil(() -> true);
    }

    /**
     * Returns the direct child, the whole row, rather than the inner TextView, so the row's click
     * listener is the one that fires.
     */
    private static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean contains(View v, String text) {
        // Matches the whole text exactly, so "Jio" would not match a row reading "Jio Fiber".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * JUnit makes a new instance for each test, so this count starts at zero in every test.
     */
    private int sweetAlertsSeen;

    /** The next SweetAlert dialog shown (after those already returned), once an answer shows one. */
    protected SweetAlertDialog sweetAlert() {
        SweetAlertDialog[] found = new SweetAlertDialog[1];
        StubServer.idleUntil(() -> {
            int count = 0;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Takes the SweetAlert whose position among the shown dialogs is one past those
                // already returned. For example, after one has been returned, the second
                // SweetAlert is taken.
                if (d instanceof SweetAlertDialog && ++count > sweetAlertsSeen) {
                    found[0] = (SweetAlertDialog) d;
                    break;
                }
            }
            return found[0] != null;
        });
        sweetAlertsSeen++;
        return found[0];
    }
}
