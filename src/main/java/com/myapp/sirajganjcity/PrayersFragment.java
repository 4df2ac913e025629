package com.myapp.sirajganjcity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows today's prayer times and a countdown to the next one. It shows cached data at once, then
 * refreshes from the API and caches the result.
 */
public class PrayersFragment extends Fragment {

    private static final String API_URL = "https://prayer-times.example/api/prayertime.php";
    private TextView location, gregorianDate , hijriDate , upcomingPrayerName;
    private RecyclerView prayerRecyclerView;
    private PrayerAdapter prayerAdapter;
    private final List<Prayer> prayers = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView timerText;

    private static final String PREFS_NAME = "PrayerTimesPrefs";
    private static final String LOCATION_KEY = "location";
    private static final String GREGORIAN_DATE_KEY = "gregorianDate";
    private static final String HIJRI_DATE_KEY = "hijriDate";
    private static final String PRAYERS_KEY = "prayers"; // Store prayer data as JSON

    private TextView prayerNameTime;
    private TextView prayerNameTimes;

    /**
     * Time string of the prayer the current countdown targets.
     */
    String time;

    private RequestQueue queue;
    private CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prayers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize views
        location = view.findViewById(R.id.location);
        gregorianDate = view.findViewById(R.id.gregorianDate);
        hijriDate = view.findViewById(R.id.hijriDate);
        upcomingPrayerName = view.findViewById(R.id.upcomingPrayerName);
        prayerRecyclerView = view.findViewById(R.id.prayerRecyclerView);
        prayerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Load saved prayer data, then refresh it from the API
        loadPrayerDataFromSharedPreferences();
        fetchPrayerTimes();

        // These are assigned after the cached load may already have started a countdown. That
        // works because CountDownTimer posts its ticks to the main thread, so none runs before
        // this method returns.
        progressBar = view.findViewById(R.id.progressBar);
        timerText = view.findViewById(R.id.timerText);

        CardView card;
        card = view.findViewById(R.id.card);

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), RamadanActivity.class);
                startActivity(intent);
            }
        });
        // Set up "Calendar" TextView for navigation
        TextView calendarText = view.findViewById(R.id.calendar);
        calendarText.setPaintFlags(calendarText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // Add underline
        calendarText.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), RamadanActivity.class);
            startActivity(intent);
        });
    }

    private void loadPrayerDataFromSharedPreferences() {
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The cached values are shown as they were saved. Nothing here checks whether they belong
        // to today.
        String locationText = sharedPreferences.getString(LOCATION_KEY, "আজানা");
        String gregorianDateText = sharedPreferences.getString(GREGORIAN_DATE_KEY, "");
        String hijriDateText = sharedPreferences.getString(HIJRI_DATE_KEY, "");

        location.setText(locationText);
        gregorianDate.setText(gregorianDateText);
        hijriDate.setText(hijriDateText);

        String prayersJson = sharedPreferences.getString(PRAYERS_KEY, null);
        if (prayersJson != null) {
            try {
                JSONArray prayerArray = new JSONArray(prayersJson);
                // Replaces the list only after the cached array parses. Any JSONException is
                // logged, and views already set keep their text.
                prayers.clear();
                for (int i = 0; i < prayerArray.length(); i++) {
                    JSONObject prayerObj = prayerArray.getJSONObject(i);
                    prayers.add(new Prayer(prayerObj.getString("name"), prayerObj.getString("time")));
                }
                populatePrayerTimes();
                updateUpcomingPrayer();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchPrayerTimes() {
        queue = Volley.newRequestQueue(requireContext());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, API_URL,
                response -> {
                    try {
                        // Ensure response is in UTF-8 encoding
                        String utf8Response = new String(response.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                        JSONObject jsonResponse = new JSONObject(utf8Response);

                        // Set Bengali text for location, gregorianDate, and hijriDate
                        String locationText = jsonResponse.optString("location", "আজানা");
                        String gregorianDateText = jsonResponse.optString("gregorianDate", "");
                        String hijriDateText = jsonResponse.optString("hijriDate", "");

                        location.setText(locationText);
                        gregorianDate.setText(gregorianDateText);
                        hijriDate.setText(hijriDateText);

                        // Clear existing data and parse prayer times
                        prayers.clear();
                        JSONArray prayerTimesArray = jsonResponse.getJSONArray("prayerTimes");

                        for (int i = 0; i < prayerTimesArray.length(); i++) {
                            JSONObject prayerObj = prayerTimesArray.getJSONObject(i);
                            prayers.add(new Prayer(prayerObj.getString("name"), prayerObj.getString("time")));
                        }

                        populatePrayerTimes();

                        // Save the data to SharedPreferences
                        savePrayerDataToSharedPreferences(locationText, gregorianDateText, hijriDateText, prayerTimesArray);
                        updateUpcomingPrayer();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The list may have been emptied or partly refilled above, so the view is
                        // given it again.
                        populatePrayerTimes();
                    }
                },
                error -> Log.e("VolleyError", "ত্রুটি: " + error.getMessage())
        );

        queue.add(stringRequest);
    }

    private void savePrayerDataToSharedPreferences(String location, String gregorianDate, String hijriDate, JSONArray prayerTimesArray) {
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Save location and dates
        editor.putString(LOCATION_KEY, location);
        editor.putString(GREGORIAN_DATE_KEY, gregorianDate);
        editor.putString(HIJRI_DATE_KEY, hijriDate);

        // Save prayer times as JSON string
        editor.putString(PRAYERS_KEY, prayerTimesArray.toString());

        editor.apply();
    }

    private void populatePrayerTimes() {
        // A new adapter is set on every refresh instead of notifying the old one.
        prayerAdapter = new PrayerAdapter(prayers);
        prayerRecyclerView.setAdapter(prayerAdapter);
    }

    /**
     * Picks the first prayer later than now, so the list must be in time order. Times must match
     * "hh:mm a" in English; any that fail to parse are skipped.
     */
    private void updateUpcomingPrayer() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Calendar currentCalendar = Calendar.getInstance();

        Prayer upcomingPrayer = null;

        for (Prayer prayer : prayers) {
            try {
                // Parse prayer time into a Calendar instance
                Calendar prayerCalendar = Calendar.getInstance();
                prayerCalendar.setTime(sdf.parse(prayer.getTime()));

                // Set the prayer calendar to the current date
                prayerCalendar.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
                prayerCalendar.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH));
                // The parsed time has only a time of day, so today's date is copied in before
                // comparing.
                prayerCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.get(Calendar.DAY_OF_MONTH));

                // Check if the prayer time is after the current time
                if (prayerCalendar.after(currentCalendar)) {
                    upcomingPrayer = prayer; // Found the next prayer
                    break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (upcomingPrayer != null) {
            // Display the upcoming prayer name and time
            upcomingPrayerName.setText(upcomingPrayer.getName() + "\n" + upcomingPrayer.getTime());

            time = upcomingPrayer.getTime();

            // Parse the time for countdown
            int[] parsedTime = parseTime(time);

            // Start countdown timer
            startCountdownToTime(parsedTime[0], parsedTime[1]);
        } else if (!prayers.isEmpty()) {
            // If all prayers are completed, show the first prayer of the next day
            Prayer tomorrowFirstPrayer = prayers.get(0);
            upcomingPrayerName.setText(tomorrowFirstPrayer.getName() + "\n" + tomorrowFirstPrayer.getTime());

            time = tomorrowFirstPrayer.getTime();

            // Parse the time for countdown
            int[] parsedTime = parseTime(time);

            // Start countdown timer
            startCountdownToTime(parsedTime[0], parsedTime[1]);
        }
    }

    /**
     * Turns "hh:mm AM/PM" into 24-hour values. For example, "05:45 PM" gives {17, 45} and "12:10
     * AM" gives {0, 10}. Minutes must be two digits right after the colon.
     */
    private int[] parseTime(String time) {
        int[] timeArray = new int[2];

        // Split the time string and extract hour and minute
        String[] timeSplit = time.split(":");
        int hour = Integer.parseInt(timeSplit[0].trim()); // Trim whitespace
        int minute = Integer.parseInt(timeSplit[1].substring(0, 2).trim()); // Extract the MM part

        // Adjust based on the AM/PM indicator
        if (time.contains("PM") && hour != 12) {
            hour += 12;
        } else if (time.contains("AM") && hour == 12) {
            hour = 0;
        }

        timeArray[0] = hour;
        timeArray[1] = minute;
        return timeArray;
    }

    private void startCountdownToTime(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar targetTime = Calendar.getInstance();

        // Set the target time to today with parsed hour and minute
        targetTime.set(Calendar.HOUR_OF_DAY, hour);
        targetTime.set(Calendar.MINUTE, minute);
        targetTime.set(Calendar.SECOND, 0);
        targetTime.set(Calendar.MILLISECOND, 0);

        // If the target time has already passed for today, set it to the next day
        if (now.after(targetTime)) {
            targetTime.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Calculate the time difference in milliseconds
        long timeDifference = targetTime.getTimeInMillis() - now.getTimeInMillis();

        // Start the countdown timer, in place of one the cached load or an earlier refresh started
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(timeDifference, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Update progress bar and timer text
                int progress = (int) (millisUntilFinished / (timeDifference / 100));
                progressBar.setProgress(progress);

                // Update the timer display
                timerText.setText(formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Reset the progress bar and update upcoming prayer
                progressBar.setProgress(0);
                timerText.setText("00:00:00");
                // Chooses the next prayer and starts a new timer, so countdowns follow one another
                // for as long as the view lives.
                updateUpcomingPrayer();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops an answer still on its way, ends the queue's threads and stops the countdown, which
        // would otherwise keep updating the old views and restarting itself.
        queue.cancelAll(request -> true);
        queue.stop();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * For example, 3,725,000 ms gives "01:02:05". Hours are not capped at 24.
     */
    private String formatTime(long millis) {
        int hours = (int) (millis / 3600000);
        int minutes = (int) ((millis % 3600000) / 60000);
        int seconds = (int) ((millis % 60000) / 1000);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }


    /**
     * One prayer's name and its time as the API sends it, in "hh:mm a" form.
     */
    static class Prayer {
        private final String name;
        private final String time;

        public Prayer(String name, String time) {
            this.name = name;
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }

}
