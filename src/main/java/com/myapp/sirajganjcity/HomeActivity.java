package com.myapp.sirajganjcity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The launcher screen. It hosts the four tabs under a bottom navigation bar, the service grid
 * first. A tab's fragment is made once and then hidden and shown, so it stays attached while its
 * requests are still answering.
 */
public class HomeActivity extends AppCompatActivity {

    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_prayers) {
                showTab("prayers", PrayersFragment::new);
            } else if (id == R.id.nav_promote) {
                showTab("promote", PromoteFragment::new);
            } else if (id == R.id.nav_profile) {
                showTab("profile", ProfileFragment::new);
            } else {
                showTab("service", ServiceFragment::new);
            }
            return true;
        });

        // A recreated activity gets its fragments back from the saved state; the one not hidden is shown.
        if (savedInstanceState == null) {
            showTab("service", ServiceFragment::new);
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.fragment_container && !fragment.isHidden()) current = fragment;
            }
        }
    }

    private void showTab(String tag, Supplier<Fragment> create) {
        FragmentManager fragments = getSupportFragmentManager();
        FragmentTransaction transaction = fragments.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = fragments.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = create.get();
            transaction.add(R.id.fragment_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        current = fragment;
    }
}
