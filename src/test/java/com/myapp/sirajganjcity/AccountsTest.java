/*
 * Drives the account screens end to end under Robolectric, typing into the real EditTexts and
 * pressing the real buttons while requests go to the test backend. Each answer, whether from the
 * screen or from the server, is read back as the latest toast through submit. Outcomes are checked
 * in the "MyAppPrefs" and "profiles" preferences, in which screen is started next, and in whether
 * a screen is finishing. Flows that need an existing account call register, login or
 * registerAndLogin, which build the screens directly instead of walking through the service grid.
 */
package com.myapp.sirajganjcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration, login, profile and password changes, logout and the profile tab's info pages. */
public class AccountsTest extends ScreenTest {

    /**
     * Reaches the form the way a new user would, through the first grid tile's listing and its
     * admin card; with no isRegistered flag stored, the card is expected to lead to
     * RegistrationActivity.
     */
    @Test
    public void registrationRefusesAnEmptyPasswordAndARepeatedPhoneNumber() {
        HomeActivity home = startHome();
        row((RecyclerView) home.findViewById(R.id.recycleView), 0).performClick();
        SalerActivity saler = next(home, SalerActivity.class);
        saler.findViewById(R.id.admin).performClick();
        RegistrationActivity registration = next(saler, RegistrationActivity.class);

        fill(registration, R.id.name, "Rahim");
        fill(registration, R.id.phoneNumber, "01700000001");
        assertEquals("All fields are required.", submit(registration, R.id.registerButton));
        // No started activity shows that the blank-field check returned before anything was
        // posted.
        assertNull(shadowOf(registration).getNextStartedActivity());

        fill(registration, R.id.password, "secret");
        submit(registration, R.id.registerButton);
        assertTrue(prefs("MyAppPrefs").getBoolean("isRegistered", false));
        LoginActivity login = next(registration, LoginActivity.class);
        // Returns to the form through the login screen's link, so the repeated number is posted
        // from the same kind of screen a user would reach.
        login.findViewById(R.id.registerLink).performClick();
        RegistrationActivity again = next(login, RegistrationActivity.class);
        fill(again, R.id.name, "Karim");
        fill(again, R.id.phoneNumber, "01700000001");
        fill(again, R.id.password, "other");
        assertEquals("This phone number is already registered.", submit(again, R.id.registerButton));
        // A refused registration must leave the form open for correction.
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginRefusesAWrongPasswordAndTheRightOneShowsTheNameOnTheProfileTab() {
        // Registering first stores isRegistered, so the same admin card is expected to lead to
        // LoginActivity this time.
        register("Rahim", "01700000002", "secret");
        HomeActivity home = startHome();
        row((RecyclerView) home.findViewById(R.id.recycleView), 0).performClick();
        SalerActivity saler = next(home, SalerActivity.class);
        saler.findViewById(R.id.admin).performClick();
        LoginActivity login = next(saler, LoginActivity.class);

        fill(login, R.id.phoneNumber, "01700000002");
        fill(login, R.id.password, "wrong");
        assertEquals("Wrong phone number or password.", submit(login, R.id.loginButton));
        // With false as the default, this fails only if the refused login wrote true.
        assertFalse(prefs("MyAppPrefs").getBoolean("isLoggedIn", false));

        fill(login, R.id.password, "secret");
        submit(login, R.id.loginButton);
        assertTrue(prefs("MyAppPrefs").getBoolean("isLoggedIn", false));
        // user_id is what the password and profile screens post later, so a successful login must
        // store a non-empty value.
        assertFalse(prefs("MyAppPrefs").getString("user_id", "").isEmpty());
        HomeActivity after = next(login, HomeActivity.class);
        profileTab(after);
        assertEquals("Rahim", ((TextView) after.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void updatingNameAndPictureShowsThemOnTheProfileTab() {
        registerAndLogin("Asha", "01700000003", "secret");
        // Kept as a controller so that the same HomeActivity can be paused and resumed after the
        // update.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        profileTab(home.get());
        home.get().findViewById(R.id.profileupdate).performClick();
        UpdateProfileActivity update = next(home.get(), UpdateProfileActivity.class);
        assertEquals("Asha", ((EditText) update.findViewById(R.id.name)).getText().toString());

        fill(update, R.id.name, "Asha Rani");
        pickImage(update, R.id.profileimg);
        assertEquals("Profile updated", submit(update, R.id.updateButton));
        assertTrue(update.isFinishing());

        // The profile tab is expected to pick up the new values from "profiles" when HomeActivity
        // resumes; without this step the old name would still show.
        home.pause().resume();
        assertEquals("Asha Rani", ((TextView) home.get().findViewById(R.id.name)).getText().toString());
        assertTrue(prefs("profiles").getString("user_image_url", "").contains("/uploads/"));
        ImageView picture = home.get().findViewById(R.id.profileimg);
        // Glide loads off the main thread, so the test waits until the view's drawable no longer
        // comes from the profile placeholder resource.
        idleUntil(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.profile);
    }

    @Test
    public void afterAPasswordChangeTheOldPasswordIsRefusedAndTheNewOneAccepted() {
        registerAndLogin("Babul", "01700000004", "old-pass");
        HomeActivity home = startHome();
        profileTab(home);
        home.findViewById(R.id.passUpdate).performClick();
        UpdatePasswordActivity change = next(home, UpdatePasswordActivity.class);

        fill(change, R.id.oldPassword, "not-it");
        fill(change, R.id.newPassword, "new-pass");
        assertEquals("Old password is incorrect.", submit(change, R.id.updateButton));
        fill(change, R.id.oldPassword, "old-pass");
        assertEquals("Password updated", submit(change, R.id.updateButton));
        assertTrue(change.isFinishing());

        // Each attempt uses a fresh LoginActivity, and isFinishing tells whether that login was
        // accepted.
        assertFalse(login("01700000004", "old-pass").isFinishing());
        assertTrue(login("01700000004", "new-pass").isFinishing());
    }

    @Test
    public void logoutClearsTheLoginAndOpensLoginActivity() {
        registerAndLogin("Chaya", "01700000005", "secret");
        HomeActivity home = startHome();
        profileTab(home);
        home.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation first; the positive button confirms, and idling the main
        // looper runs the work it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default of true means this passes only when logout writes false, not when the key is
        // simply removed.
        assertFalse(prefs("MyAppPrefs").getBoolean("isLoggedIn", true));
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theAdsAppAndDeveloperCardsOpenTheirPages() {
        HomeActivity home = startHome();
        profileTab(home);
        // Each row pairs a card id with the text resource its page must show, and screens lists
        // the classes in the same order, so index i ties card, text and class together.
        int[][] pages = {{R.id.adsUpdate, R.string.info_ads_text}, {R.id.appdel, R.string.info_app_text},
                {R.id.developer, R.string.info_developer_text}};
        Class<?>[] screens = {AdsDetailsActivity.class, AppsDetailsActivity.class, DeveloperActivity.class};
        for (int i = 0; i < pages.length; i++) {
            home.findViewById(pages[i][0]).performClick();
            // asSubclass turns the Class<?> into a Class of Activity, the type next takes.
            Activity page = next(home, screens[i].asSubclass(Activity.class));
            assertEquals(home.getString(pages[i][1]), ((TextView) page.findViewById(R.id.text)).getText().toString());
            page.findViewById(R.id.back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    /**
     * Selecting the item through the view and then idling lets the fragment switch finish before
     * the test reads the tab's views.
     */
    private static void profileTab(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_profile);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the button and waits for the toast that answers it (the screen's own or the server's). */
    private static String submit(Activity activity, int buttonId) {
        // Clearing first means the wait below ends only on a toast caused by this tap, not on one
        // left over from an earlier step.
        ShadowToast.reset();
        activity.findViewById(buttonId).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Builds the form directly and skips the grid; a finishing screen is taken as a successful
     * registration.
     */
    private static void register(String name, String phone, String password) {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        fill(registration, R.id.name, name);
        fill(registration, R.id.phoneNumber, phone);
        fill(registration, R.id.password, password);
        submit(registration, R.id.registerButton);
        assertTrue(registration.isFinishing());
    }

    /**
     * Returns the screen instead of asserting, because callers check both refused and accepted
     * logins.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.phoneNumber, phone);
        fill(login, R.id.password, password);
        submit(login, R.id.loginButton);
        return login;
    }

    private static void registerAndLogin(String name, String phone, String password) {
        register(name, phone, password);
        assertTrue(login(phone, password).isFinishing());
    }

    /**
     * Reads the same application preferences that the activities write, so the test sees their
     * stored state.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

}
