package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class CustomPageTransformer implements androidx.viewpager2.widget.ViewPager2.PageTransformer {
    public void transformPage(android.view.View page, float position) {}
}
