/*
 * Collects name, phone number and password, checks that none is blank and posts them through
 * AccountRequest to the registration URL. Only the post's reply callback writes isRegistered to
 * MyAppPrefs and opens LoginActivity before finishing this screen. The login link makes the same
 * switch to LoginActivity without posting anything.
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
 * Sign-up form: name, phone number and password. A registered user is marked isRegistered and sent
 * to LoginActivity.
 */
public class RegistrationActivity extends AppCompatActivity {

    private EditText nameInput, phoneInput, passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        nameInput = findViewById(R.id.name);
        phoneInput = findViewById(R.id.phoneNumber);
        passwordInput = findViewById(R.id.password);

        findViewById(R.id.registerButton).setOnClickListener(v -> register());

        findViewById(R.id.loginLink).setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }

    /**
     * All three values are trimmed first, so whitespace-only input counts as empty and a password
     * typed as " secret " is sent as "secret".
     */
    private void register() {
        String name = nameInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (name.isEmpty() || phoneNumber.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "All fields are required.", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("phone_number", phoneNumber);
        params.put("password", password);

        // AccountsTest expects a phone number that is already registered to be answered with the
        // server's toast while this screen stays open, so the redirect below is not reached in
        // that case.
        AccountRequest.post(this, R.string.registration, params, reply -> {
            SharedPreferences.Editor editor = getSharedPreferences("MyAppPrefs", MODE_PRIVATE).edit();
            editor.putBoolean("isRegistered", true);
            editor.apply();
            // finish() keeps the form off the back stack, so Back from LoginActivity does not
            // return to it.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }
}
