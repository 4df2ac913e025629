package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class UpdateProductActivity extends androidx.appcompat.app.AppCompatActivity {
    public static String type, nameHint, detailsHint, valueHint, addressHint, numberHint;
}
