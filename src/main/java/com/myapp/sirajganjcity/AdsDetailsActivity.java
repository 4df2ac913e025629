package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class AdsDetailsActivity extends androidx.appcompat.app.AppCompatActivity {
    
}
