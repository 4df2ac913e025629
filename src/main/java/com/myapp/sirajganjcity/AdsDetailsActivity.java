package com.myapp.sirajganjcity;

/** The profile tab's "advertise" page: how to put an advertisement in the app. */
public class AdsDetailsActivity extends InfoActivity {

    public AdsDetailsActivity() {
        super(R.string.info_ads_title, R.string.info_ads_text);
    }
}
