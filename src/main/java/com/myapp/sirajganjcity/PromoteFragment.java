/*
 * Builds a promotions screen from two server responses: a ViewPager2 carousel of banner images and
 * a single-column list of promotion entries. onCreateView sets up both containers with empty data,
 * then calls fetchImagesFromServer and fetchPromotionsData; the first creates the Volley
 * RequestQueue that the second adds to, so that call order is required. Volley delivers both
 * responses on the main thread, where they share one progress animation and fill their lists in
 * place. onDestroyView cancels whatever is still pending and stops the queue.
 */
package com.myapp.sirajganjcity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoteFragment extends Fragment {

    private ViewPager2 viewPager;
    private ViewPagerAdapter adapter;
    private static final String TAG = "PromoteFragment";
    private List<String> imageList;

    private RecyclerView recyclerView;
    private List<PromotionModel> promotionList;
    private PromotionAdapter promotionAdapter;

    private LottieAnimationView progress;

    private RequestQueue requestQueue;

    /**
     * Static, so one value is shared across all instances; onCreateView reloads it from the
     * adsViewpager string resource before any request reads it.
     */
    private static String IMAGE_API_URL = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promote, container, false);

        // Initialize ViewPager2 and progress animation
        viewPager = view.findViewById(R.id.viewPager);
        progress = view.findViewById(R.id.progress);

        // Must be set before fetchImagesFromServer below builds its request from this field.
        IMAGE_API_URL = getString(R.string.adsViewpager);

        // Let neighbouring pages show outside the ViewPager2 bounds
        ViewGroup parent = (ViewGroup) viewPager.getParent();
        parent.setClipToPadding(false);
        parent.setClipChildren(false);

        // Initialize image list and adapter
        imageList = new ArrayList<>();
        // The adapter keeps this list, so the response handler refills the same instance and calls
        // notifyDataSetChanged instead of creating a new adapter.
        adapter = new ViewPagerAdapter(requireContext(), imageList);
        viewPager.setAdapter(adapter);

        // Apply a page transformer for visual effects
        viewPager.setPageTransformer(new CustomPageTransformer());
        // Keeps three pages on each side of the current one laid out, so the transformer can draw
        // neighbours that show through the unclipped parent.
        viewPager.setOffscreenPageLimit(3);

        // Fetch images from the server
        fetchImagesFromServer();


        // Recycle view data
        recyclerView = view.findViewById(R.id.recycleView);
        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        promotionList = new ArrayList<>();
        // Must follow fetchImagesFromServer, which creates the requestQueue this method adds to;
        // in the reverse order requestQueue would still be null here.
        fetchPromotionsData();


        return view;
    }

    /**
     * Each call creates the RequestQueue that fetchPromotionsData also uses. The progress view is
     * shared with fetchPromotionsData, so whichever response arrives first hides it.
     */
    private void fetchImagesFromServer() {
        // Show progress animation
        progress.setVisibility(View.VISIBLE);

        // Create a Volley request
        requestQueue = Volley.newRequestQueue(requireContext());
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                IMAGE_API_URL,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Hide progress animation
                        progress.setVisibility(View.GONE);

                        try {
                            // Clear existing images
                            imageList.clear();

                            // Parse JSON response
                            for (int i = 0; i < response.length(); i++) {
                                // Each array element is read as a string and taken as one image
                                // URL, in server order.
                                String imageUrl = response.getString(i);
                                imageList.add(imageUrl); // Add URL to image list
                            }

                            // Notify adapter about data change
                            adapter.notifyDataSetChanged();

                            // Jump to the middle item
                            if (imageList.size() > 0) {
                                // Integer division picks the centre page, for example 5 images
                                // give index 2 and 4 images also give index 2; passing false skips
                                // the scroll animation.
                                int middleItem = imageList.size() / 2;
                                viewPager.setCurrentItem(middleItem, false);
                            }
                        } catch (Exception e) {
                            // If parsing fails partway, URLs added before the failure remain in
                            // imageList, but notifyDataSetChanged above is not reached for them.
                            Log.e(TAG, "Error parsing JSON response: " + e.getMessage());
                            Toast.makeText(requireContext(), "Error parsing server response.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hide progress animation
                        progress.setVisibility(View.GONE);
                        Log.e(TAG, "Error fetching images: " + error.getMessage());
                        Toast.makeText(requireContext(), "Failed to load images from server.", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        // Add request to the queue
        requestQueue.add(jsonArrayRequest);
    }

    //Fetch Data Method
    private void fetchPromotionsData() {

        progress.setVisibility(View.VISIBLE);

        // The URL comes from the adsDetails string resource; the body is read as plain text and
        // turned into a JSONArray below.
        String url = getString(R.string.adsDetails);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progress.setVisibility(View.GONE);

                        try {
                            // Parse the JSON response
                            JSONArray jsonArray = new JSONArray(response);
                            // Every listed key must be present in every object: getString throws
                            // JSONException on a missing key, which ends the loop and skips the
                            // adapter assignment below, although objects parsed earlier stay in
                            // promotionList.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject promotionObject = jsonArray.getJSONObject(i);

                                // Extract data from each JSON object
                                String id = promotionObject.getString("id");
                                String imageUrl = promotionObject.getString("image_url");
                                String title = promotionObject.getString("title");
                                String description = promotionObject.getString("description");
                                String price = promotionObject.getString("price");
                                String address = promotionObject.getString("address");
                                String phoneNumber = promotionObject.getString("phone_number");
                                String facebookPageLink = promotionObject.getString("facebook_page_link");

                                // Create a PromotionModel object and add it to the list
                                promotionList.add(new PromotionModel(id, imageUrl, title, description, price, address, phoneNumber, facebookPageLink));
                            }

                            // Set the adapter to the RecyclerView
                            promotionAdapter = new PromotionAdapter(promotionList);
                            recyclerView.setAdapter(promotionAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(requireContext(), "Error parsing server response.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Failures are only logged here; the list stays empty and, unlike the
                        // image request, no toast is shown.
                        progress.setVisibility(View.GONE);

                        error.printStackTrace();
                    }
                });

        // Add the request to the RequestQueue
        requestQueue.add(stringRequest);
    }

    /**
     * Relies on fetchImagesFromServer having run in onCreateView, since that call is where
     * requestQueue is assigned.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops answers still on their way, whose handlers need the attached context, and ends the
        // queue's threads.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
