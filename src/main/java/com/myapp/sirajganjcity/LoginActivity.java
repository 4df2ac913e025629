package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class LoginActivity extends androidx.appcompat.app.AppCompatActivity {
    
}
