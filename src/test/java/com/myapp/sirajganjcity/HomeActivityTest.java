/*
 * Starts HomeActivity and checks what a user sees. It covers which tab fragment is visible after
 * each bottom navigation pick, including after recreation, and the contents of the service grid.
 * It also checks the search hint and column count of the listing a tile opens, the network error
 * toast with the backend stopped, the hotline list with its dial button and the Ramadan table. Tab
 * visibility is judged through shown from the fragment manager's list, because more than one tab
 * fragment can sit in fragment_container at once and only the hidden flag tells them apart.
 */
package com.myapp.sirajganjcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 1 (start and tabs), the service grid's routing (job 2), hotlines (job 8) and the Ramadan calendar (job 11). */
public class HomeActivityTest extends ScreenTest {

    /** The one tab fragment that is not hidden; fails if more than one is shown. */
    private static Fragment shown(HomeActivity home) {
        // Stays null when no tab fragment is visible, which makes the callers' instanceof checks
        // fail.
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container && !fragment.isHidden()) {
                assertNull("more than one tab is shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void launcherShowsTheServiceGridAndTheTabsSwitchFragments() {
        HomeActivity home = startHome();
        assertTrue(shown(home) instanceof ServiceFragment);

        RecyclerView grid = home.findViewById(R.id.recycleView);
        // The grid must hold exactly 40 tiles, and each one is read below by position.
        assertEquals(40, grid.getAdapter().getItemCount());
        Set<Object> icons = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            View tile = row(grid, i);
            assertTrue(((TextView) tile.findViewById(R.id.item_title)).getText().length() > 0);
            // Drawables loaded from the same resource share a ConstantState, so the set collapses
            // repeated icons; a final size of 40 means no two tiles share one.
            icons.add(((ImageView) tile.findViewById(R.id.item_image)).getDrawable().getConstantState());
        }
        assertEquals("every tile has its own icon", 40, icons.size());
        assertEquals("তাতের তৈরি গামছা", ((TextView) row(grid, 0).findViewById(R.id.item_title)).getText().toString());

        BottomNavigationView nav = home.findViewById(R.id.bottom_nav);
        assertEquals(4, nav.getMenu().size());
        // Visits every tab and ends back on the service tab, so switching is checked in both
        // directions.
        selectTab(home, R.id.nav_prayers);
        assertTrue(shown(home) instanceof PrayersFragment);
        selectTab(home, R.id.nav_promote);
        assertTrue(shown(home) instanceof PromoteFragment);
        selectTab(home, R.id.nav_profile);
        assertTrue(shown(home) instanceof ProfileFragment);
        selectTab(home, R.id.nav_service);
        assertTrue(shown(home) instanceof ServiceFragment);
    }

    @Test
    public void afterRecreationEachTabPickShowsExactlyOneFragment() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        selectTab(controller.get(), R.id.nav_profile);
        // recreate restores the fragments the manager already held, so shown fails if a later tab
        // pick adds a second copy beside a restored one.
        HomeActivity home = controller.recreate().get();
        selectTab(home, R.id.nav_prayers);
        assertTrue(shown(home) instanceof PrayersFragment);
        selectTab(home, R.id.nav_service);
        assertTrue(shown(home) instanceof ServiceFragment);
    }

    @Test
    public void saleAndJobTilesOpenTheListingsWithTheirOwnHints() {
        HomeActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.recycleView);

        // Tile 0 is a product category; the wait for no_data_text covers the load of an empty
        // listing from the fresh backend.
        row(grid, 0).performClick();
        SalerActivity gamsa = next(home, SalerActivity.class);
        assertEquals("নাম অথবা মূল্য লিখে সার্চ করুন",
                ((SearchView) gamsa.findViewById(R.id.search_view)).getQueryHint().toString());
        TextView noData = gamsa.findViewById(R.id.no_data_text);
        idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        // a product category is a two-column grid
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager)
                ((RecyclerView) gamsa.findViewById(R.id.recycler_view)).getLayoutManager()).getSpanCount());

        // Tile 3 is a job category, with its own hint and a single column instead of two.
        row(grid, 3).performClick();
        SalerActivity job = next(home, SalerActivity.class);
        assertEquals("কাজের নাম অথবা বেতন লিখে সার্চ করুন",
                ((SearchView) job.findViewById(R.id.search_view)).getQueryHint().toString());
        assertEquals(1, ((androidx.recyclerview.widget.GridLayoutManager)
                ((RecyclerView) job.findViewById(R.id.recycler_view)).getLayoutManager()).getSpanCount());
    }

    @Test
    public void listingsShowTheNetworkErrorToastWhenTheBackendIsDown() {
        // The backend is stopped before HomeActivity starts, so the listing's first load fails
        // with a network error.
        backend.stop();
        backend = null;
        HomeActivity home = startHome();
        row(home.findViewById(R.id.recycleView), 1).performClick();
        next(home, SalerActivity.class);
        idleUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Network error. Please check your internet connection.",
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotlineTileListsTheNumbersAndTheCallButtonOpensTheDialer() {
        HomeActivity home = startHome();
        // Tile 23 opens the hotlines, whose list holds 23 numbers.
        row(home.findViewById(R.id.recycleView), 23).performClick();
        HOtlineActivity hotlines = next(home, HOtlineActivity.class);

        RecyclerView list = hotlines.findViewById(R.id.recyclerView);
        assertEquals(23, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("৯৯৯", ((TextView) first.findViewById(R.id.tvHotlineNumber)).getText().toString());
        first.findViewById(R.id.call).performClick();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed and no
        // call permission is involved.
        Intent dial = shadowOf(hotlines).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes into the tel: URI exactly as written in the list.
        assertEquals("tel:৯৯৯", dial.getData().toString());
    }

    @Test
    public void prayerCardOpensTheRamadanCalendarWithItsHeaderAndThirtyDays() {
        HomeActivity home = startHome();
        selectTab(home, R.id.nav_prayers);
        home.findViewById(R.id.card).performClick();
        RamadanActivity ramadan = next(home, RamadanActivity.class);
        TableLayout table = ramadan.findViewById(R.id.tableLayout);
        // One header row plus one row per day gives 1 + 30 = 31 children.
        assertEquals(1 + 30, table.getChildCount());
        TableRow header = (TableRow) table.getChildAt(0);
        String[] columns = {"দিন", "সেহরি", "ইফতার", "তারিখ"};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(columns[i], ((TextView) header.getChildAt(i)).getText().toString());
        }
        // Data rows start at index 1, and day numbers start at 1.
        assertEquals("1", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(0)).getText().toString());
        // outside the table's dates no countdown starts, and the text above it keeps its layout value
        assertTrue(((TextView) ramadan.findViewById(R.id.upcomingsehrioriftar)).getText().length() > 0);
        // The countdown view must still exist even when no countdown is running.
        assertNotNull(ramadan.findViewById(R.id.timerText));
    }
}
