/*
 * Shows a single product listing taken from static fields, which the caller must fill before
 * starting the screen. Glide loads the image, with a placeholder drawable until it arrives. The
 * call button opens the dialer. The map card asks Google Maps to search for the listing's address.
 * Back only finishes the screen.
 */
package com.myapp.sirajganjcity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

/**
 * Shows one listing of a product category from the static fields, which SalerActivity fills
 * before starting this activity, with buttons to dial the seller and search the address in Maps.
 */
public class AllDetaiilsActivity extends AppCompatActivity {

    /**
     * Static, so the values outlive each screen and keep the last listing set until the caller
     * overwrites them. Before any assignment they are empty strings.
     */
    public static String sallerId = "", img = "", titles = "", price = "", des = "", add = "", number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_detaiils);

        TextView title = findViewById(R.id.detailsTitle);
        TextView priceText = findViewById(R.id.detailsPrice);
        TextView description = findViewById(R.id.detailsDescription);
        TextView address = findViewById(R.id.detailsAddress);
        TextView phoneNumber = findViewById(R.id.detailsPhoneNumber);
        ImageView image = findViewById(R.id.detailsImage);
        CardView map = findViewById(R.id.map);

        title.setText(titles);
        // The price and the other labelled fields get fixed Bengali text around the raw value; the
        // value itself is not formatted.
        priceText.setText("মূল্য : " + price + " টাকা");
        description.setText(des);
        address.setText("ঠিকানা : " + add);
        phoneNumber.setText("ফোন নম্বর : " + number);

        Glide.with(this)
                .load(img)
                .placeholder(R.drawable.srgs)
                .into(image);

        findViewById(R.id.call).setOnClickListener(v -> {
            // ACTION_DIAL fills in the number in the dialer without placing the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        });

        map.setOnClickListener(v -> {
            // A geo URI centred at 0,0 with a q parameter makes the map app search for the encoded
            // address text instead of showing a fixed point.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(add)));
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        });

        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
