/*
 * Directory of persons in one category. type selects the backend list and searchTitle becomes the
 * search hint; both must be set before the screen starts. Each onResume fetches the list as JSON
 * into personList. filterList then copies the matching entries into filteredList. The adapter
 * renders that same list object, so the filter changes it in place and notifies the adapter. The
 * admin card checks the stored login flags and sends the user to registration, to login or to
 * PersonWorkAdminActivity, passing type along through that class's static field.
 */
package com.myapp.sirajganjcity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * People directory of one category (teachers, doctors, police, ...): lists the persons of the static
 * type from the backend, filters them by name, experience or address, dials a person's number, and
 * its admin card opens PersonWorkAdminActivity behind registration and login. The caller sets type
 * and searchTitle before starting it.
 */
public class PersonWorkActivity extends AppCompatActivity {

    /**
     * Static and set by the caller, so it keeps the last category until another caller overwrites
     * it.
     */
    public static String type = "";
    public static String searchTitle = "";

    private PersonAdapter adapter;
    /**
     * personList holds every person from the last fetch. filteredList is the instance handed to
     * the adapter and must never be replaced, only cleared and refilled.
     */
    private List<Person> personList = new ArrayList<>();
    private List<Person> filteredList = new ArrayList<>();
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_work);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // A grid with one column, so each person takes a full-width row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new PersonAdapter(filteredList);
        recyclerView.setAdapter(adapter);

        searchView = findViewById(R.id.search_view);
        searchView.setQueryHint(searchTitle);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterList(query);
                // Returning false keeps the SearchView's default handling of a submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, with no wait for submit.
                filterList(newText);
                return false;
            }
        });

        CardView admin = findViewById(R.id.admin);
        admin.setOnClickListener(v -> navigateToNextScreen());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded here, so a person added in PersonWorkAdminActivity shows on return
        fetchDataFromServer(type);
    }

    /**
     * The parameter hides the static field of the same name; onResume passes that field.
     */
    private void fetchDataFromServer(String type) {
        LottieAnimationView progress = findViewById(R.id.progress);
        TextView noDataText = findViewById(R.id.no_data_text);
        progress.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);

        // The category is appended as is: a URL resource ending in "type=" and type "doctor" give
        // "...type=doctor".
        String url = getString(R.string.personWork) + type;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null,
                response -> {
                    progress.setVisibility(View.GONE);
                    try {
                        // Both lists are emptied first, so a reload replaces the entries instead
                        // of appending to them.
                        personList.clear();
                        filteredList.clear();

                        // A reply without a "persons" array throws JSONException and shows the
                        // parse-error toast.
                        JSONArray personsJsonArray = response.getJSONArray("persons");
                        // The empty-list text is only hidden again when the next fetch starts.
                        if (personsJsonArray.length() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < personsJsonArray.length(); i++) {
                            JSONObject o = personsJsonArray.getJSONObject(i);
                            // optString gives "" for a missing key, so no field is null. This
                            // keeps toLowerCase in filterList and the salary check in the adapter
                            // from failing.
                            personList.add(new Person(o.optString("name"), o.optString("experience"),
                                    o.optString("description"), o.optString("salary"), o.optString("phone_number"),
                                    o.optString("address"), o.optString("image_url")));
                        }
                        // Keep the typed search when the list reloads on return
                        filterList(searchView.getQuery().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error parsing data.", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    progress.setVisibility(View.GONE);
                    // NetworkError, ServerError and TimeoutError are tested in turn; any other
                    // VolleyError gets the generic message.
                    if (error instanceof NetworkError) {
                        Toast.makeText(getApplicationContext(), "Network error. Please check your internet connection.", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getApplicationContext(), "Server error. Please try again later.", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(getApplicationContext(), "Request timed out. Please try again.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "An unexpected error occurred.", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("PersonWorkActivity", "Error fetching data: ", error);
                }
        );

        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

    /**
     * Case-insensitive substring match on name, experience and address; description and phone
     * number are not searched. An empty query matches everyone. The query "road" keeps a person
     * whose address is "Station Road".
     */
    private void filterList(String query) {
        String q = query.toLowerCase();
        filteredList.clear();
        for (Person person : personList) {
            if (person.name.toLowerCase().contains(q) || person.experience.toLowerCase().contains(q)
                    || person.address.toLowerCase().contains(q)) {
                filteredList.add(person);
            }
        }
        // A full refresh, because any number of rows may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * An unregistered user goes to registration and a registered user who is logged out goes to
     * login. Neither path returns here afterwards: LoginActivity opens HomeActivity.
     */
    private void navigateToNextScreen() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        boolean isRegistered = sharedPreferences.getBoolean("isRegistered", false);
        boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);

        Intent intent;
        if (!isRegistered) {
            intent = new Intent(this, RegistrationActivity.class);
        } else if (!isLoggedIn) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            // Must be set before startActivity, because PersonWorkAdminActivity reads its category
            // from this static field.
            PersonWorkAdminActivity.type = type;
            intent = new Intent(this, PersonWorkAdminActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Keeps a reference to the list it was given, so changes to filteredList show after a notify
     * call.
     */
    class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> {

        private List<Person> persons;

        PersonAdapter(List<Person> persons) {
            this.persons = persons;
        }

        @Override
        public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person, parent, false);
            return new PersonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PersonViewHolder holder, int position) {
            Person person = persons.get(position);

            Glide.with(PersonWorkActivity.this)
                    .load(person.imageUrl)
                    .placeholder(R.drawable.srgs)
                    .into(holder.image);

            holder.name.setText(person.name);
            holder.experience.setText(person.experience);
            holder.description.setText(person.description);
            holder.fee.setText("ফি: " + person.salary + " টাকা");
            // An empty salary hides the fee row. The row must be made visible again for other
            // persons because holders are recycled.
            holder.fee.setVisibility(person.salary.isEmpty() ? View.GONE : View.VISIBLE);
            holder.address.setText("ঠিকানা : " + person.address);
            holder.number.setText("ফোন নম্বর : " + person.phoneNumber);

            // The listener is replaced on every bind, so a recycled row dials the number of the
            // person it now shows.
            holder.call.setOnClickListener(v -> {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + person.phoneNumber));
                startActivity(callIntent);
            });
        }

        @Override
        public int getItemCount() {
            return persons.size();
        }

        /**
         * Looks up each view once when the row is created, so binding does no findViewById calls.
         */
        class PersonViewHolder extends RecyclerView.ViewHolder {
            ImageView image, call;
            TextView name, experience, description, fee, address, number;

            PersonViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.person_image);
                call = itemView.findViewById(R.id.call);
                name = itemView.findViewById(R.id.person_name);
                experience = itemView.findViewById(R.id.person_experience);
                description = itemView.findViewById(R.id.person_description);
                fee = itemView.findViewById(R.id.person_fee);
                address = itemView.findViewById(R.id.person_address);
                number = itemView.findViewById(R.id.person_number);
            }
        }
    }

    /**
     * Plain holder for one directory entry. The fetch fills every field through optString, so none
     * is null.
     */
    static class Person {
        String name, experience, description, salary, phoneNumber, address, imageUrl;

        Person(String name, String experience, String description, String salary, String phoneNumber,
               String address, String imageUrl) {
            this.name = name;
            this.experience = experience;
            this.description = description;
            this.salary = salary;
            this.phoneNumber = phoneNumber;
            this.address = address;
            this.imageUrl = imageUrl;
        }
    }
}
