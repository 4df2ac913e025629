/*
 * Shows a searchable grid or list of listings for one category, fetched from a server by the
 * static type, and lets the poster of a listing edit or delete it. onCreate sets up the grid,
 * search box and add button from static fields that this class only reads, and onResume fetches
 * again. fetchDataFromServer fills itemList and copies it into filteredList; filterList narrows
 * filteredList, which ItemAdapter renders by reference. Tapping a card opens a details screen, a
 * place screen or a dialog, depending on nameShow and type. Long-press and the dialog's owner
 * section work only when the stored user_id matches the listing's user_id, and a successful delete
 * triggers a fetch.
 */
package com.myapp.sirajganjcity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalerActivity extends AppCompatActivity {

    /**
     * These act as configuration for the whole screen and are shared by every instance. Nothing in
     * this class assigns them, so they hold whatever was set before the activity starts. An empty
     * string turns a feature off: an empty hight means two columns and the pr layout, an empty
     * nameShow hides name and address on cards and makes a tap open the details screen, and an
     * empty valueHint hides prices.
     */
    public static String searchTitle = "";
    public static String hight = "";
    public static String nameShow = "";
    public static String comment = "";
    /**
     * Category key that is appended to the fetch URL and compared with literal strings to choose
     * labels, the add button's visibility and where a tap leads.
     */
    static String type = "";
    public static String nameHint = "";
    public static String detailsHint = "";
    public static String valueHint = "";
    public static String addressHint = "";
    public static String numberHint = "";

    /**
     * Add button; clicking it goes through navigateToNextScreen.
     */
    CardView admin;

    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    /**
     * itemList holds the last server result in order. filteredList is the subset on screen and is
     * the same list the adapter was given, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<Item> itemList;
    private List<Item> filteredList;
    private SearchView searchView;
    /**
     * Set by the search box's focus listener so onBackPressed can tell whether a back press should
     * only leave the search.
     */
    private boolean isSearchViewFocused = false;
    private RequestQueue requestQueue;

    /**
     * Logged-in user's id from preferences, or null when none is stored; it is compared with each
     * listing's user_id to allow owner actions.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler);
        // One queue per activity instance, used by both fetch and delete and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        // Initialize SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);

        // Retrieve userId from SharedPreferences
        userId = sharedPreferences.getString("user_id", null);

        recyclerView = findViewById(R.id.recycler_view);

        // A non-empty hight switches to a single column; onBindViewHolder then shows the ps layout
        // instead of pr.
        if (hight.isEmpty()) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        }

        itemList = new ArrayList<>();

        filteredList = new ArrayList<>();
        // The adapter keeps this list, so later changes to filteredList only need
        // notifyDataSetChanged.
        adapter = new ItemAdapter(filteredList);

        recyclerView.setAdapter(adapter);

        searchView = findViewById(R.id.search_view);
        // Must run after searchView is looked up; it registers the text and focus listeners.
        setupSearchView();

        // Set the search title
        searchView.setQueryHint(searchTitle);

        admin = findViewById(R.id.admin);

        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToNextScreen();
            }
        });

        // Hides the add button for place, upozila, current and fire. For every other type the
        // button keeps the visibility the layout gives it.
        if (type.equals("place") || type.equals("upozila")) {
            admin.setVisibility(View.GONE);
        } else if (type.equals("current")) {
            admin.setVisibility(View.GONE);
        } else if (type.equals("fire")) {
            admin.setVisibility(View.GONE);
        }

        // Fetch data from the server
        fetchDataFromServer(type);
    }

    /**
     * Loads every listing of the given category and replaces both lists with the result. The URL
     * is the salerProduct string resource with the type appended, so type job gives that base
     * followed directly by job. The response must be a JSON object with a products array; each
     * element becomes an Item, and optString defaults fill absent fields, so a missing
     * product_price becomes 0 and a missing id becomes N/A. Called from onCreate, from onResume
     * and after a successful delete.
     */
    private void fetchDataFromServer(String type) {

        LottieAnimationView progress = findViewById(R.id.progress);

        // Shown only when the server returns an empty products array.
        TextView noDataText = findViewById(R.id.no_data_text);

        // Show the progress animation
        progress.setVisibility(View.VISIBLE);
        // Any earlier empty-state message is hidden while the request is pending.
        noDataText.setVisibility(View.GONE);

        // Create the request URL with the type parameter
        String url = getString(R.string.salerProduct) + type;

        // Request a JSON response from the provided URL
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null,
                response -> {
                    // Hide the progress animation when data is loaded
                    progress.setVisibility(View.GONE);
                    // A missing products key throws JSONException, which the catch below turns
                    // into a toast.
                    try {
                        // Clear the current lists
                        itemList.clear();
                        // Both lists are emptied before refilling, so a fetch replaces the rows
                        // rather than adding to them.
                        filteredList.clear();

                        // Extract the "products" array from the JSON response
                        JSONArray productsJsonArray = response.getJSONArray("products");

                        // Check if the products array is empty
                        if (productsJsonArray.length() == 0) {
                            // Show the "No Data" TextView
                            noDataText.setVisibility(View.VISIBLE);
                            // Still notifies the adapter so rows from a previous load disappear.
                            adapter.notifyDataSetChanged();
                        } else {
                            // Hide the "No Data" TextView
                            noDataText.setVisibility(View.GONE);

                            // Iterate through the array and create Item objects
                            for (int i = 0; i < productsJsonArray.length(); i++) {
                                JSONObject productObject = productsJsonArray.getJSONObject(i);
                                String id = productObject.optString("id", "N/A");
                                // This local shadows the activity's userId field inside the loop
                                // only; it is the poster's id stored on the Item.
                                String userId = productObject.optString("user_id", "N/A");
                                String imageUrl = productObject.optString("product_image_url", "");
                                String title = productObject.optString("product_title", "No Title");
                                String description = productObject.optString("product_description", "No Description");
                                String address = productObject.optString("product_address", "No Address");
                                String price = productObject.optString("product_price", "0");
                                String phoneNumber = productObject.optString("product_phone_number", "N/A");

                                itemList.add(new Item(id, userId, imageUrl, title, description, address, price, phoneNumber));
                            }

                            // Update the filteredList and notify the adapter
                            filteredList.addAll(itemList);
                            // The shown list starts as the full result; filtering runs only when
                            // the query text changes or is submitted.
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reports a failure to read the products array or one of its elements.
                        Toast.makeText(getApplicationContext(), "Error parsing data.", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // Hide the progress animation on error
                    progress.setVisibility(View.GONE);
                    // The Volley error subclass picks the toast text. Any other error, such as a
                    // ParseError from a body that is not JSON, gets the generic message. Every
                    // case is logged with the throwable.
                    if (error instanceof NetworkError) {
                        Toast.makeText(getApplicationContext(), "Network error. Please check your internet connection.", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getApplicationContext(), "Server error. Please try again later.", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(getApplicationContext(), "Request timed out. Please try again.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "An unexpected error occurred.", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("SalerActivity", "Error fetching data: ", error);
                }
        );

        // Add the request to the RequestQueue
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Asks the server to delete one listing by id. The id is sent as the form field product_id in
     * a POST body built by getParams, and the reply must be JSON with status and message strings.
     * Only status success counts: the list is then fetched again so the row disappears; otherwise
     * the server's message appears in the toast.
     */
    private void deleteProduct(int productId) {

        final LottieAnimationView progress = findViewById(R.id.progress);

        // Show the progress animation
        progress.setVisibility(View.VISIBLE);

        // Define the API endpoint
        String deleteUrl = getString(R.string.deleteSalerProduct);

        // Create a StringRequest with POST method
        StringRequest deleteRequest = new StringRequest(Request.Method.POST, deleteUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hide the progress animation
                        progress.setVisibility(View.GONE);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // getString throws when a key is absent, so a reply without status or
                            // message goes to the catch and shows the parse error toast.
                            String status = jsonResponse.getString("status");
                            String message = jsonResponse.getString("message");
                            // equals is case-sensitive, so only the exact lowercase success
                            // counts.
                            if (status.equals("success")) {
                                // Show success message
                                Toast.makeText(SalerActivity.this, "Product deleted successfully!", Toast.LENGTH_SHORT).show();
                                // Reload the list so the deleted product disappears
                                fetchDataFromServer(type);
                            } else {
                                // Show error message
                                Toast.makeText(SalerActivity.this, "Failed to delete product: " + message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SalerActivity.this, "Error parsing response", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hide the progress animation
                        progress.setVisibility(View.GONE);
                        Toast.makeText(SalerActivity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Add the product_id parameter
                Map<String, String> params = new HashMap<>();
                // The int is turned back into text because form parameters are strings.
                params.put("product_id", String.valueOf(productId));
                return params;
            }
        };

        // Add the request to the RequestQueue
        requestQueue.add(deleteRequest);
    }



    /**
     * Both submitting and each keystroke filter the list again. Both return false, so the
     * SearchView still performs its default handling.
     */
    private void setupSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterList(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterList(newText);
                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            // The flag follows the search box's focus, whether it gains or loses it.
            isSearchViewFocused = hasFocus;
        });
    }

    /**
     * Rebuilds filteredList from itemList, keeping items whose title or price contains the query,
     * ignoring case. For example, query 15 keeps an item priced 1500 and one titled Room 15. An
     * empty query keeps every item, because every string contains the empty string. Price is
     * matched as stored text, so 1,500 would not match 1500.
     */
    private void filterList(String query) {
        filteredList.clear();
        for (Item item : itemList) {
            if (item.getTitle().toLowerCase().contains(query.toLowerCase()) ||
                    item.getPrice().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // While searching, a back press only leaves the search: it clears focus and empties the
        // query, which calls onQueryTextChange with an empty string and restores the full list. A
        // back press outside search closes the activity.
        if (isSearchViewFocused) {
            searchView.clearFocus();
            searchView.setQuery("", false);
            isSearchViewFocused = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so inserts, edits and deletes made in other screens
        // show up; on first start it follows the call made in onCreate.
        super.onResume();
        // Fetch data from the server
        fetchDataFromServer(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatchers of the queue created in onCreate, so the queue processes no
        // further requests after the activity is gone.
        requestQueue.stop();
    }

    /**
     * Routes the add button by stored flags, in order: a user who is not registered goes to
     * registration, a registered user who is not logged in goes to login, and only a logged-in
     * user reaches the insert screen. For example, isRegistered true and isLoggedIn false opens
     * LoginActivity. A missing flag reads as false.
     */
    private void navigateToNextScreen() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        boolean isRegistered = sharedPreferences.getBoolean("isRegistered", false);
        boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);

        // Pass the type values to InsertProductActivity
        Intent intent;
        if (!isRegistered) {
            intent = new Intent(this, RegistrationActivity.class);
        } else if (!isLoggedIn) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            // The category and field hints go to the insert screen through its static fields,
            // which must be set before it starts.
            InsertProductActivity.type = type;
            InsertProductActivity.nameHint= nameHint;
            InsertProductActivity.detailsHint = detailsHint;
            InsertProductActivity.valueHint = valueHint;
            InsertProductActivity.addressHint = addressHint;
            InsertProductActivity.numberHint = numberHint;

            intent = new Intent(this, InsertProductActivity.class);
        }
        startActivity(intent);
        // finish removes this screen, so leaving the next screen does not return here; reopening
        // it runs onCreate again.
        finish();
    }

    /**
     * Renders filteredList, which it holds by reference. Every card inflates both a pr and a ps
     * layout and shows one of them, depending on hight.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        private List<Item> itemList;

        public ItemAdapter(List<Item> itemList) {
            this.itemList = itemList;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the item layout
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product_sale, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * Visibility, text and listeners are set on every bind because holders are recycled and
         * would otherwise keep the previous item's state and click targets.
         */
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Bind data to the views
            final Item item = itemList.get(position);

            // Matches the column count chosen in onCreate: one column shows ps, two columns show
            // pr.
            if (!hight.isEmpty()) {
                holder.ps.setVisibility(View.VISIBLE);
                holder.pr.setVisibility(View.GONE);
            } else {
                holder.pr.setVisibility(View.VISIBLE);
                holder.ps.setVisibility(View.GONE);
            }

            // Load image using Glide
            Glide.with(SalerActivity.this)
                    .load(item.getImageUrl())
                    .into(holder.itemImage);

            // Both image views get the same picture because either layout may be the visible one.
            Glide.with(SalerActivity.this)
                    .load(item.getImageUrl())
                    .into(holder.img);

            if (nameShow.isEmpty()) {
                holder.itemNames.setVisibility(View.GONE);
                holder.itemadd.setVisibility(View.GONE);
            } else {
                holder.itemNames.setVisibility(View.VISIBLE);
                holder.itemadd.setVisibility(View.VISIBLE);
            }

            // valueHint sets the default price visibility; the type branch below can still hide it
            // for current, resturent and hospital.
            if (valueHint.isEmpty()) {
                holder.itemPrice.setVisibility(View.GONE);
                holder.itemPrice2.setVisibility(View.GONE);
            } else {
                holder.itemPrice.setVisibility(View.VISIBLE);
                holder.itemPrice2.setVisibility(View.VISIBLE);
            }

            // Set text for titles
            holder.itemNames.setText(item.getTitle());
            holder.itemadd.setText(item.getAddress());

            // The label prefix depends on the type and is written into both price views. vara,
            // hotel and home share a label, and any unlisted type gets a generic one. The price
            // appears as the server sent it, so a missing price shows as 0.
            if (type.equals("job")) {
                holder.itemPrice.setText("আনুমানিক বেতন: " + item.getPrice() + " টাকা");
                holder.itemPrice2.setText("আনুমানিক বেতন: " + item.getPrice() + " টাকা");
            } else if (type.equals("vara")) {
                holder.itemPrice.setText("ভাড়া: " + item.getPrice() + " টাকা");
                holder.itemPrice2.setText("ভাড়া: " + item.getPrice() + " টাকা");
            } else if (type.equals("hotel") || type.equals("home")) {
                holder.itemPrice.setText("ভাড়া: " + item.getPrice() + " টাকা");
                holder.itemPrice2.setText("ভাড়া: " + item.getPrice() + " টাকা");
            } else if (type.equals("landsell")) {
                holder.itemPrice.setText("প্রতি একর: " + item.getPrice() + " টাকা");
                holder.itemPrice2.setText("প্রতি একর: " + item.getPrice() + " টাকা");
            } else if (type.equals("current") || type.equals("resturent") || type.equals("hospital")) {
                holder.itemPrice.setVisibility(View.GONE);
                holder.itemPrice2.setVisibility(View.GONE);
            } else if (type.equals("bus")) {
                holder.itemPrice.setText("টিকেট ফী : " + item.getPrice() + " টাকা");
                holder.itemPrice2.setText("টিকেট ফী : " + item.getPrice() + " টাকা");
            } else {
                holder.itemPrice.setText("মূল্য -: " + item.getPrice() + " টাকা");
                holder.itemPrice2.setText("মূল্য -: " + item.getPrice() + " টাকা");
            }

            // Long-press acts only for the listing's poster; returning false for others leaves the
            // event unconsumed. A null userId, meaning none is stored, never matches.
            holder.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Check if the current user is the product owner
                    if (userId != null && userId.equals(item.userId)) {
                        // Allow long press
                        showCustomDialog(item);  // Show the dialog or any action when long press is valid
                        return true;
                    } else {
                        // Disable long press
                        return false;
                    }
                }
            });

            // Same owner check for the card in the other layout, which is a separate view.
            holder.view2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Check if the current user is the product owner
                    if (userId != null && userId.equals(item.userId)) {
                        // Allow long press
                        showCustomDialog(item);  // Show the dialog or any action when long press is valid
                        return true;
                    } else {
                        // Disable long press
                        return false;
                    }
                }
            });

            // Handle click to show dialog with details
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tap routing: an empty nameShow opens the details screen and passes the item
                    // through its static fields. Place, upozila, union and gram open the place
                    // screen with image, title, description and address only. Every other case
                    // shows the dialog.
                    if (nameShow.isEmpty()) {
                        AllDetaiilsActivity.sallerId = item.getId();
                        AllDetaiilsActivity.img = item.getImageUrl();
                        AllDetaiilsActivity.titles = item.getTitle();
                        AllDetaiilsActivity.price = item.getPrice();
                        AllDetaiilsActivity.des = item.getDescription();
                        AllDetaiilsActivity.add = item.getAddress();
                        AllDetaiilsActivity.number = item.getPhoneNumber();
                        Intent intent = new Intent(SalerActivity.this, AllDetaiilsActivity.class);
                        startActivity(intent);
                    } else if (type.equals("place") || type.equals("upozila") ||
                            type.equals("union")||type.equals("gram")) {
                        PlaceActivity.img = item.getImageUrl();
                        PlaceActivity.titles = item.getTitle();
                        PlaceActivity.des = item.getDescription();
                        PlaceActivity.add = item.getAddress();
                        Intent intent = new Intent(SalerActivity.this, PlaceActivity.class);
                        startActivity(intent);
                    } else {
                        // Show dialog
                        showCustomDialog(item);
                    }
                }
            });

            // Handle click to show dialog with details
            holder.view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing for the card in the other layout.
                    if (nameShow.isEmpty()) {
                        AllDetaiilsActivity.sallerId = item.getId();
                        AllDetaiilsActivity.img = item.getImageUrl();
                        AllDetaiilsActivity.titles = item.getTitle();
                        AllDetaiilsActivity.price = item.getPrice();
                        AllDetaiilsActivity.des = item.getDescription();
                        AllDetaiilsActivity.add = item.getAddress();
                        AllDetaiilsActivity.number = item.getPhoneNumber();
                        Intent intent = new Intent(SalerActivity.this, AllDetaiilsActivity.class);
                        startActivity(intent);
                    } else if (type.equals("place") || type.equals("upozila") ||
                            type.equals("union")||type.equals("gram")) {
                        PlaceActivity.img = item.getImageUrl();
                        PlaceActivity.titles = item.getTitle();
                        PlaceActivity.des = item.getDescription();
                        PlaceActivity.add = item.getAddress();
                        Intent intent = new Intent(SalerActivity.this, PlaceActivity.class);
                        startActivity(intent);
                    } else {
                        // Show dialog
                        showCustomDialog(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, so the row count follows the current search.
            return itemList.size();
        }

        /**
         * Builds a details dialog for one item. The price starts visible or hidden according to
         * valueHint, then the type branch sets its label or hides it. vara has no branch here, so
         * it gets the generic label, unlike in the list. fire only hides the description and sets
         * no price text.
         */
        private void showCustomDialog(Item item) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SalerActivity.this);
            LayoutInflater inflater = LayoutInflater.from(SalerActivity.this);
            View dialogView = inflater.inflate(R.layout.dialog_product_details, null);

            ImageView dialogImage = dialogView.findViewById(R.id.dialog_image);
            TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
            TextView dialogDescription = dialogView.findViewById(R.id.dialog_description);
            TextView dialogAddress = dialogView.findViewById(R.id.dialog_address);
            TextView dialogPrice = dialogView.findViewById(R.id.dialog_price);
            TextView dialogNumber = dialogView.findViewById(R.id.dialog_number);
            TextView dialogUserId =dialogView.findViewById(R.id.user_id);
            TextView dialogId =dialogView.findViewById(R.id.id);

            TextView dialogMap =dialogView.findViewById(R.id.map);
            TextView dialogCall =dialogView.findViewById(R.id.call);
            TextView dialogDelete =dialogView.findViewById(R.id.delete);
            TextView dialogEdit =dialogView.findViewById(R.id.edit);

            if (valueHint.isEmpty()) {
                dialogPrice.setVisibility(View.GONE);
            } else {
                dialogPrice.setVisibility(View.VISIBLE);
            }

            Glide.with(SalerActivity.this)
                    .load(item.getImageUrl())
                    .into(dialogImage);
            dialogTitle.setText(item.getTitle());
            dialogDescription.setText("বিবরণ : " + item.getDescription());
            dialogAddress.setText("ঠিকানা : " + item.getAddress());

            if (type.equals("job")) {
                dialogPrice.setText("আনুমানিক বেতন: " + item.getPrice() + " টাকা");
            } else if (type.equals("hotel") || type.equals("home")) {
                dialogPrice.setText("ভাড়া: " + item.getPrice() + " টাকা");
            } else if (type.equals("landsell")) {
                dialogPrice.setText("প্রতি একর: " + item.getPrice() + " টাকা");
            } else if (type.equals("bus")) {
                dialogPrice.setText("টিকেট ফী : " + item.getPrice() + " টাকা");
            } else if (type.equals("current") || type.equals("resturent") || type.equals("hospital")) {
                dialogPrice.setVisibility(View.GONE);
            } else if (type.equals("fire")) {
                dialogDescription.setVisibility(View.GONE);
            } else {
                dialogPrice.setText("পণ্যের মূল্য -: " + item.getPrice() + " টাকা");
            }

            dialogNumber.setText("ফোন নম্বর : " + item.getPhoneNumber());
            dialogUserId.setText("User ID: " + item.getUserId());
            dialogId.setText("ID: " + item.getId());

            AlertDialog dialog = builder.setView(dialogView).create();
            // The transparent window background lets the inflated layout draw its own background.
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            // Call, map and delete dismiss the dialog after acting; edit dismisses it first.
            dialogCall.setOnClickListener(v -> {
                String num = item.getPhoneNumber();
                // Open the phone dialer
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                callIntent.setData(Uri.parse("tel:" + num));
                startActivity(callIntent);
                dialog.dismiss();
            });

            dialogMap.setOnClickListener(v -> {
                String add = item.getAddress();
                // Create an intent to show the location in Google Maps
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(add));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps"); // Ensure the Google Maps app is used
                startActivity(mapIntent);
                dialog.dismiss();
            });

            dialogDelete.setOnClickListener(v -> {
                String pid = item.getId();
                // The id string is parsed to an int; a non-numeric id makes Integer.parseInt throw
                // NumberFormatException.
                deleteProduct(Integer.parseInt(pid));
                dialog.dismiss();
            });

            dialogEdit.setOnClickListener(v -> {
                // Dismiss the current dialog before navigating
                dialog.dismiss();

                // Prepare data to pass to UpdateProductActivity
                UpdateProductActivity.type = type;
                // The hints and type go to the update screen through its static fields, while the
                // item's own values travel as intent extras.
                UpdateProductActivity.nameHint = nameHint;
                UpdateProductActivity.detailsHint = detailsHint;
                UpdateProductActivity.valueHint = valueHint;
                UpdateProductActivity.addressHint = addressHint;
                UpdateProductActivity.numberHint = numberHint;

                // Create an intent to navigate to UpdateProductActivity
                Intent intent = new Intent(SalerActivity.this, UpdateProductActivity.class);

                // Pass the current item details to the UpdateProductActivity
                intent.putExtra("productId", item.getId());
                intent.putExtra("productTitle", item.getTitle());
                intent.putExtra("productDescription", item.getDescription());
                intent.putExtra("productPrice", item.getPrice());
                intent.putExtra("productAddress", item.getAddress());
                intent.putExtra("productPhoneNumber", item.getPhoneNumber());
                intent.putExtra("productImageUrl", item.getImageUrl());

                // Start the activity
                startActivity(intent);
            });

            String itemid = item.getUserId();

            // The coustomize section is visible only to the poster, the same check the long-press
            // uses; a null stored userId hides it.
            LinearLayout coustomizeLayout = dialogView.findViewById(R.id.coustomize);
            // Check if the current user is the product owner
            if (userId != null && userId.equals(itemid)) {
                coustomizeLayout.setVisibility(View.VISIBLE);
            } else {
                coustomizeLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Holds both card variants. view and pr look up the same pr id and so are the same layout,
         * while view2 is the views card.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView itemImage, img;
            TextView itemPrice, itemPrice2;
            TextView itemNames, itemadd;
            LinearLayout view,ps,pr;
            CardView view2;

            public ItemViewHolder(View itemView) {
                super(itemView);
                itemImage = itemView.findViewById(R.id.item_image);
                itemPrice = itemView.findViewById(R.id.item_price);
                view = itemView.findViewById(R.id.pr);
                itemNames = itemView.findViewById(R.id.item_names);
                itemadd = itemView.findViewById(R.id.item_add);
                ps = itemView.findViewById(R.id.ps);
                pr = itemView.findViewById(R.id.pr);
                view2 = itemView.findViewById(R.id.views);
                img = itemView.findViewById(R.id.img);
                itemPrice2 = itemView.findViewById(R.id.item_price2);
            }
        }
    }

    /**
     * Immutable record of one listing built from one products element. Every field is text,
     * including id and price, either as the server sent it or as a default filled it.
     */
    static class Item {
        private String id;
        private String userId;
        private String imageUrl; // URL for the image
        private String title;
        private String description;
        private String address;
        private String price;
        private String phoneNumber;

        public Item(String id, String userId, String imageUrl, String title, String description, String address, String price, String phoneNumber) {
            this.id = id;
            this.userId = userId;
            this.imageUrl = imageUrl;
            this.title = title;
            this.description = description;
            this.address = address;
            this.price = price;
            this.phoneNumber = phoneNumber;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getAddress() {
            return address;
        }

        public String getPrice() {
            return price;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

}
