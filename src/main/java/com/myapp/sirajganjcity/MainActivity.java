package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
    public static String weburls = "";
}
