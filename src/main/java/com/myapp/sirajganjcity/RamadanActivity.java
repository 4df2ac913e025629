/*
 * Shows a fixed Ramadan timetable as table rows and runs a live countdown to the next sehri or
 * iftar time. onCreate binds the views, fills ramadanList through initRamadanData, adds one row
 * per entry with addTableRow, then calls updateUpcomingTime. That method picks a target from the
 * row whose date text equals today, stores its time text in the time field, and passes the hour
 * and minute from parseTime to startCountdownToTime. The timer refreshes the progress bar and
 * timer text each second. Its onFinish calls updateUpcomingTime again, so countdowns chain one
 * after another until onDestroy cancels the current one.
 */
package com.myapp.sirajganjcity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RamadanActivity extends AppCompatActivity {

    private TableLayout tableLayout;
    /**
     * List order is both the table order and the meaning of "next day": updateUpcomingTime takes
     * the entry at index + 1 as tomorrow.
     */
    private ArrayList<RamadanData> ramadanList;
    private TextView upcomingTimeTextView, timerText;
    private ProgressBar progressBar;
    /**
     * Set by updateUpcomingTime to the chosen time text and read right after by parseTime; stays
     * null until a target is found.
     */
    private String time;
    /**
     * Holds only the most recent timer; each onFinish replaces it by starting a new one.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ramadan);

        tableLayout = findViewById(R.id.tableLayout);
        upcomingTimeTextView = findViewById(R.id.upcomingsehrioriftar);
        progressBar = findViewById(R.id.progressBar);
        timerText = findViewById(R.id.timerText);

        // Must run before the row loop and updateUpcomingTime, since both read ramadanList.
        initRamadanData();

        for (RamadanData data : ramadanList) {
            addTableRow(String.valueOf(data.getDay()), data.getSehri(), data.getIftar(), data.getDate());
        }

        // আপডেট করা হবে পরবর্তী সময়ের উপর
        updateUpcomingTime();
    }

    // Ramadan ডেটা তৈরি করার ফাংশন
    private void initRamadanData() {
        // Each time must stay in "h:mm AM/PM" text form, readable both by the "hh:mm a" parser and
        // by parseTime. Each date must match the "dd MMM yyyy" English format character for
        // character, because rows are matched to today by string equality.
        ramadanList = new ArrayList<>();
        ramadanList.add(new RamadanData(1, "05:06 AM", "6:05 PM", "02 Mar 2025"));
        ramadanList.add(new RamadanData(2, "05:05 AM", "6:06 PM", "03 Mar 2025"));
        ramadanList.add(new RamadanData(3, "05:04 AM", "6:06 PM", "04 Mar 2025"));
        ramadanList.add(new RamadanData(4, "05:03 AM", "6:07 PM", "05 Mar 2025"));
        ramadanList.add(new RamadanData(5, "05:03 AM", "6:07 PM", "06 Mar 2025"));
        ramadanList.add(new RamadanData(6, "05:02 AM", "6:08 PM", "07 Mar 2025"));
        ramadanList.add(new RamadanData(7, "05:01 AM", "6:08 PM", "08 Mar 2025"));
        ramadanList.add(new RamadanData(8, "05:00 AM", "6:08 PM", "09 Mar 2025"));
        ramadanList.add(new RamadanData(9, "04:59 AM", "6:09 PM", "10 Mar 2025"));
        ramadanList.add(new RamadanData(10, "04:58 AM", "6:09 PM", "11 Mar 2025"));
        ramadanList.add(new RamadanData(11, "04:57 AM", "6:10 PM", "12 Mar 2025"));
        ramadanList.add(new RamadanData(12, "04:56 AM", "6:10 PM", "13 Mar 2025"));
        ramadanList.add(new RamadanData(13, "04:55 AM", "6:11 PM", "14 Mar 2025"));
        ramadanList.add(new RamadanData(14, "04:54 AM", "6:11 PM", "15 Mar 2025"));
        ramadanList.add(new RamadanData(15, "04:53 AM", "6:12 PM", "16 Mar 2025"));
        ramadanList.add(new RamadanData(16, "04:52 AM", "6:12 PM", "17 Mar 2025"));
        ramadanList.add(new RamadanData(17, "04:51 AM", "6:12 PM", "18 Mar 2025"));
        ramadanList.add(new RamadanData(18, "04:50 AM", "6:13 PM", "19 Mar 2025"));
        ramadanList.add(new RamadanData(19, "04:49 AM", "6:13 PM", "20 Mar 2025"));
        ramadanList.add(new RamadanData(20, "04:48 AM", "6:14 PM", "21 Mar 2025"));
        ramadanList.add(new RamadanData(21, "04:46 AM", "6:14 PM", "22 Mar 2025"));
        ramadanList.add(new RamadanData(22, "04:45 AM", "6:15 PM", "23 Mar 2025"));
        ramadanList.add(new RamadanData(23, "04:44 AM", "6:15 PM", "24 Mar 2025"));
        ramadanList.add(new RamadanData(24, "04:43 AM", "6:15 PM", "25 Mar 2025"));
        ramadanList.add(new RamadanData(25, "04:42 AM", "6:16 PM", "26 Mar 2025"));
        ramadanList.add(new RamadanData(26, "04:41 AM", "6:16 PM", "27 Mar 2025"));
        ramadanList.add(new RamadanData(27, "04:40 AM", "6:17 PM", "28 Mar 2025"));
        ramadanList.add(new RamadanData(28, "04:39 AM", "6:17 PM", "29 Mar 2025"));
        ramadanList.add(new RamadanData(29, "04:38 AM", "6:17 PM", "30 Mar 2025"));
        ramadanList.add(new RamadanData(30, "04:37 AM", "6:18 PM", "31 Mar 2025"));
    }

    // নতুন TableRow অ্যাড করার ফাংশন
    private void addTableRow(String day, String sehri, String iftar, String date) {
        TableRow row = new TableRow(this);

        TextView dayTextView = createTextView(day);
        TextView sehriTextView = createTextView(sehri);
        TextView iftarTextView = createTextView(iftar);
        TextView dateTextView = createTextView(date);

        row.addView(dayTextView);
        row.addView(sehriTextView);
        row.addView(iftarTextView);
        row.addView(dateTextView);

        // Today is formatted the same way as the stored date text, with a two-digit day and an
        // English three-letter month, so a plain equals can find the current row.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String todayDate = sdf.format(new Date());

        if (date.equals(todayDate)) {
            // Only the row whose date text equals today gets highlighted; on days outside the
            // table no row is coloured.
            row.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        }

        tableLayout.addView(row);
    }

    // TextView তৈরি করার ফাংশন
    private TextView createTextView(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        // setPadding takes pixels, while setTextSize(16) is in scaled pixels (sp).
        textView.setPadding(10, 10, 10, 10);
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        return textView;
    }

    // পরবর্তী সময় আপডেট করার ফাংশন
    private void updateUpcomingTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Calendar now = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String todayDate = dateFormat.format(new Date());  // আজকের তারিখ (যেমন 10 Mar 2025)

        RamadanData upcomingData = null;

        for (RamadanData data : ramadanList) {
            try {
                // আজকের তারিখ ছাড়া অন্য তারিখের জন্য চেক করা।
                if (!data.getDate().equals(todayDate)) {
                    continue;  // আজকের তারিখ না হলে, কোনো আপডেট হবে না
                }

                // আজকের তারিখের সাথে সমন্বয় করা Sehri এবং Iftar সময় সেট করা হচ্ছে
                Calendar sehriTime = Calendar.getInstance();
                // The parsed value carries only a clock time on a default date, so the following
                // lines copy today's year, month and day onto it before any before/after check
                // against now.
                sehriTime.setTime(sdf.parse(data.getSehri()));  // Sehri time

                Calendar iftarTime = Calendar.getInstance();
                iftarTime.setTime(sdf.parse(data.getIftar()));  // Iftar time

                // আজকের তারিখ এবং সময় সাথে মিলিয়ে নেওয়া হচ্ছে
                sehriTime.set(Calendar.YEAR, now.get(Calendar.YEAR));
                sehriTime.set(Calendar.MONTH, now.get(Calendar.MONTH));
                sehriTime.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));

                iftarTime.set(Calendar.YEAR, now.get(Calendar.YEAR));
                iftarTime.set(Calendar.MONTH, now.get(Calendar.MONTH));
                iftarTime.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));

                // যদি বর্তমান সময় Sehri এবং Iftar-এর মধ্যে হয় তবে এটি সঠিক
                if (sehriTime.before(now) && iftarTime.after(now)) {
                    upcomingData = data;
                    upcomingTimeTextView.setText("ইফতার\n" + data.getIftar());
                    time = data.getIftar();  // সময় সেট করুন
                } else if (iftarTime.before(now)) {
                    // যদি ইফতার সময় অতিক্রান্ত হয়ে যায় তাহলে পরবর্তী দিনের সেহরি সময় দেখাবে
                    if (ramadanList.indexOf(data) + 1 < ramadanList.size()) {
                        RamadanData nextDayData = ramadanList.get(ramadanList.indexOf(data) + 1);
                        upcomingData = nextDayData;
                        upcomingTimeTextView.setText("সেহরি\n" + nextDayData.getSehri());
                        time = nextDayData.getSehri();  // পরবর্তী দিনের সেহরি সময় সেট করুন
                    }
                } else if (sehriTime.after(now)) {
                    // যদি সেহরি সময় এখনো আসেনি তবে এটি সঠিক
                    upcomingData = data;
                    upcomingTimeTextView.setText("সেহরি\n" + data.getSehri());
                    time = data.getSehri();  // সেহরি সময় সেট করুন
                }

                // যদি কোনো সঠিক সময় পাওয়া যায় তবে লুপ থেকে বের হয়ে যাও
                if (upcomingData != null) {
                    break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // যদি কোনো সময় পাওয়া যায় তাহলে কাউন্টডাউন শুরু করো
        if (upcomingData != null) {
            // For example, "6:05 PM" becomes {18, 5}, which is then used as hour and minute.
            int[] times = parseTime(time);  // time হল পূর্বের ঘোষিত ভ্যারিয়েবল
            startCountdownToTime(times[0], times[1]);  // hour, minute
        }
    }




    // সময় পার্স করার জন্য ফাংশন
    private int[] parseTime(String time) {
        // Splits on ':' and reads the hour before it and the first two characters after it as
        // minutes. The hour is then turned into 24-hour form: "6:05 PM" gives 18:05, "12:30 AM"
        // gives 0:30, and "12:10 PM" stays 12:10.
        int[] parsedTime = new int[2];

        String[] timeParts = time.split(":");
        int hour = Integer.parseInt(timeParts[0].trim());
        int minute = Integer.parseInt(timeParts[1].substring(0, 2).trim());

        if (time.contains("PM") && hour != 12) {
            hour += 12;
        } else if (time.contains("AM") && hour == 12) {
            hour = 0;
        }

        parsedTime[0] = hour;
        parsedTime[1] = minute;

        return parsedTime;
    }

    // কাউন্টডাউন শুরু করার ফাংশন
    private void startCountdownToTime(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar targetTime = Calendar.getInstance();
        // The target starts as today's date at the given hour and minute, with seconds and
        // milliseconds zeroed.
        targetTime.set(Calendar.HOUR_OF_DAY, hour);
        targetTime.set(Calendar.MINUTE, minute);
        targetTime.set(Calendar.SECOND, 0);
        targetTime.set(Calendar.MILLISECOND, 0);

        // This handles the next-day sehri chosen after iftar. For example, at 19:00 a 04:59 target
        // is already past today, so it moves to tomorrow, giving about 9 h 59 min.
        if (now.after(targetTime)) {
            targetTime.add(Calendar.DATE, 1);
        }

        long timeDifferenceMillis = targetTime.getTimeInMillis() - now.getTimeInMillis();

        // The timer ticks every 1000 ms and lasts the whole gap until the target.
        countDownTimer = new CountDownTimer(timeDifferenceMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Gives the remaining share of the gap in percent. For example, with a gap of
                // 3,600,000 ms each step is 36,000 ms, so 1,800,000 ms left gives 50, and the bar
                // shrinks toward 0.
                int progress = (int) (millisUntilFinished / (timeDifferenceMillis / 100));
                progressBar.setProgress(progress);
                timerText.setText(formatTime(millisUntilFinished)); // কাউন্টডাউন সময় আপডেট
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(0);
                timerText.setText("00:00:00"); // কাউন্টডাউন শেষ হলে সময় রিসেট করো
                // Starts the next cycle from a fresh now, so after iftar the countdown moves on to
                // the next sehri.
                updateUpcomingTime();  // পরবর্তী সময় আপডেট করো
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown chain, which would otherwise keep this activity and its views alive.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    // কাউন্টডাউনের সময় ফরম্যাট করার ফাংশন
    private String formatTime(long millis) {
        // Splits milliseconds into whole hours, minutes and seconds. For example, 3,723,000 gives
        // 01:02:03. Hours are not wrapped at 24.
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((millis % (1000 * 60)) / 1000);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    // RamadanData ক্লাস
    public class RamadanData {
        private int day;
        private String sehri;
        private String iftar;
        private String date;

        public RamadanData(int day, String sehri, String iftar, String date) {
            this.day = day;
            this.sehri = sehri;
            this.iftar = iftar;
            this.date = date;
        }

        public int getDay() {
            return day;
        }

        public String getSehri() {
            return sehri;
        }

        public String getIftar() {
            return iftar;
        }

        public String getDate() {
            return date;
        }
    }
}
