/*
 * Sign-in screen. login() checks that both fields are filled and posts them through
 * AccountRequest. Only on a success reply does the callback store the login state, the user id,
 * the name and the image URL, then open HomeActivity and finish. Finishing keeps this screen off
 * the back stack. PersonWorkActivity reads the isRegistered and isLoggedIn flags written here to
 * decide where its admin card leads.
 */
package com.myapp.sirajganjcity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in form: phone number and password. On success it stores the login in "MyAppPrefs" and the
 * user's name and picture in "profiles", then opens HomeActivity.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText phoneInput, passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        phoneInput = findViewById(R.id.phoneNumber);
        passwordInput = findViewById(R.id.password);

        findViewById(R.id.loginButton).setOnClickListener(v -> login());

        // The login screen is finished, so Back from registration does not return to it.
        findViewById(R.id.registerLink).setOnClickListener(v -> {
            startActivity(new Intent(this, RegistrationActivity.class));
            finish();
        });
    }

    private void login() {
        String phoneNumber = phoneInput.getText().toString().trim();
        // The password is trimmed too, so leading or trailing spaces never reach the server.
        String password = passwordInput.getText().toString().trim();

        if (phoneNumber.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "All fields are required.", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone_number", phoneNumber);
        params.put("password", password);

        // Each getString throws when its key is missing, which AccountRequest reports as a parse
        // error. A reply without "user_id" therefore writes nothing. A reply without "name" has
        // already applied MyAppPrefs but writes no profile and does not navigate.
        AccountRequest.post(this, R.string.login, params, reply -> {
            SharedPreferences.Editor editor = getSharedPreferences("MyAppPrefs", MODE_PRIVATE).edit();
            // A successful login also marks the device as registered, so the admin card in
            // PersonWorkActivity skips registration next time.
            editor.putBoolean("isRegistered", true);
            editor.putBoolean("isLoggedIn", true);
            editor.putString("user_id", reply.getString("user_id"));
            editor.apply();

            SharedPreferences.Editor profile = getSharedPreferences("profiles", MODE_PRIVATE).edit();
            profile.putString("user_name", reply.getString("name"));
            profile.putString("user_image_url", reply.getString("image_url"));
            profile.apply();

            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
    }
}
