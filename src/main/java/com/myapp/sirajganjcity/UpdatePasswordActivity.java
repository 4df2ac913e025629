package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class UpdatePasswordActivity extends androidx.appcompat.app.AppCompatActivity {
    
}
