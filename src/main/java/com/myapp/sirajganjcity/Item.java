package com.myapp.sirajganjcity;

/**
 * One tile of the service grid: its label and the drawable shown above it.
 */
public class Item {
    private final String title;
    private final int imageResId;

    public Item(String title, int imageResId) {
        this.title = title;
        this.imageResId = imageResId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResId() {
        return imageResId;
    }
}
