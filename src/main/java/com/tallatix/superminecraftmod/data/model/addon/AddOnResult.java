/*
 * Wraps a single-add-on response: success is a nullable Boolean, so it stays null when the
 * response has no such key, and data holds the add-on, or null when the response omits it.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddOnResult {

    @Expose
    @SerializedName("success")
    public Boolean success;
    @Expose
    @SerializedName("data")
    public AddOn data = null;

    public AddOn getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(AddOn data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
