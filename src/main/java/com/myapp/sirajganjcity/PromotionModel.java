package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class PromotionModel {
    public PromotionModel(String id, String imageUrl, String title, String description, String price, String address, String phoneNumber, String facebookPageLink) {}
    public String getId() { return null; } public String getImageUrl() { return null; } public String getTitle() { return null; }
    public String getDescription() { return null; } public String getPrice() { return null; } public String getAddress() { return null; }
    public String getPhoneNumber() { return null; } public String getFacebookPageLink() { return null; }
}
