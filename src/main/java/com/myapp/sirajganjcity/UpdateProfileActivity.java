package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class UpdateProfileActivity extends androidx.appcompat.app.AppCompatActivity {
    
}
