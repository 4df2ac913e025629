package com.myapp.sirajganjcity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Carousel effect: the current page stays whole, its neighbours shrink and fade with their
 * distance from the centre, down to 85% size and half opacity one page away and beyond.
 */
public class CustomPageTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float nearness = 1 - Math.min(Math.abs(position), 1);
        float scale = MIN_SCALE + (1 - MIN_SCALE) * nearness;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * nearness);
    }
}
