package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class AllDetaiilsActivity extends androidx.appcompat.app.AppCompatActivity {
    public static String sallerId, img, titles, price, des, add, number;
}
