/*
 * Checks the promote tab of HomeActivity: a ViewPager2 carousel styled by CustomPageTransformer
 * and a list of promotions loaded from the backend stub. Clicking a list row opens
 * PromotionDetailsActivity, whose labels and call, Facebook and map buttons are checked through
 * the intents they start. Two tests stop the backend, one to see the failure toast and one to
 * leave the tab before that failure arrives.
 */
package com.myapp.sirajganjcity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the promote tab's carousel and list, a promotion's details, and a failed load. */
public class PromotionsTest extends ScreenTest {

    /**
     * Kept in a field so that next() can read the activity that home started.
     */
    private HomeActivity home;

    private View openTab() {
        home = startHome();
        selectTab(home, R.id.nav_promote);
        // The tag "promote" is the one HomeActivity.showTab gives this tab's fragment.
        return home.getSupportFragmentManager().findFragmentByTag("promote").getView();
    }

    private RecyclerView loadedList(View tab) {
        RecyclerView list = tab.findViewById(R.id.recycleView);
        // The adapter is only set once the answer has arrived, so waiting for it to exist is
        // waiting for the load.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void carouselStartsOnMiddleImageAndListHoldsBothPromotions() {
        View tab = openTab();
        ViewPager2 pager = tab.findViewById(R.id.viewPager);
        idleUntil(() -> pager.getAdapter().getItemCount() == 3);
        // With three images the carousel opens on index 1, the middle one.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, loadedList(tab).getAdapter().getItemCount());

        // The current page stays whole; its neighbour is shrunk and faded by the transformer.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 480);
        // ViewPager2's first child is its internal RecyclerView, which holds the page views.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View current = pages.findViewHolderForAdapterPosition(1).itemView;
        View left = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(1f, current.getScaleX(), 0.001f);
        assertEquals(1f, current.getAlpha(), 0.001f);
        // The left page sits at position -1, so nearness is 1 - min(1, 1) = 0; scale is 0.85 +
        // 0.15 × 0 = 0.85 and alpha is 0.5 + 0.5 × 0 = 0.5.
        assertEquals(0.85f, left.getScaleY(), 0.001f);
        assertEquals(0.5f, left.getAlpha(), 0.001f);
    }

    @Test
    public void promotionOpensDetailsWithCallFacebookAndMap() {
        RecyclerView list = loadedList(openTab());
        // Row 1 is the second promotion, and the click target is its inner click view, not the
        // whole row.
        row(list, 1).findViewById(R.id.click).performClick();
        PromotionDetailsActivity details = next(home, PromotionDetailsActivity.class);

        assertEquals("তাঁত শাড়ি মেলা", text(details, R.id.detailsTitle));
        // Each detail label carries a fixed English prefix in front of the value.
        assertEquals("Price : ১২০০ টাকা", text(details, R.id.detailsPrice));
        assertEquals("Address : এনায়েতপুর, সিরাজগঞ্জ", text(details, R.id.detailsAddress));
        assertEquals("Phon Number : 01700000002", text(details, R.id.detailsPhoneNumber));

        details.findViewById(R.id.call).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01700000002", call.getDataString());

        details.findViewById(R.id.fb).performClick();
        assertEquals("https://www.facebook.com/examplepage2", shadowOf(details).getNextStartedActivity().getDataString());

        details.findViewById(R.id.map).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        // The address is URI-encoded into a geo query, and the intent is limited to the Google
        // Maps package.
        assertEquals("geo:0,0?q=" + Uri.encode("এনায়েতপুর, সিরাজগঞ্জ"), map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getPackage());
    }

    @Test
    public void stoppedServerShowsFailureToast() {
        backend.stop();
        openTab();
        // Waits for this exact message, so another toast that shows up first does not end the
        // wait.
        idleUntil(() -> "Failed to load images from server.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingBeforeTheFailureArrivesDoesNotCrash() {
        // The backend is stopped before leaving, so the answer that comes late is a failure and
        // not data.
        backend.stop();
        leaveTabBeforeItsAnswer(R.id.nav_promote);
    }

    private static String text(PromotionDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
