/*
 * Binds a list of `PrayersFragment.Prayer` entries to horizontal rows inflated from `prayer_item`,
 * each showing a name and a time. It reads the list it was given on every bind, so later edits to
 * that list appear only after a rebind.
 */
package com.myapp.sirajganjcity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PrayerAdapter extends RecyclerView.Adapter<PrayerAdapter.PrayerViewHolder> {

    /**
     * Holds the caller's list itself, not a copy.
     */
    private final List<PrayersFragment.Prayer> prayerList;

    public PrayerAdapter(List<PrayersFragment.Prayer> prayerList) {
        this.prayerList = prayerList;
    }

    @NonNull
    @Override
    public PrayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prayer_item, parent, false);
        return new PrayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrayerViewHolder holder, int position) {
        PrayersFragment.Prayer prayer = prayerList.get(position);
        holder.prayerName.setText(prayer.getName());
        holder.prayerTime.setText(prayer.getTime());
    }

    @Override
    public int getItemCount() {
        return prayerList.size();
    }

    /**
     * Caches both `TextView`s so each row's lookups happen once, not on every bind.
     */
    static class PrayerViewHolder extends RecyclerView.ViewHolder {
        TextView prayerName, prayerTime;

        public PrayerViewHolder(@NonNull View itemView) {
            super(itemView);
            prayerName = itemView.findViewById(R.id.prayerName);
            prayerTime = itemView.findViewById(R.id.prayerTime);
        }
    }
}
