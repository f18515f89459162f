/*
 * Wraps a response that lists keyword strings: success is a nullable Boolean, and data is the
 * list, left null when the response omits it, as in the other result envelopes.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingKeyWord {

    @Expose
    @SerializedName("success")
    public Boolean success;
    @Expose
    @SerializedName("data")
    public List<String> data = null;

    public List<String> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
