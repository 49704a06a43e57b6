/*
 * Holds the profile and tokens a provider reports for a user, as plain settable fields with no
 * checks. Every field stays null until its setter is called, and setters store exactly the values
 * they are given.
 */
package app.login.model;

import java.util.HashMap;

/**
 * The user a provider signed in (or, for logout, only the status "success").
 */
public class UserInfo {
    private String id;
    private String name;
    private String photoUrl;
    private String email;
    private String familyName;
    private String givenName;
    /**
     * Free text with no fixed set of values; a logout result sets only this field and leaves the
     * rest null.
     */
    private String status;
    /**
     * The getter returns this same map, not a copy, so callers that change it change this object.
     */
    private HashMap<String, String> tokenInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public HashMap<String, String> getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(HashMap<String, String> tokenInfo) {
        this.tokenInfo = tokenInfo;
    }
}
