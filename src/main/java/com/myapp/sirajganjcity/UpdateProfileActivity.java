/*
 * Lets the user change name and picture. onCreate fills the form from the "profiles" preferences,
 * a tap on the picture opens a gallery chooser whose result arrives in onActivityResult and is
 * kept in bitmap, and the update button posts the form. The bitmap field is the only link between
 * picking and posting, so a failed or cancelled pick leaves the earlier choice, or none, in place.
 * After the server answers, its own name and image_url, not the typed values, are written back
 * before the screen closes.
 */
package com.myapp.sirajganjcity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Edits the stored name and picture. The picture is picked from the gallery and sent as Base64
 * JPEG only when a new one was chosen; the reply's name and image_url go to "profiles", where
 * ProfileFragment reads them.
 */
public class UpdateProfileActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult so that only the chooser's result is handled here.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    private CircleImageView profileImage;
    private EditText nameInput;
    /**
     * Null until a picture loads; while it is null, updateProfile posts no image.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);

        profileImage = findViewById(R.id.profileimg);
        nameInput = findViewById(R.id.name);

        SharedPreferences profiles = getSharedPreferences("profiles", MODE_PRIVATE);
        nameInput.setText(profiles.getString("user_name", ""));
        Glide.with(this)
                .load(profiles.getString("user_image_url", "N/A"))
                .placeholder(R.drawable.profile)
                .into(profileImage);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        profileImage.setOnClickListener(v -> chooseImageFromGallery());
        findViewById(R.id.updateButton).setOnClickListener(v -> updateProfile());
    }

    private void chooseImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns a result code other than RESULT_OK or no data, and is
        // ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                profileImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Error loading image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Encodes at full JPEG quality and with Base64.DEFAULT, which breaks the text into lines.
     */
    private String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    private void updateProfile() {
        Map<String, String> params = new HashMap<>();
        // user_id comes from MyAppPrefs, where login stores it, not from the "profiles" file that
        // this screen edits.
        params.put("user_id", getSharedPreferences("MyAppPrefs", MODE_PRIVATE).getString("user_id", ""));
        // No field is checked on this screen; the trimmed name is posted as it stands.
        params.put("name", nameInput.getText().toString().trim());
        if (bitmap != null) {
            params.put("image", getStringImage(bitmap));
        }

        // Stores the reply's values so ProfileFragment shows what the server kept; AccountsTest
        // expects image_url to contain /uploads/ after a new picture.
        AccountRequest.post(this, R.string.updateProfile, params, reply -> {
            SharedPreferences.Editor editor = getSharedPreferences("profiles", MODE_PRIVATE).edit();
            editor.putString("user_name", reply.getString("name"));
            editor.putString("user_image_url", reply.getString("image_url"));
            editor.apply();
            finish();
        });
    }
}
