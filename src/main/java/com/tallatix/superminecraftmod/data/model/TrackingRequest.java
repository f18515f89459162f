/*
 * Mutable holder for four strings (country, os, storeAppId and type), filled by the constructor
 * and replaceable one at a time by the setters. No value is checked, so null or empty strings are
 * stored as given. The fields are package-private, so code in this package can read them without
 * the getters.
 */
package com.tallatix.superminecraftmod.data.model;

public class TrackingRequest {

    String country;
    String os;
    String storeAppId;
    String type;

    public TrackingRequest(String country, String os, String storeAppId, String type) {
        this.country = country;
        this.os = os;
        this.storeAppId = storeAppId;
        this.type = type;
    }

    public String getCountry() {
        return country;
    }

    public String getOs() {
        return os;
    }

    public String getStoreAppId() {
        return storeAppId;
    }

    public String getType() {
        return type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setStoreAppId(String storeAppId) {
        this.storeAppId = storeAppId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
