/*
 * Immutable holder for one promotion's eight text fields, all set in the single constructor and
 * read back through getters; no setter exists, so nothing changes after construction. Every field
 * is a String, price included, so values are passed on as received and never parsed. No argument
 * is checked, so a null passed in comes back unchanged from its getter.
 */
package com.myapp.sirajganjcity;

/**
 * One promotion of the adsDetails list, as PromoteFragment reads it and PromotionAdapter passes it on.
 */
public class PromotionModel {
    private String id, imageUrl, title, description, price, address, phoneNumber, facebookPageLink;

    public PromotionModel(String id, String imageUrl, String title, String description, String price,
                          String address, String phoneNumber, String facebookPageLink) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.price = price;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.facebookPageLink = facebookPageLink;
    }

    public String getId() { return id; }
    public String getImageUrl() { return imageUrl; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getPrice() { return price; }
    public String getAddress() { return address; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getFacebookPageLink() { return facebookPageLink; }
}
