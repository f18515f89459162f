/*
 * Has the same envelope shape as the single-add-on result, but data holds a list. That list starts
 * as null, so callers get null rather than an empty list when the response has no data key.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddOnsResult {

    @Expose
    @SerializedName("success")
    public Boolean success;
    @Expose
    @SerializedName("data")
    public List<AddOn> data = null;

    public List<AddOn> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<AddOn> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
