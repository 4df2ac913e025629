package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class AppsDetailsActivity extends androidx.appcompat.app.AppCompatActivity {
    
}
