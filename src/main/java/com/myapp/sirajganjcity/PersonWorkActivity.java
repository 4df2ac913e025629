package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class PersonWorkActivity extends androidx.appcompat.app.AppCompatActivity {
    public static String type = "", searchTitle = "";
}
