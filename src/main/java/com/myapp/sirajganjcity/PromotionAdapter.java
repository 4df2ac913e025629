/*
 * Renders each PromotionModel as a row with its image and a clickable text view, and on a click
 * passes every field of that promotion to PromotionDetailsActivity as string extras. The adapter
 * reads the caller's list directly, so its item count and contents are whatever that list holds
 * when the RecyclerView asks.
 */
package com.myapp.sirajganjcity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {
    private List<PromotionModel> promotionList;

    public PromotionAdapter(List<PromotionModel> promotionList) {
        this.promotionList = promotionList;
    }

    @NonNull
    @Override
    public PromotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for each item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promote_item, parent, false);
        return new PromotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionViewHolder holder, int position) {
        // The model is captured for this bind; when a holder is recycled, onBindViewHolder runs
        // again and replaces both the image load and the click listener.
        PromotionModel promotion = promotionList.get(position);

        // Load the image using Glide
        Glide.with(holder.itemView.getContext())
                .load(promotion.getImageUrl())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.promotionImage);

        // Only the click view opens the details screen; taps elsewhere on the row do nothing.
        holder.click.setOnClickListener(v -> {
            // Get the context of the view
            Context context = v.getContext();

            // Create an intent to navigate to PromotionDetailsActivity
            Intent intent = new Intent(context, PromotionDetailsActivity.class);
            // These extra keys must match the names PromotionDetailsActivity reads with
            // getStringExtra; a mismatched key arrives there as null.
            intent.putExtra("id", promotion.getId());
            intent.putExtra("image_url", promotion.getImageUrl());
            intent.putExtra("title", promotion.getTitle());
            intent.putExtra("description", promotion.getDescription());
            intent.putExtra("price", promotion.getPrice());
            intent.putExtra("address", promotion.getAddress());
            intent.putExtra("phone_number", promotion.getPhoneNumber());
            intent.putExtra("facebook_page_link", promotion.getFacebookPageLink());

            // Start the PromotionDetailsActivity
            context.startActivity(intent);

        });
    }

    @Override
    public int getItemCount() {
        return promotionList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each later bind reuses them without
     * another findViewById.
     */
    public static class PromotionViewHolder extends RecyclerView.ViewHolder {
        ImageView promotionImage;
        TextView click, description, price, address, phoneNumber;

        public PromotionViewHolder(@NonNull View itemView) {
            super(itemView);

            // Initialize views
            promotionImage = itemView.findViewById(R.id.offerImage);
            click = itemView.findViewById(R.id.click);
        }
    }
}
