/*
 * Mutable holder for one user's profile: picture URL, display name, user id and a type string,
 * each with a plain getter and setter. An instance is either built empty and filled through
 * setters, or built in one call with the four-field constructor.
 */
package com.minovex.model.user;

public class UserInfo {

    private String pictureUrl;
    private String name;
    private String userId;
    private String type;

    public UserInfo() {
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The argument order is picture URL, then name, user id and type. UserManager relies on this
     * order when it rebuilds the profile from stored preferences.
     */
    public UserInfo(String pictureUrl, String name, String userId, String type, boolean isSync) {
        this.pictureUrl = pictureUrl;
        this.name = name;
        this.userId = userId;
        this.type = type;
    }

    public void setAnonymous(boolean b) {
    }
}
