/*
 * Checks that both password fields are filled, then posts them through AccountRequest with the
 * user_id that login saved in MyAppPrefs; the reply callback only closes the screen. Both values
 * are trimmed, so surrounding spaces are not sent as part of either password.
 */
package com.myapp.sirajganjcity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the signed-in user's password: old and new password are posted with the stored user_id.
 */
public class UpdatePasswordActivity extends AppCompatActivity {

    private EditText oldPasswordInput, newPasswordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);

        oldPasswordInput = findViewById(R.id.oldPassword);
        newPasswordInput = findViewById(R.id.newPassword);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.updateButton).setOnClickListener(v -> updatePassword());
    }

    private void updatePassword() {
        String oldPassword = oldPasswordInput.getText().toString().trim();
        String newPassword = newPasswordInput.getText().toString().trim();

        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            Toast.makeText(this, "All fields are required.", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The id is read when the button is tapped, not in onCreate, so it reflects the login
        // stored at that moment.
        params.put("user_id", getSharedPreferences("MyAppPrefs", MODE_PRIVATE).getString("user_id", ""));
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);

        // AccountsTest expects a wrong old password to be answered with the server's toast while
        // the screen stays open, and an accepted change to toast and finish.
        AccountRequest.post(this, R.string.updatePassword, params, reply -> finish());
    }
}
