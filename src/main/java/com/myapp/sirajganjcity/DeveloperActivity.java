package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class DeveloperActivity extends androidx.appcompat.app.AppCompatActivity {
    
}
