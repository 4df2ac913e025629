/*
 * Covers the listing screens reached from the service grid against the test backend: the insert
 * form, SalerActivity's list and search, the screens a row opens, the owner's dialog, editing and
 * deleting. open builds SalerActivity from the intent the grid tap produced, so each test controls
 * its lifecycle and waits for its loads. form goes one step further, to the admin card's
 * InsertProductActivity, and add submits a complete form there. signedInAs picks the user id,
 * which decides whose listings the dialog treats as the user's own.
 */
package com.myapp.sirajganjcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3–6: adding, searching, opening, editing and deleting listings, from the service grid. */
public class ListingsTest extends ScreenTest {

    /**
     * Grid positions of the tiles used here: a product category, a job category and one whose rows
     * open PlaceActivity.
     */
    private static final int GAMSA = 0, JOB = 3, GRAM = 33;

    /**
     * Started on first use and reused, so every open in a test taps the same grid.
     */
    private HomeActivity home;

    /** Opens the tile's SalerActivity and waits for both of its loads (onCreate's, then onResume's). */
    private ActivityController<SalerActivity> open(int tile) {
        if (home == null) home = startHome();
        row(home.findViewById(R.id.recycleView), tile).performClick();
        // Taking the intent instead of calling next lets the test build the controller itself and
        // later pause and resume it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SalerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SalerActivity> c = Robolectric.buildActivity(SalerActivity.class, intent).create();
        View progress = c.get().findViewById(R.id.progress);
        // progress turns GONE when a load finishes; the first wait covers the load started in
        // onCreate, the second the one started on resume.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        c.start().resume().visible();
        idleUntil(() -> progress.getVisibility() == View.GONE);
        return c;
    }

    /** The tile's form, reached through the admin card. */
    private InsertProductActivity form(int tile) {
        SalerActivity saler = open(tile).get();
        saler.findViewById(R.id.admin).performClick();
        return next(saler, InsertProductActivity.class);
    }

    /**
     * The description is derived from the title, so "Red gamsa" gets "Red gamsa details"; the
     * address and number are fixed values that the details test finds again in the map and dial
     * intents.
     */
    private static void fill(Activity form, String title, String price) {
        ((EditText) form.findViewById(R.id.productName)).setText(title);
        ((EditText) form.findViewById(R.id.productDescription)).setText(title + " details");
        ((EditText) form.findViewById(R.id.productPrice)).setText(price);
        ((EditText) form.findViewById(R.id.productAddress)).setText("Station Road");
        ((EditText) form.findViewById(R.id.productNumber)).setText("01711000000");
    }

    private void add(int tile, String title, String price) {
        InsertProductActivity form = form(tile);
        fill(form, title, price);
        pickImage(form, R.id.productImage);
        form.findViewById(R.id.submitButton).performClick();
        // Waiting for the form to finish means the upload was accepted before the test opens the
        // list.
        idleUntil(form::isFinishing);
    }

    private static RecyclerView list(Activity saler) {
        return saler.findViewById(R.id.recycler_view);
    }

    private static String title(Activity saler, int position) {
        return ((TextView) row(list(saler), position).findViewById(R.id.item_names)).getText().toString();
    }

    /** The details dialog that a tap on the first row opens. */
    private Dialog dialog(Activity saler) {
        row(list(saler), 0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addsTwoListingsAndSearchesThemByTitleAndPrice() {
        signedInAs("1");
        InsertProductActivity form = form(JOB);
        // An empty title is refused by the form itself, before any upload.
        fill(form, "", "9000");
        pickImage(form, R.id.productImage);
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("All fields are required.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The picture picked for the refused attempt is still held, so the second submit needs no
        // new pick.
        fill(form, "Driver", "9000");
        form.findViewById(R.id.submitButton).performClick();
        idleUntil(form::isFinishing);

        form = form(JOB);
        fill(form, "Cashier", "25000");
        pickImage(form, R.id.productImage);
        form.findViewById(R.id.submitButton).performClick();
        // The second tap lands while the first upload is still pending and is refused with a
        // toast, so the listing is stored only once.
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("Upload in progress. Please wait.", ShadowToast.getTextOfLatestToast());
        idleUntil(form::isFinishing);

        SalerActivity saler = open(JOB).get();
        // Both listings appear in the order they were added.
        assertEquals(2, list(saler).getAdapter().getItemCount());
        assertEquals("Driver", title(saler, 0));
        assertEquals("Cashier", title(saler, 1));
        SearchView search = saler.findViewById(R.id.search_view);
        // Matching on the title ignores case: "driv" matches "Driver" and not "Cashier".
        search.setQuery("driv", false);
        assertEquals(1, list(saler).getAdapter().getItemCount());
        assertEquals("Driver", title(saler, 0));
        // The same search box also matches on price.
        search.setQuery("25000", false);
        assertEquals(1, list(saler).getAdapter().getItemCount());
        assertEquals("Cashier", title(saler, 0));
    }

    @Test
    public void productTapOpensItsDetails() {
        signedInAs("1");
        add(GAMSA, "Red gamsa", "150");
        SalerActivity saler = open(GAMSA).get();
        // In a product category a row tap opens the details screen, while job rows open a dialog
        // instead.
        row(list(saler), 0).performClick();
        AllDetaiilsActivity details = next(saler, AllDetaiilsActivity.class);
        assertEquals("Red gamsa", ((TextView) details.findViewById(R.id.detailsTitle)).getText().toString());
        assertEquals("Red gamsa details", ((TextView) details.findViewById(R.id.detailsDescription)).getText().toString());
        assertEquals("মূল্য : 150 টাকা", ((TextView) details.findViewById(R.id.detailsPrice)).getText().toString());
        details.findViewById(R.id.call).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01711000000", call.getDataString());
        details.findViewById(R.id.map).performClick();
        // The address is URL-encoded into the geo query, with the space becoming %20.
        assertEquals("geo:0,0?q=Station%20Road", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void placeTapOpensPlaceScreen() {
        signedInAs("1");
        InsertProductActivity form = form(GRAM);
        // This category's form hides the fee and number fields, and the empty price below is still
        // accepted.
        assertEquals(View.GONE, form.findViewById(R.id.feeInputLayout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.numberInputLayout).getVisibility());
        fill(form, "Kazipur", "");
        pickImage(form, R.id.productImage);
        form.findViewById(R.id.submitButton).performClick();
        idleUntil(form::isFinishing);

        SalerActivity saler = open(GRAM).get();
        row(list(saler), 0).performClick();
        // Rows in this category open PlaceActivity instead of the product details.
        PlaceActivity place = next(saler, PlaceActivity.class);
        assertEquals("Kazipur", ((TextView) place.findViewById(R.id.detailsTitle)).getText().toString());
    }

    @Test
    public void onlyTheOwnersDialogOffersEditAndDelete() {
        signedInAs("1");
        add(JOB, "Driver", "9000");
        Dialog own = dialog(open(JOB).get());
        assertEquals(View.VISIBLE, own.findViewById(R.id.coustomize).getVisibility());
        own.dismiss();
        // Switching the user id for the same listing hides the owner's controls.
        signedInAs("2");
        Dialog other = dialog(open(JOB).get());
        assertEquals(View.GONE, other.findViewById(R.id.coustomize).getVisibility());
    }

    @Test
    public void editChangesTheTitleInTheList() {
        signedInAs("1");
        add(JOB, "Driver", "9000");
        ActivityController<SalerActivity> c = open(JOB);
        dialog(c.get()).findViewById(R.id.edit).performClick();
        UpdateProductActivity form = next(c.get(), UpdateProductActivity.class);
        assertEquals("Driver", ((EditText) form.findViewById(R.id.productName)).getText().toString());
        ((EditText) form.findViewById(R.id.productName)).setText("Head driver");
        form.findViewById(R.id.submitButton).performClick();
        idleUntil(form::isFinishing);
        // Pausing and resuming reloads the list, which should then show the edited title.
        c.pause().resume();
        idleUntil(() -> title(c.get(), 0).equals("Head driver"));
    }

    @Test
    public void deleteRemovesTheListing() {
        signedInAs("1");
        add(JOB, "Driver", "9000");
        SalerActivity saler = open(JOB).get();
        dialog(saler).findViewById(R.id.delete).performClick();
        idleUntil(() -> saler.findViewById(R.id.no_data_text).getVisibility() == View.VISIBLE);
        assertEquals("Product deleted successfully!", ShadowToast.getTextOfLatestToast());
        // No rows remain in the RecyclerView after the delete.
        assertEquals(0, list(saler).getChildCount());
    }

    @Test
    public void editOfADeletedListingShowsTheServersMessage() {
        signedInAs("1");
        add(JOB, "Driver", "9000");
        SalerActivity saler = open(JOB).get();
        dialog(saler).findViewById(R.id.edit).performClick();
        UpdateProductActivity form = next(saler, UpdateProductActivity.class);
        // The edit form is already open when the listing is deleted, so its later submit refers to
        // a product that no longer exists.
        dialog(saler).findViewById(R.id.delete).performClick();
        idleUntil(() -> "Product deleted successfully!".equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.submitButton).performClick();
        idleUntil(() -> "Product not found".equals(ShadowToast.getTextOfLatestToast()));
        // A refused update leaves the form open.
        assertFalse(form.isFinishing());
    }
}
