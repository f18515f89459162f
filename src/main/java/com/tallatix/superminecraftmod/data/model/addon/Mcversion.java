/*
 * Holds two version strings read from the JSON keys required and tested, with plain getters and
 * setters; unlike most of its sibling models it is not Parcelable.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mcversion {

    @Expose
    @SerializedName("required")
    public String required;
    @Expose
    @SerializedName("tested")
    public String tested;

    public String getRequired() {
        return required;
    }

    public String getTested() {
        return tested;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setTested(String tested) {
        this.tested = tested;
    }

}
