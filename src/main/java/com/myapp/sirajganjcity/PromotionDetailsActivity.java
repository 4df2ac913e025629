/*
 * Shows one promotion whose fields arrive as string extras, then offers three actions on it:
 * dialing the phone number, opening the page link with whichever app handles it, and searching the
 * address in Google Maps. Each action runs only when its value is non-null and non-empty;
 * otherwise a tap does nothing.
 */
package com.myapp.sirajganjcity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

public class PromotionDetailsActivity extends AppCompatActivity {

    private TextView title, description, price, address, phoneNumber;
    private ImageView promotionImage,  call, fb;
    private CardView map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_details);

        // Initialize views
        title = findViewById(R.id.detailsTitle);
        description = findViewById(R.id.detailsDescription);
        price = findViewById(R.id.detailsPrice);
        address = findViewById(R.id.detailsAddress);
        phoneNumber = findViewById(R.id.detailsPhoneNumber);
        promotionImage = findViewById(R.id.detailsImage);
        call = findViewById(R.id.call);
        fb = findViewById(R.id.fb);
        map = findViewById(R.id.map);

        // Get data from intent
        Intent intent = getIntent();
        // Each value is null when the matching extra is missing from the intent.
        String id = intent.getStringExtra("id");
        String imageUrl = intent.getStringExtra("image_url");
        String promotionTitle = intent.getStringExtra("title");
        String promotionDescription = intent.getStringExtra("description");
        String promotionPrice = intent.getStringExtra("price");
        String promotionAddress = intent.getStringExtra("address");
        String promotionPhoneNumber = intent.getStringExtra("phone_number");
        String promotionFb = intent.getStringExtra("facebook_page_link");

        // Set data to views
        title.setText(promotionTitle);
        description.setText(promotionDescription);
        // String concatenation turns null into the text "null", so a missing price shows as "Price
        // : null", while title and description, set directly, show empty text instead.
        price.setText("Price : "+promotionPrice);
        address.setText("Address : "+promotionAddress);
        phoneNumber.setText("Phon Number : "+promotionPhoneNumber);

        // Load image using Glide
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.srgs)
                .into(promotionImage);

        //Call setOnClickListener
        call.setOnClickListener(v -> {
            if (promotionPhoneNumber != null && !promotionPhoneNumber.isEmpty()) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves the call to
                // the user, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + promotionPhoneNumber));
                startActivity(callIntent);
            }
        });

        //Fb setOnClickListener
        fb.setOnClickListener(v -> {
            if (promotionFb != null && !promotionFb.isEmpty()) {
                Intent fbIntent = new Intent(Intent.ACTION_VIEW);
                // The link is parsed as given, so its scheme decides which app receives it; an
                // https link, for example, goes to a browser or any app registered for that
                // address.
                fbIntent.setData(Uri.parse(promotionFb));
                startActivity(fbIntent);
            }
        });

        // Set click listener for the map CardView
        map.setOnClickListener(v -> {
            if (promotionAddress != null && !promotionAddress.isEmpty()) {
                // Uri.encode escapes the free-text address for the query, so a space becomes %20;
                // geo:0,0 with a q parameter asks the map app to search for the text rather than
                // show fixed coordinates.
                String mapUri = "geo:0,0?q=" + Uri.encode(promotionAddress);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUri));
                // Restricts delivery to the Google Maps app, so no other map app is offered for
                // this intent.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });


        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the activity below it, which is the promotions
                // list when opened from PromotionAdapter.
                finish();
            }
        });
    }
}
