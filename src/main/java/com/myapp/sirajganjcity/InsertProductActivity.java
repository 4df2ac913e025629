/*
 * Form for posting a new listing. The user taps the image to pick a picture through a chooser, and
 * onActivityResult decodes it into a bitmap. uploadProduct checks the fields, the image and the
 * upload flag, then starts from the map params() returns and adds the form values. It posts that
 * map to uploadUrl() behind a modal progress dialog. A success reply finishes the screen. Any
 * other reply, parse failure or Volley error shows a toast and leaves the form filled. params()
 * and uploadUrl() are package-private, not private, and are the only places the endpoint and the
 * extra fields are decided.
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

/**
 * Form that posts a new listing of the category in the static type. SalerActivity sets type and
 * the hints before starting it; each hint labels its field, and a field with an empty hint is hidden.
 */
public class InsertProductActivity extends AppCompatActivity {

    /**
     * Tag for the gallery pick, checked in onActivityResult so that results of other requests are
     * ignored.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    /**
     * Static and set by the caller before each start. Their values persist to the next start
     * unless reassigned.
     */
    public static String type = "", nameHint = "", detailsHint = "", valueHint = "", addressHint = "", numberHint = "";

    ImageView productImage;
    TextInputEditText productName, productDescription, productPrice, productAddress, productNumber;
    /**
     * Stays null until a picture is picked. A cancelled pick leaves the earlier one in place.
     */
    Bitmap bitmap;
    /**
     * Always true in the code shown, so the image check in uploadProduct always applies.
     */
    boolean imageRequired = true;
    private String userId;
    /**
     * Set just before the request is queued and cleared in both the success and error callbacks,
     * so a second tap while a request is pending is refused.
     */
    private boolean isUploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_product);

        productImage = findViewById(R.id.productImage);
        productName = findViewById(R.id.productName);
        productDescription = findViewById(R.id.productDescription);
        productPrice = findViewById(R.id.productPrice);
        productAddress = findViewById(R.id.productAddress);
        productNumber = findViewById(R.id.productNumber);

        showField(R.id.nameInputLayout, nameHint);
        showField(R.id.desInputLayout, detailsHint);
        showField(R.id.feeInputLayout, valueHint);
        showField(R.id.addressInputLayout, addressHint);
        showField(R.id.numberInputLayout, numberHint);

        // Holds null when no user id has been stored by login or registration.
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("user_id", null);

        findViewById(R.id.submitButton).setOnClickListener(v -> uploadProduct());

        productImage.setOnClickListener(v -> chooseImageFromGallery());
    }

    private void showField(int layoutId, String hint) {
        TextInputLayout layout = findViewById(layoutId);
        layout.setHint(hint);
        // An empty hint hides the whole input layout. For example, valueHint "" hides the price
        // field, and its empty text is still posted as product_price.
        layout.setVisibility(hint.isEmpty() ? View.GONE : View.VISIBLE);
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
        // A cancelled pick returns a result code other than RESULT_OK, or null data, and is
        // ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                // Decodes the picked image at full size. An IOException keeps the previous bitmap
                // and only shows a toast.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                productImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Error loading image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 100, then Base64.DEFAULT, which breaks the text into lines. The posted
        // string is therefore much larger than the image file.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    /** Where the form is posted. */
    String uploadUrl() {
        return getString(R.string.insertSalerProduct);
    }

    /** What is posted besides the form's fields: the owner, the category and the image. */
    Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("type", type);
        // The image is encoded as each upload starts, so the latest picked bitmap is used.
        params.put("image", getStringImage(bitmap));
        return params;
    }

    private void uploadProduct() {
        // Values are trimmed, so a field holding only spaces counts as empty in the check below.
        String name = productName.getText().toString().trim();
        String description = productDescription.getText().toString().trim();
        String price = productPrice.getText().toString().trim();
        String address = productAddress.getText().toString().trim();
        String phoneNumber = productNumber.getText().toString().trim();

        // Value and number may be hidden by their hints, so they cannot be required.
        if (type.isEmpty() || name.isEmpty() || description.isEmpty() || address.isEmpty()) {
            Toast.makeText(this, "All fields are required.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked after the field check, so a missing field is reported first.
        if (bitmap == null && imageRequired) {
            Toast.makeText(this, "Please select an image.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked after validation, so a tap during an upload with an invalid form still gets the
        // validation toast.
        if (isUploading) {
            Toast.makeText(this, "Upload in progress. Please wait.", Toast.LENGTH_SHORT).show();
            return;
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Uploading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        isUploading = true;

        // The form values are added to the map params() returns, so that map must be mutable; a
        // HashMap is.
        Map<String, String> params = params();
        params.put("product_title", name);
        params.put("product_description", description);
        params.put("product_price", price);
        params.put("product_address", address);
        params.put("product_phone_number", phoneNumber);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, uploadUrl(),
                response -> {
                    // Both callbacks dismiss the dialog and clear the flag, so the form can be
                    // sent again after a failure.
                    progressDialog.dismiss();
                    isUploading = false;

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "status" key throws, and the broad catch below turns it into
                        // the parse-error toast.
                        if (jsonObject.getString("status").equals("success")) {
                            Toast.makeText(this, "Details uploaded successfully.", Toast.LENGTH_SHORT).show();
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
                return params;
            }
        };

        // Each attempt waits up to 15000 ms; the retry count and backoff keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is built for every upload.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * An error with a server reply shows its status code, for example "Server error: 413".
     * Otherwise a timeout gets its own message, and everything else gets a generic one.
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
