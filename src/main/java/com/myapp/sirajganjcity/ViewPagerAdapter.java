/*
 * RecyclerView adapter for a pager of images. Each page inflates item_viewpager, and Glide loads
 * the URL at that position into the page's imageView, showing the srgs drawable until the image
 * arrives. The size is read from the shared list on every call, so changes made to it in place
 * appear once the owner notifies the adapter.
 */
package com.myapp.sirajganjcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages of the promotions carousel: one image per URL, loaded with Glide. The list is kept by
 * reference; PromoteFragment refills it in place and then notifies.
 */
public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewHolder> {

    private Context context;
    private List<String> imageList;

    public ViewPagerAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_viewpager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context)
                .load(imageList.get(position))
                .placeholder(R.drawable.srgs)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Caches the page's ImageView so binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
