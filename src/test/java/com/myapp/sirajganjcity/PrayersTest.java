/*
 * Drives the prayer tab of HomeActivity, which fetches the day's prayer times, shows them in a
 * list, names the next prayer and counts down to it. The times are stored as a JSON array under
 * "prayers" in PrayerTimesPrefs, and a later start with the backend stopped shows that stored
 * copy. The cache helper writes that entry directly, which lets the next-prayer choice be tested
 * with fixed times. Destroying the activity must stop the countdown and ignore an answer that
 * comes too late.
 */
package com.myapp.sirajganjcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Job 10: the prayer tab fetches today's times, caches them and counts down to the next prayer. */
public class PrayersTest extends ScreenTest {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * selectTab idles the main looper, so the fragment is already added when this returns.
     */
    private static HomeActivity prayerTab() {
        HomeActivity home = startHome();
        selectTab(home, R.id.nav_prayers);
        return home;
    }

    private static void stopBackend(ScreenTest test) {
        test.backend.stop();
        test.backend = null;
    }

    @Test
    public void showsTodaysTimesCountsDownAndShowsThemAgainWithoutTheBackend() throws Exception {
        HomeActivity home = prayerTab();
        // The location changing to the Bengali city name marks that the answer has been applied.
        idleUntil(() -> "সিরাজগঞ্জ".equals(text(home, R.id.location)));
        RecyclerView list = home.findViewById(R.id.prayerRecyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("ফজর", ((TextView) row(list, 0).findViewById(R.id.prayerName)).getText().toString());
        String time = ((TextView) row(list, 0).findViewById(R.id.prayerTime)).getText().toString();
        // A time such as "05:02 AM": two-digit hour and minute with an AM or PM suffix.
        assertTrue(time, time.matches("\\d\\d:\\d\\d [AP]M"));
        // The upcoming text is the name and the time on separate lines, as "B\n11:59 PM" in the
        // next test.
        assertTrue(text(home, R.id.upcomingPrayerName).contains("\n"));

        // Advancing the looper clock one second and then two more must change the "HH:mm:ss"
        // countdown, which shows that it ticks from posted main-thread work.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        String before = text(home, R.id.timerText);
        assertTrue(before, before.matches("\\d\\d:\\d\\d:\\d\\d"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertNotEquals(before, text(home, R.id.timerText));

        String cached = RuntimeEnvironment.getApplication()
                .getSharedPreferences("PrayerTimesPrefs", Context.MODE_PRIVATE).getString("prayers", "[]");
        assertEquals(5, new JSONArray(cached).length());

        // The second home starts with no backend, so everything it shows comes from the cached
        // array.
        stopBackend(this);
        HomeActivity again = prayerTab();
        assertEquals("সিরাজগঞ্জ", text(again, R.id.location));
        assertEquals(5, ((RecyclerView) again.findViewById(R.id.prayerRecyclerView)).getAdapter().getItemCount());
        assertEquals(text(home, R.id.upcomingPrayerName), text(again, R.id.upcomingPrayerName));
    }

    /**
     * Uses commit rather than apply, so the value is on disk before the tab reads it.
     */
    private static void cache(String prayers) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PrayerTimesPrefs", Context.MODE_PRIVATE).edit()
                .putString("prayers", prayers).commit();
    }

    @Test
    public void nextPrayerSkipsThePassedOnesAndAfterTheLastIsTomorrowsFirst() {
        stopBackend(this);
        // A at 12:00 AM has passed at any time of day, and B at 11:59 PM is still ahead except
        // during that last minute, so B is the next prayer.
        cache("[{\"name\":\"A\",\"time\":\"12:00 AM\"},{\"name\":\"B\",\"time\":\"11:59 PM\"}]");
        assertEquals("B\n11:59 PM", text(prayerTab(), R.id.upcomingPrayerName));

        // When both prayers have passed, the choice wraps to the first one, A, for tomorrow.
        cache("[{\"name\":\"A\",\"time\":\"12:00 AM\"},{\"name\":\"B\",\"time\":\"12:01 AM\"}]");
        assertEquals("A\n12:00 AM", text(prayerTab(), R.id.upcomingPrayerName));
    }

    @Test
    public void leavingThePrayerTabStopsBothCountdownsAndDropsALateAnswer() {
        cache("[{\"name\":\"A\",\"time\":\"11:59 PM\"}]");
        ActivityController<HomeActivity> left = Robolectric.buildActivity(HomeActivity.class).setup();
        selectTab(left.get(), R.id.nav_prayers);
        idleUntil(() -> "সিরাজগঞ্জ".equals(text(left.get(), R.id.location)));
        TextView timer = left.get().findViewById(R.id.timerText);
        // After destroy, the timer view is held only by the test; text that stays the same over
        // two more seconds shows the countdown was removed.
        left.destroy();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        String stopped = timer.getText().toString();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(stopped, timer.getText().toString());

        // A second home leaves the prayer tab before the looper delivers its answer, and that late
        // answer must not crash.
        leaveTabBeforeItsAnswer(R.id.nav_prayers);
    }
}
