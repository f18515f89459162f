/*
 * Holds a review count read from the JSON key count; it is not Parcelable and has only a getter
 * and a setter.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Review {

    @Expose
    @SerializedName("count")
    public double count;

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

}
