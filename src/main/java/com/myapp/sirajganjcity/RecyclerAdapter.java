/*
 * Shows a list of Item objects as grid cells, each with a title and an image, and turns a tap on a
 * cell into navigation. RecyclerView calls onCreateViewHolder to inflate a cell and cache its two
 * views in a ViewHolder, then onBindViewHolder to fill the cell from itemList and attach a click
 * listener. The listener picks a destination only from the cell's adapter position, not from the
 * Item. It writes static fields on SalerActivity, PersonWorkActivity or MainActivity, then starts
 * that activity. Those static fields are global state shared by every click, so a field that a
 * branch leaves unset keeps its initial value or whatever an earlier click wrote.
 */
package com.myapp.sirajganjcity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The order of itemList matters: the entry at index 0 must be the cell meant for switch case 0,
 * and so on, because the click routing never reads the Item itself.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

  /**
   * Used both to get a LayoutInflater and as the origin of every Intent and startActivity call, so
   * it must stay valid for as long as cells can be tapped.
   */
  private Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so later
     * changes to the list appear only after the adapter is notified.
     */
    private List<Item> itemList;

    public RecyclerAdapter(Context context, List<Item> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the root layout params of grid_item be resolved against the grid.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // RecyclerView passes a position between 0 and getItemCount() - 1, so get stays in range
        // here.
        Item item = itemList.get(position);

        holder.itemTitle.setText(item.getTitle());
        // getImageResId must return a drawable resource id; setImageResource loads it on the UI
        // thread during binding.
        holder.itemImage.setImageResource(item.getImageResId());


        // setOnClickListener replaces any earlier listener when a recycled holder is rebound, so a
        // tap always acts on the position from the latest bind.
        holder.itemView.setOnClickListener(v -> {

            Intent i;  // Intent declare করা

            // Each case writes the target's static fields first and builds the Intent after, so
            // all values are in place before startActivity runs. Example: a tap on the cell at
            // position 3 sets type to "job" plus its own labels, and opens SalerActivity.
            switch (position) {
                case 0: // gamsa
                    SalerActivity.type = "gamsa";
                    // hint() fills in the rest of the SalerActivity labels with the generic
                    // product wording and sets hight and nameShow to empty strings; type was set
                    // just above and hint() leaves it alone.
                    hint();
                    i = new Intent(context, SalerActivity.class);
                    break;

                case 1:  // lungi
                    SalerActivity.type = "lungi";
                    hint();
                    i = new Intent(context, SalerActivity.class);
                    break;

                case 2: // sari
                    SalerActivity.type = "sari";
                    hint();
                    i = new Intent(context, SalerActivity.class);
                    break;

                case 3: // job
                    SalerActivity.type = "job";
                    // Instead of calling hint(), this branch writes every label itself and sets
                    // hight and nameShow to "ok". It does not assign comment, so comment keeps its
                    // initial value or what the last hint() call left.
                    SalerActivity.nameHint = "জবের নাম";
                    SalerActivity.detailsHint = "জবের বিবরণ";
                    SalerActivity.valueHint = "জবের বেতন কত হতে পারে";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "কাজের নাম অথবা বেতন লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;

                case 4: // shop
                    SalerActivity.type = "shop";
                    hint();
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 5:
                    // Only weburls is written before MainActivity opens; the SalerActivity and
                    // PersonWorkActivity fields stay as they were.
                    MainActivity.weburls = "https://cityportal.example/city%20app/website/news.html";
                    i = new Intent(context, MainActivity.class);
                    break;


                case 6:
                    // PersonWorkActivity branches set just type and searchTitle; any other static
                    // field of that class keeps its earlier value.
                    PersonWorkActivity.type = "teacher";
                    PersonWorkActivity.searchTitle = "নাম অথবা বিষয় লিখে সার্চ করুন";
                    i = new Intent(context, PersonWorkActivity.class);
                    break;


                case 7:
                    PersonWorkActivity.type = "doctor";
                    PersonWorkActivity.searchTitle = "নাম অথবা রোগের নাম লিখে সার্চ করুন";
                    i = new Intent(context, PersonWorkActivity.class);
                    break;

                case 8:
                    PersonWorkActivity.type = "team";
                    PersonWorkActivity.searchTitle = "নাম অথবা বিষয় লিখে সার্চ করুন";
                    i = new Intent(context, PersonWorkActivity.class);
                    break;

                case 9:
                    PersonWorkActivity.type = "lawyer";
                    PersonWorkActivity.searchTitle = "নাম অথবা বিষয় লিখে সার্চ করুন";
                    i = new Intent(context, PersonWorkActivity.class);
                    break;

                case 10:
                    PersonWorkActivity.type = "journalist";
                    PersonWorkActivity.searchTitle = "নাম অথবা বিষয় লিখে সার্চ করুন";
                    i = new Intent(context, PersonWorkActivity.class);
                    break;

                case 11:
                    PersonWorkActivity.type = "blood";
                    PersonWorkActivity.searchTitle = "নাম অথবা রক্তের গ্রুপ লিখে সার্চ করুন";
                    i = new Intent(context, PersonWorkActivity.class);
                    break;

                case 12:
                    PersonWorkActivity.type = "police";
                    PersonWorkActivity.searchTitle = "নাম অথবা থানা লিখে সার্চ করুন";
                    i = new Intent(context, PersonWorkActivity.class);
                    break;


                case 13:
                    // Follows the same full-assignment pattern as the job branch, with hotel
                    // wording; comment is again left untouched.
                    SalerActivity.type = "hotel";
                    SalerActivity.nameHint = "হোটেলের নাম";
                    SalerActivity.detailsHint = "হোটেলের বিবরণ";
                    SalerActivity.valueHint = "হোটেলের ফী কত";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম অথবা ভাড়া লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 14:
                    SalerActivity.type = "home";
                    SalerActivity.nameHint = "বাড়ির নাম";
                    SalerActivity.detailsHint = "বাড়ির বিবরণ";
                    SalerActivity.valueHint = "মাসিক ফী কত";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম অথবা ভাড়া লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 15:
                    // The landsell entry gets its own labels here rather than hint(), although it
                    // is also a priced listing.
                    SalerActivity.type = "landsell";
                    SalerActivity.nameHint = "আপনার নাম";
                    SalerActivity.detailsHint = "জমির বিবরণ";
                    SalerActivity.valueHint = "প্রতি একর মূল্য";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম অথবা মূল্য লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 16:
                    SalerActivity.type = "hospital";
                    SalerActivity.nameHint = "hospital নাম";
                    SalerActivity.detailsHint = "hospital বিবরণ";
                    // valueHint is assigned an empty string here, as in several later branches,
                    // instead of a label.
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 17:
                    SalerActivity.type = "resturent";
                    SalerActivity.nameHint = "রেস্টুরেন্টের নাম";
                    SalerActivity.detailsHint = "রেস্টুরেন্টের বিবরণ";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 18: // bus
                    SalerActivity.type = "bus";
                    SalerActivity.nameHint = "বাসের নাম";
                    SalerActivity.detailsHint = "বিবরণ";
                    // This valueHint starts with a space; the string is passed on exactly as
                    // written.
                    SalerActivity.valueHint = " টিকেট ফী কত";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম অথবা ভাড়া লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 19:
                    // Same route as position 5: only weburls changes, with a different web
                    // address.
                    MainActivity.weburls = "https://cityportal.example/city%20app/website/train.html";
                    i = new Intent(context, MainActivity.class);
                    break;


                case 20:
                    // In this branch searchTitle is assigned after hight and nameShow; the order
                    // inside a branch does not matter because every write finishes before
                    // startActivity.
                    SalerActivity.type = "ammulence";
                    SalerActivity.nameHint = "নাম";
                    SalerActivity.detailsHint = "বিবরণ";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    SalerActivity.searchTitle = "নাম লিখে সার্চ করুন";
                    i = new Intent(context, SalerActivity.class);
                    break;

                case 21:
                    SalerActivity.type = "fire";
                    SalerActivity.nameHint = "অফিসের নাম";
                    SalerActivity.detailsHint = "অফিসের বিবরণ";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    SalerActivity.searchTitle = "নাম লিখে সার্চ করুন";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 22:
                    PersonWorkActivity.type = "mistiri";
                    PersonWorkActivity.searchTitle = "নাম অথবা বিষয় লিখে সার্চ করুন";
                    i = new Intent(context, PersonWorkActivity.class);
                    break;


                case 23:
                    // No static fields are written for this screen and the Intent carries no
                    // extras, so HOtlineActivity opens with nothing set by this adapter.
                    i = new Intent(context, HOtlineActivity.class);
                    break;


                case 24: // garden
                    SalerActivity.type = "garden";
                    // Uses the generic product labels through hint(), like positions 0, 1, 2, 4,
                    // 26 and 34.
                    hint();
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 25:
                    SalerActivity.type = "diagonistic";
                    SalerActivity.nameHint = "ডায়গনিস্টিক এর নাম";
                    SalerActivity.detailsHint = "ডায়গনিস্টিক এর সেবার বিবরণ";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 26: // old
                    SalerActivity.type = "old";
                    hint();
                    i = new Intent(context, SalerActivity.class);
                    break;

                case 27:
                    SalerActivity.type = "vara";
                    SalerActivity.nameHint = "কি ভাড়া দিতে চান";
                    SalerActivity.detailsHint = "ভাড়ার বিবরণ লিখুন";
                    SalerActivity.valueHint = "ভাড়া কত";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 28: // school
                    SalerActivity.type = "school";
                    SalerActivity.nameHint = "বিদ্যালয় এর নাম";
                    SalerActivity.detailsHint = "বিদ্যালয় সম্পর্কে লিখুন";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;

                case 29: // college
                    SalerActivity.type = "college";
                    SalerActivity.nameHint = "কলেজ এর নাম";
                    SalerActivity.detailsHint = "কলেজ সম্পর্কে লিখুন";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 30: // madrasha
                    SalerActivity.type = "madrasa";
                    SalerActivity.nameHint = "মাদ্রাসা এর নাম";
                    SalerActivity.detailsHint = "মাদ্রাসা সম্পর্কে লিখুন";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.searchTitle = "নাম লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 31:
                    SalerActivity.type = "upozila";
                    SalerActivity.nameHint = "উপজেলার নাম";
                    SalerActivity.detailsHint = "উপজেলার বিবরণ";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    // numberHint is set to an empty string here and in the branches for positions
                    // 32, 33 and 37.
                    SalerActivity.numberHint = "";
                    SalerActivity.searchTitle = "উপজেলার নাম লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 32:
                    SalerActivity.type = "union";
                    SalerActivity.nameHint = "ইউনিয়নের নাম";
                    SalerActivity.detailsHint = "ইউনিয়নের বিবরণ";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "";
                    SalerActivity.searchTitle = "ইউনিয়নের নাম লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 33:
                    SalerActivity.type = "gram";
                    SalerActivity.nameHint = "গ্রামের নাম";
                    SalerActivity.detailsHint = "গ্রামের বিবরণ";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "";
                    SalerActivity.searchTitle = "গ্রামের নাম লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 34: // food
                    SalerActivity.type = "food";
                    hint();
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 35:
                    PersonWorkActivity.type = "uddokta";
                    PersonWorkActivity.searchTitle = "নাম অথবা বিষয় লিখে সার্চ করুন";
                    i = new Intent(context, PersonWorkActivity.class);
                    break;


                case 36:
                    PersonWorkActivity.type = "freelancer";
                    PersonWorkActivity.searchTitle = "নাম অথবা বিষয় লিখে সার্চ করুন";
                    i = new Intent(context, PersonWorkActivity.class);
                    break;


                case 37:
                    // Like positions 31 to 33, this branch assigns empty strings to both valueHint
                    // and numberHint.
                    SalerActivity.type = "place";
                    SalerActivity.nameHint = "স্থানের নাম";
                    SalerActivity.detailsHint = "স্থানের বিবরণ";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "";
                    SalerActivity.searchTitle = "নাম লিখে সার্চ করুন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 38:
                    SalerActivity.type = "current";
                    SalerActivity.nameHint = "বিদ্যুৎ অফিসের নাম";
                    SalerActivity.detailsHint = "বিদ্যুৎ অফিসের বিবরণ";
                    SalerActivity.valueHint = "";
                    SalerActivity.addressHint = "ঠিকানা দিন";
                    SalerActivity.numberHint = "নাম্বার দিন";
                    SalerActivity.hight = "ok";
                    SalerActivity.nameShow = "ok";
                    SalerActivity.searchTitle = "নাম/এলাকা লিখে সার্চ করুন";
                    i = new Intent(context, SalerActivity.class);
                    break;


                case 39:
                    // Last routed position; any position from 40 upward falls through to default.
                    MainActivity.weburls = "https://cityportal.example/city%20app/website";
                    i = new Intent(context, MainActivity.class);
                    break;


                default:
                    // Returning here skips startActivity, so cells at position 40 or higher do
                    // nothing when tapped.
                    return;
            }
            // Every case above either assigns i or returns, which Java's definite assignment rule
            // requires here; a new case that forgets to assign i will not compile.
            context.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        // The grid shows one cell per list entry; entries at position 40 or higher still display
        // but are not routed by the click listener.
        return itemList.size();
    }

    /**
     * Caches the two child views once per inflated cell, so binding does not repeat findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;
        ImageView itemImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in grid_item; otherwise findViewById returns null and setText or
            // setImageResource in onBindViewHolder throws.
            itemTitle = itemView.findViewById(R.id.item_title);
            itemImage = itemView.findViewById(R.id.item_image);
        }
    }


    /**
     * Resets the SalerActivity labels to the generic product wording used by positions 0, 1, 2, 4,
     * 24, 26 and 34. Unlike the custom branches, it also assigns comment, and it sets hight and
     * nameShow to empty strings where those branches use "ok". type is not touched, so callers set
     * it separately.
     */
    private void hint(){
        SalerActivity.nameHint = "পণ্যের নাম";
        SalerActivity.detailsHint = "পণ্যের বিবরণ";
        SalerActivity.valueHint = "পণ্যের মূল্য";
        SalerActivity.addressHint = "ঠিকানা দিন";
        SalerActivity.numberHint = "নাম্বার দিন";
        SalerActivity.searchTitle = "নাম অথবা মূল্য লিখে সার্চ করুন";
        SalerActivity.hight = "";
        SalerActivity.comment = "coment";
        SalerActivity.nameShow="";
    }

}
