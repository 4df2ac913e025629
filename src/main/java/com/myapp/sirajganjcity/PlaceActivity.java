/*
 * Shows one place from four static strings: its title, description, address and image URL. Glide
 * loads the image with a placeholder. The map card opens a Google Maps search for the address, and
 * the back icon closes the screen.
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

public class PlaceActivity extends AppCompatActivity {


    /**
     * Static and only read here, so the caller must fill them before starting this activity; they
     * keep their values between launches.
     */
    public static String img ="" , titles = "" , des = "" , add = "";
    private CardView map;
    private TextView title, description, address;
    private ImageView promotionImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place);

        // Bind views
        title = findViewById(R.id.detailsTitle);
        description = findViewById(R.id.detailsDescription);
        address = findViewById(R.id.detailsAddress);
        promotionImage = findViewById(R.id.detailsImage);
        map = findViewById(R.id.map);

                title.setText(titles);
                description.setText(des);
                address.setText("Address : " + add);

                // Loads asynchronously and is bound to this activity's lifecycle; the placeholder
                // shows until the image arrives.
                Glide.with(this)
                        .load(img)
                      .placeholder(R.drawable.srgs)
                        .into(promotionImage);


        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        map.setOnClickListener(v -> {
            // A tap does nothing when the address is null or empty.
            if (add != null && !add.isEmpty()) {
                // `geo:0,0?q=` asks the maps app to search the encoded text, for example "Main
                // Road" becomes `q=Main%20Road`.
                String mapUri = "geo:0,0?q=" + Uri.encode(add);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUri));
                // Pinned to the Google Maps package, so no other map app is offered.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });
    }
}
