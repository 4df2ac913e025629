/*
 * Collects a person's details and a gallery photo, then posts them to a server. The form's fields
 * are shaped by the static `type`. `onCreate` binds the views, reads the saved user id and hides
 * or relabels fields for the current `type`. Tapping the image opens a picker, and
 * `onActivityResult` keeps the decoded `Bitmap`. Submit validates the input, shows a blocking
 * dialog, raises `isUploading` and queues a POST carrying a base64 JPEG. Both the response and
 * error callbacks dismiss the dialog and clear the flag. Only a JSON `status` of "success" closes
 * the screen.
 */
package com.myapp.sirajganjcity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonWorkAdminActivity extends AppCompatActivity {

    /**
     * Request code that `onActivityResult` checks to recognise the picker's result.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    private ImageView personImage;
    private TextInputEditText personName, personExperience, personDescription, personSalary, personPhoneNumber, personAddress;
    private TextInputEditText personType;

    /**
     * Stays null until a picture decodes; the upload refuses to start while it is null.
     */
    private Bitmap bitmap;
    private String userId;
    private String uploadUrl = "";
    /**
     * Set just before the request is queued and cleared in both callbacks, so a second submit
     * during a request is turned away.
     */
    private boolean isUploading = false;
    private RequestQueue requestQueue;
    /**
     * Static, so it must be set before this screen starts and it keeps its value across launches.
     * `onCreate` reads it to shape the form, and it is sent as the "type" param. An empty value
     * blocks the upload.
     */
    public static String type = "";
    private TextInputLayout des, experience, fee;
    TextInputLayout add, number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_work_admin);
        // Owned by this activity and stopped in `onDestroy`.
        requestQueue = Volley.newRequestQueue(this);

        personImage = findViewById(R.id.productImage);
        personName = findViewById(R.id.productName);
        personExperience = findViewById(R.id.experience);
        personDescription = findViewById(R.id.productDescription);
        personSalary = findViewById(R.id.productPrice);
        personPhoneNumber = findViewById(R.id.productNumber);
        personAddress = findViewById(R.id.productAddress);
        fee = findViewById(R.id.feeInputLayout);
        des = findViewById(R.id.desInputLayout);
        experience = findViewById(R.id.experinceInputLayout);
        add = findViewById(R.id.addressInputLayout);
        number = findViewById(R.id.numberInputLayout);


        // Get user ID from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // Null when nothing was saved under "user_id"; the value goes into the request params
        // unchanged.
        userId = sharedPreferences.getString("user_id", null);

        // "police" hides the description and fee layouts and relabels the rest. "blood" hides only
        // fee, relabels, and puts a sample hint in the experience field itself. "uddokta" and
        // "freelancer" hide only fee. Any other type keeps the layout's defaults.
        if(type.equals("police")){

            des.setVisibility(View.GONE);
            fee.setVisibility(View.GONE);
            experience.setHint("পদবি");
            add.setHint("ঠিকানা দিন ");
            number.setHint("নম্বর দিন");

        }else if(type.equals("blood")){

            experience.setHint("রক্তের গ্রুপ লিখুন , (+,-) উল্লেখ করে দিবেন ");
            des.setHint("আপনার সম্পর্ক লিখুন ");
            personExperience.setHint("A+");
            fee.setVisibility(View.GONE);
        }else if(type.equals("uddokta") || type.equals("freelancer")){
            fee.setVisibility(View.GONE);
        }

        findViewById(R.id.submitButton).setOnClickListener(v -> uploadPersonDetails());

        personImage.setOnClickListener(v -> chooseImageFromGallery());
    }

    private void chooseImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser wraps the GET_CONTENT intent, and its result returns to `onActivityResult`
        // tagged with `PICK_IMAGE_REQUEST`.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes fall through, so any earlier bitmap is kept.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                // Decodes the full-size image; if this throws, `bitmap` keeps its previous value.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                personImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Error loading image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compresses at JPEG quality 100, then encodes with `Base64.DEFAULT`, which breaks lines every
     * 76 characters. The text is about 4/3 the JPEG size.
     */
    private String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    private void uploadPersonDetails() {
        String name = personName.getText().toString().trim();
        String experience = personExperience.getText().toString().trim();
        String description = personDescription.getText().toString().trim();
        String salary = personSalary.getText().toString().trim();
        String phoneNumber = personPhoneNumber.getText().toString().trim();
        String address = personAddress.getText().toString().trim();

        // Despite the message, only type, name, experience and address are required. Description,
        // salary and phone may be empty and are then sent as empty strings.
        if (type.isEmpty() || name.isEmpty() || experience.isEmpty() || address.isEmpty()) {
            Toast.makeText(this, "All fields are required.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (bitmap == null) {
            Toast.makeText(this, "Please select an image.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isUploading) {
            Toast.makeText(this, "Upload in progress. Please wait.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Not cancelable, so it blocks the screen until one of the callbacks dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Uploading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        isUploading = true;

        // The endpoint comes from the `adminpersonWork` string resource.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.adminpersonWork),
                response -> {
                    progressDialog.dismiss();
                    isUploading = false;

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "status" key or a non-JSON body throws and ends in the
                        // parse-error toast.
                        if (jsonObject.getString("status").equals("success")) {
                            Toast.makeText(this, "Details uploaded successfully.", Toast.LENGTH_SHORT).show();
                            // Closes only on success; on any other outcome the form stays filled
                            // so the user can submit again.
                            finish();
                        } else {
                            String message = jsonObject.optString("message", "Upload failed.");
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error parsing response.", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    isUploading = false;
                    handleError(error);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("type", type);
                params.put("name", name);
                params.put("experience", experience);
                params.put("description", description);
                params.put("salary", salary);
                params.put("phone_number", phoneNumber);
                params.put("address", address);
                params.put("image", getStringImage(bitmap)); // Send base64-encoded image
                return params;
            }
        };

        // 15-second initial timeout with Volley's default retry count and backoff, so a timed-out
        // POST may be sent more than once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * A response status code wins over everything else. The timeout message shows only when no
     * response arrived, and any other failure gets the generic text.
     */
    private void handleError(VolleyError error) {
        if (error.networkResponse != null) {
            Toast.makeText(this, "Server error: " + error.networkResponse.statusCode, Toast.LENGTH_SHORT).show();
        } else if (error instanceof TimeoutError) {
            Toast.makeText(this, "Request timed out. Please try again.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "An unexpected error occurred.", Toast.LENGTH_SHORT).show();
        }
    }
}
