/*
 * Tests the launcher's login screen against the stub server. A good login opens the home
 * dashboard, finishes the login screen, and stores the login answer and the state id in
 * preferences. An empty field, a wrong password, and a missing network each keep the user on the
 * screen with an error.
 */
package com.melvevia.airpaypro.lite.Authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melvevia.airpaypro.lite.Activities.HomeDashActivity;
import com.melvevia.airpaypro.lite.Authentication.dto.LoginResponse;
import com.melvevia.airpaypro.lite.FintechTestBase;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.Util.UtilMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends FintechTestBase {

    @Test
    public void launcherLogsInStoresTheLoginAndOpensHome() {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        // The spaces around the id check that the app trims it: the stored user id is "1001".
        typeAndLogin(login, " 1001 ", "retail@123");
        assertEquals(HomeDashActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The login preference holds the server's login answer as JSON, so it is parsed back with
        // the same DTO.
        LoginResponse stored = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(login), LoginResponse.class);
        assertEquals("1001", stored.getData().getUserID());
        assertEquals("3", stored.getData().getRoleID());
        assertEquals(9, UtilMethods.INSTANCE.getStateIdPref(login));
    }

    @Test
    public void emptyFieldsWrongPasswordAndNoNetworkAreRefused() {
        Activity login = launch();
        typeAndLogin(login, "", "retail@123");
        assertEquals(login.getString(R.string.fieldEmpty), ((EditText) login.findViewById(R.id.userId)).getError());
        typeAndLogin(login, "1001", "");
        assertEquals(login.getString(R.string.fieldEmpty), ((EditText) login.findViewById(R.id.password)).getError());
        // Field errors stop the login before any screen starts.
        assertNull(shadowOf(login).getNextStartedActivity());

        typeAndLogin(login, "1001", "wrong");
        // sweetAlert returns each dialog only once, so the later call for the network error gets
        // the new dialog and not this one.
        assertEquals("Invalid user id or password", sweetAlert().getContentText());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves the stored login empty.
        assertEquals("", UtilMethods.INSTANCE.getLoginPref(login));

        // With no active network, the app shows its network-error dialog and does not log in.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        typeAndLogin(login, "1001", "retail@123");
        assertEquals(login.getString(R.string.err_msg_network_title), sweetAlert().getTitleText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
