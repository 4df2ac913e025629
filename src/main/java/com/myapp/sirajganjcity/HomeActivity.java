package com.myapp.sirajganjcity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The launcher screen. It hosts the four tabs under a bottom navigation bar, the service grid
 * first.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_prayers) {
                showFragment(new PrayersFragment());
            } else if (id == R.id.nav_promote) {
                showFragment(new PromoteFragment());
            } else if (id == R.id.nav_profile) {
                showFragment(new ProfileFragment());
            } else {
                showFragment(new ServiceFragment());
            }
            return true;
        });

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            showFragment(new ServiceFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
