package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class RegistrationActivity extends androidx.appcompat.app.AppCompatActivity {
    
}
