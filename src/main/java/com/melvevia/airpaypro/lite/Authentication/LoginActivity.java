/*
 * Validates the two login fields in order, then, when a network is available, passes the trimmed
 * user id and untrimmed password to UtilMethods.Login along with a loader. Login's success
 * callback opens HomeDashActivity and finishes this screen. An empty field gets an error and
 * focus, and no network shows a network error message instead.
 */
package com.melvevia.airpaypro.lite.Authentication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.airpaypro.lite.Activities.HomeDashActivity;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.Util.UtilMethods;
import com.melvevia.airpaypro.lite.usefull.CustomLoader;

/**
 * The launcher: user id and password are checked by the server, whose login is stored before the
 * home screen opens.
 */
public class LoginActivity extends AppCompatActivity {

    EditText userId, password;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Created once and handed to Login, which uses it while the request runs.
        loader = new CustomLoader(this, R.style.TransparentTheme);
        userId = findViewById(R.id.userId);
        password = findViewById(R.id.password);
        findViewById(R.id.loginButton).setOnClickListener(v -> login());
    }

    void login() {
        // The id is trimmed, so an id of only spaces counts as empty.
        if (userId.getText().toString().trim().isEmpty()) {
            userId.setError(getString(R.string.fieldEmpty));
            userId.requestFocus();
        } else if (password.getText().toString().isEmpty()) {
            password.setError(getString(R.string.fieldEmpty));
            password.requestFocus();
        } else if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
            UtilMethods.INSTANCE.Login(this, userId.getText().toString().trim(), password.getText().toString(),
                    loader, result -> {
                        startActivity(new Intent(this, HomeDashActivity.class));
                        // Finishing removes the login screen from the back stack, so Back from
                        // home does not return here.
                        finish();
                    });
        } else {
            UtilMethods.INSTANCE.NetworkError(this, getString(R.string.err_msg_network_title),
                    getString(R.string.err_msg_network));
        }
    }
}
