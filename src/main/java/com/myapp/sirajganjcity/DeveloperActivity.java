package com.myapp.sirajganjcity;

/** The profile tab's "developer" page: who made the app. */
public class DeveloperActivity extends InfoActivity {

    public DeveloperActivity() {
        super(R.string.info_developer_title, R.string.info_developer_text);
    }
}
