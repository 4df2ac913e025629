/*
 * Shows a fixed, scrollable list of hotline names and numbers, each row with a call control that
 * opens the phone dialer. onCreate builds the list in code and hands that same list to an inner
 * adapter, which a vertical LinearLayoutManager lays out. It also wires the back image to close
 * the screen. The adapter inflates one row layout per holder and fills its two text views from the
 * entry at the bound position. It also sets a click listener that builds a tel: URI from that
 * entry's number. Rows appear in the order they are added, duplicates included.
 */
package com.myapp.sirajganjcity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public class HOtlineActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Entries in display order. The adapter keeps this same list object, so changing it later
     * would also need the adapter notified before the rows update.
     */
    private List<Hotline> hotlineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotline);

        recyclerView = findViewById(R.id.recyclerView);
        // Without a layout manager the RecyclerView lays out no rows; this one stacks them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Initialize hotline list
        hotlineList = new ArrayList<>();
        // Numbers are stored as display strings in the digits written here, and the same string is
        // later placed into the dialer URI. Several numbers appear on more than one entry, and
        // each entry still gets its own row.
        hotlineList.add(new Hotline("ন্যাশনাল ইমার্জেন্সি সার্ভিস", "৯৯৯"));
        hotlineList.add(new Hotline("৩৩৩ কল সেন্টার", "৩৩৩"));
        hotlineList.add(new Hotline("কৃষি কল সেন্টার", "১৬১২৩"));
        hotlineList.add(new Hotline("প্রবাসীদের জন্য কল সেন্টার (প্রবাসী কল্যাণ ও বৈদেশিক কর্মসংস্থান মন্ত্রণালয়)", "16135"));
        hotlineList.add(new Hotline("গ্রাহক পরামর্শ বক্স (প্রবাসী কল্যাণ ব্যাংক)", "১৬২৬৩"));
        hotlineList.add(new Hotline("জাতীয় মহিলা সংস্থার তথ্য আপাকে জিজ্ঞাসা", "১০৯২২"));
        hotlineList.add(new Hotline("হটলাইন (প্রবাসী কল্যাণ ও বৈদেশিক কর্মসংস্থান মন্ত্রণালয়)", "16135"));
        hotlineList.add(new Hotline("তিতাস গ্যাস ট্রান্সমিশন এন্ড ডিস্ট্রিবিউশন কোম্পানি কল সেন্টার", "১৬৪৯৬"));
        hotlineList.add(new Hotline("নারী ও শিশু নির্যাতন অথবা পাচারের ঘটনা প্রতিরোধে কল সেন্টার", "১০৯"));
        hotlineList.add(new Hotline("১৬২৬৩ নম্বরে কল দিলেই ঘরের সামনে যাবে অ্যাম্বুলেন্স", "১৬২৬৩"));
        hotlineList.add(new Hotline("৩৩৩১ কৃষক বন্ধু ফোন সেবা", "৩৩৩১"));
        hotlineList.add(new Hotline("বিটিসিএল কল সেন্টার", "১৬৪০২"));
        hotlineList.add(new Hotline("সরকারি আইনগত সহায়তায় জাতীয় হেল্প লাইন", "১৬৪৩০"));
        hotlineList.add(new Hotline("তিতাস গ্যাস ট্রান্সমিশন ও ডিস্ট্রিবিউশন কোম্পানি লিমিটেড হট লাইন", "১৬১২৩"));
        hotlineList.add(new Hotline("বাখরাবাদ গ্যাস ডিস্ট্রিবিউশন কোম্পানি লিমিটেড (বিজিডিসিএল) হট লাইন", "১৬৫২৩"));
        hotlineList.add(new Hotline("জালালাবাদ গ্যাস ট্রান্সমিশন অ্যান্ড ডিস্ট্রিবিউশন সিস্টেম লিমিটেড (জেজিটিডিএসএল) হট লাইন", "১৬৫১১"));
        hotlineList.add(new Hotline("পশ্চিমাঞ্চল গ্যাস কোম্পানি লিমিটেড (পি জি সি এল) হট লাইন", "১৬৫১৪"));
        hotlineList.add(new Hotline("কর্ণফুলী গ্যাস ডিস্ট্রিবিউশন কোম্পানি লিমিটেড (কেজিডিসিএল) হট লাইন", "১৬৫১২"));
        hotlineList.add(new Hotline("সুন্দরবন গ্যাস কোম্পানি লিমিটেড (এসজিসিএল) হট লাইন", "১৬৫৩৯"));
        hotlineList.add(new Hotline("বাংলাদেশ ব্যাংকের গ্রাহক অভিযোগ হট লাইন", "১৬২৩৬"));
        hotlineList.add(new Hotline("জাতীয় মানবাধিকার কমিশন হেল্পলাইন নাম্বার", "১৬১০৮"));
        hotlineList.add(new Hotline("দুর্নীতি দমন কমিশন হেল্পলাইন নাম্বার", "১০৬"));
        hotlineList.add(new Hotline("সুখী পরিবার কল সেন্টার", "১৬৭৬৭"));

        // Set adapter
        HotlineAdapter adapter = new HotlineAdapter(hotlineList);
        recyclerView.setAdapter(adapter);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Closing the activity returns to whichever screen launched it.
              finish();
            }
        });
    }

    // Hotline class
    public static class Hotline {
        private String name;
        private String number;

        public Hotline(String name, String number) {
            this.name = name;
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }
    }

    // RecyclerView adapter
    public class HotlineAdapter extends RecyclerView.Adapter<HotlineAdapter.HotlineViewHolder> {
        private List<Hotline> hotlineList;

        public HotlineAdapter(List<Hotline> hotlineList) {
            this.hotlineList = hotlineList;
        }

        @NonNull
        @Override
        public HotlineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotline, parent, false);
            return new HotlineViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HotlineViewHolder holder, int position) {
            Hotline hotline = hotlineList.get(position);
            holder.tvName.setText(hotline.getName());
            holder.tvNumber.setText(hotline.getNumber());
            // The listener is set on every bind because holders are recycled, and replacing it
            // keeps a reused row from dialing the number of the entry it showed before. The lambda
            // captures this position's Hotline object, not the position itself.
            holder.btnCall.setOnClickListener(v -> {
                String phoneNumber = hotline.getNumber();
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is requested.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the list size, which is 23 entries as built in onCreate.
            return hotlineList.size();
        }

        public class HotlineViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvNumber;
            LottieAnimationView btnCall;

            /**
             * Looks up the three views once per inflated row, so binding only sets text and a
             * listener.
             */
            public HotlineViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvHotlineName);
                tvNumber = itemView.findViewById(R.id.tvHotlineNumber);
                btnCall = itemView.findViewById(R.id.call);
            }
        }
    }
}
