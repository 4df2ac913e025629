package com.myapp.sirajganjcity;

import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * InsertProductActivity's form for editing one's own listing: filled from the extras that
 * SalerActivity's edit button passes, posted to updateSalerProduct, a new image optional.
 */
public class UpdateProductActivity extends InsertProductActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageRequired = false;

        Intent intent = getIntent();
        productName.setText(intent.getStringExtra("productTitle"));
        productDescription.setText(intent.getStringExtra("productDescription"));
        productPrice.setText(intent.getStringExtra("productPrice"));
        productAddress.setText(intent.getStringExtra("productAddress"));
        productNumber.setText(intent.getStringExtra("productPhoneNumber"));

        Glide.with(this)
                .load(intent.getStringExtra("productImageUrl"))
                .placeholder(R.drawable.srgs)
                .into(productImage);
    }

    @Override
    String uploadUrl() {
        return getString(R.string.updateSalerProduct);
    }

    /** The listing's id, and the image only when a new one was picked. */
    @Override
    Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", getIntent().getStringExtra("productId"));
        if (bitmap != null) params.put("image", getStringImage(bitmap));
        return params;
    }
}
