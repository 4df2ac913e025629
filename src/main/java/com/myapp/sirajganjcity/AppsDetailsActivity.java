package com.myapp.sirajganjcity;

/** The profile tab's "about the app" page. */
public class AppsDetailsActivity extends InfoActivity {

    public AppsDetailsActivity() {
        super(R.string.info_app_title, R.string.info_app_text);
    }
}
