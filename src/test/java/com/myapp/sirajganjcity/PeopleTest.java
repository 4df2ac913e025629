/*
 * Exercises the people directory through Robolectric, starting from the service grid that
 * HomeActivity shows first. A tile opens PersonWorkActivity, whose admin card leads either to
 * PersonWorkAdminActivity or, depending on the stored login flags, to registration or login.
 * Submitted people reach the backend stub, and the tile is then reopened so its list reloads them.
 * Rows, the search filter, the dial intent and the network-error toast are checked on that
 * reloaded screen.
 */
package com.myapp.sirajganjcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the people directory (PersonWorkActivity) and adding a person (PersonWorkAdminActivity). */
public class PeopleTest extends ScreenTest {

    /**
     * Clicks the grid row at the given position; next() fails unless that click started
     * PersonWorkActivity, so a tile wired to another screen breaks here rather than later.
     */
    private static PersonWorkActivity openTile(HomeActivity home, int position) {
        row(home.findViewById(R.id.recycleView), position).performClick();
        return next(home, PersonWorkActivity.class);
    }

    /** Taps the admin card and picks a photo in the form it opens. */
    private static PersonWorkAdminActivity openFormWithPhoto(PersonWorkActivity list) {
        // The admin card only opens the form when the signed-in flags are stored; pickImage then
        // answers the form's gallery request with a small red PNG, so the form has a picture
        // before any field is filled.
        list.findViewById(R.id.admin).performClick();
        PersonWorkAdminActivity form = next(list, PersonWorkAdminActivity.class);
        pickImage(form, R.id.productImage);
        return form;
    }

    /**
     * The subject goes into the experience field; clicking submit once per call lets a test reuse
     * the same form after a rejected attempt.
     */
    private static void submit(PersonWorkAdminActivity form, String name, String subject, String fee, String phone,
                               String address) {
        ((TextView) form.findViewById(R.id.productName)).setText(name);
        ((TextView) form.findViewById(R.id.experience)).setText(subject);
        ((TextView) form.findViewById(R.id.productPrice)).setText(fee);
        ((TextView) form.findViewById(R.id.productNumber)).setText(phone);
        ((TextView) form.findViewById(R.id.productAddress)).setText(address);
        form.findViewById(R.id.submitButton).performClick();
    }

    /**
     * Both conditions are needed, because an empty adapter already matches a count of 0 before the
     * load finishes; waiting for the progress view to be gone makes sure the answer has arrived.
     */
    private static RecyclerView loadedList(PersonWorkActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == count
                && screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * User "7" is stored as registered and logged in, so the admin card opens the form instead of
     * sending the user to registration or login.
     */
    @Test
    public void signedInUserAddsTeachersAndAPoliceOfficerWhoShowUnderTheirOwnTiles() {
        signedInAs("7");
        HomeActivity home = startHome();

        PersonWorkActivity teachers = openTile(home, 6);
        assertEquals("নাম অথবা বিষয় লিখে সার্চ করুন",
                ((SearchView) teachers.findViewById(R.id.search_view)).getQueryHint().toString());
        // With nothing stored yet, the list shows its no-data text once the empty answer arrives.
        idleUntil(() -> teachers.findViewById(R.id.no_data_text).getVisibility() == View.VISIBLE);
        PersonWorkAdminActivity form = openFormWithPhoto(teachers);
        // An empty address is enough to get the required-fields toast, and the form stays open for
        // the second try.
        submit(form, "Rahim Uddin", "Physics", "500", "01711000000", "");
        assertEquals("All fields are required.", ShadowToast.getTextOfLatestToast());
        submit(form, "Rahim Uddin", "Physics", "500", "01711000000", "Kazipur");
        // The form finishing is the only sign here that the upload was accepted.
        idleUntil(form::isFinishing);
        PersonWorkAdminActivity second = openFormWithPhoto(teachers);
        submit(second, "Salma Khatun", "Chemistry", "700", "01911000000", "Belkuchi");
        idleUntil(second::isFinishing);

        PersonWorkActivity police = openTile(home, 12);
        // Waits for the empty list to load before opening the form, so the later reload is the one
        // that sees the officer.
        loadedList(police, 0);
        PersonWorkAdminActivity policeForm = openFormWithPhoto(police);
        // On tile 12 the form hides the description and fee inputs, which is why an empty fee is
        // still accepted.
        assertEquals(View.GONE, policeForm.findViewById(R.id.desInputLayout).getVisibility());
        assertEquals(View.GONE, policeForm.findViewById(R.id.feeInputLayout).getVisibility());
        submit(policeForm, "Karim Sheikh", "OC", "", "01811000000", "Sadar Thana");
        idleUntil(policeForm::isFinishing);

        // A new PersonWorkActivity fetches again; exactly one row proves the officer was stored
        // under tile 12 and not mixed with the teachers.
        RecyclerView officers = loadedList(openTile(home, 12), 1);
        View officer = row(officers, 0);
        assertEquals("Karim Sheikh", text(officer, R.id.person_name));
        assertEquals(View.GONE, officer.findViewById(R.id.person_fee).getVisibility());
        Context app = RuntimeEnvironment.getApplication();
        // Drawables are compared by constant state, because getDrawable returns a new instance
        // each time while loaded resources share one state; the wait lasts until the loaded photo
        // has replaced the srgs placeholder.
        Drawable placeholder = app.getDrawable(R.drawable.srgs);
        ImageView photo = officer.findViewById(R.id.person_image);
        idleUntil(() -> photo.getDrawable() != null
                && photo.getDrawable().getConstantState() != placeholder.getConstantState());
        assertNotSame(placeholder.getConstantState(), photo.getDrawable().getConstantState());

        PersonWorkActivity teacherList = openTile(home, 6);
        // Both teachers come back, so the search below filters two rows.
        RecyclerView list = loadedList(teacherList, 2);
        SearchView search = teacherList.findViewById(R.id.search_view);
        // "RAHIM" matches "Rahim Uddin" and "chem" matches only the subject "Chemistry", so the
        // filter ignores case and looks at both name and subject.
        search.setQuery("RAHIM", false);
        assertEquals(1, list.getAdapter().getItemCount());
        View rahim = row(list, 0);
        assertEquals("Physics", text(rahim, R.id.person_experience));
        assertEquals(View.VISIBLE, rahim.findViewById(R.id.person_fee).getVisibility());
        search.setQuery("chem", false);
        assertEquals("Salma Khatun", text(row(list, 0), R.id.person_name));
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.call).performClick();
        // The call button dials Salma's number, taken from the filtered row and not from the first
        // one stored.
        Intent dial = shadowOf(teacherList).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01911000000", dial.getData().toString());
    }

    @Test
    public void adminCardSendsAnUnregisteredUserToRegistrationAndASignedOutOneToLogin() {
        // No login preferences are stored here, so the admin card leads to registration.
        HomeActivity home = startHome();
        PersonWorkActivity doctors = openTile(home, 7);
        doctors.findViewById(R.id.admin).performClick();
        next(doctors, RegistrationActivity.class);

        // commit writes synchronously, so the very next click already reads isRegistered as true;
        // with isLoggedIn still unset, that click goes to login.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isRegistered", true).commit();
        doctors.findViewById(R.id.admin).performClick();
        next(doctors, LoginActivity.class);
    }

    @Test
    public void peopleListShowsTheNetworkErrorToastWhenTheBackendIsDown() {
        // Setting the field to null makes the @After method skip a second stop.
        backend.stop();
        backend = null;
        openTile(startHome(), 9);
        // Waits for any toast and then checks its text, so a different toast fails the assertion
        // instead of timing out.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Network error. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
    }
}
