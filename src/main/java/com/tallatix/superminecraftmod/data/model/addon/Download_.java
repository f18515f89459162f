/*
 * Holds an add-on's download count, parcelled as a single double, and formats a count as text for
 * a TextView.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Download_ implements Parcelable {

    public static final Creator<Download_> CREATOR = new Creator<Download_>() {
        @Override
        public Download_ createFromParcel(Parcel in) {
            return new Download_(in);
        }

        @Override
        public Download_[] newArray(int size) {
            return new Download_[size];
        }
    };

    @Expose
    @SerializedName("count")
    public double count;

    /**
     * Reads the one double that writeToParcel writes, so a parcel round trip keeps the count
     * exactly.
     */
    private Download_(Parcel in) {
        count = in.readDouble();
    }

    @SuppressLint("SetTextI18n")
    public static void setDownloadCountAddon(TextView textView, double downloadCount) {
        String text;
        if (downloadCount > 999) {
            // Counts above 999 are shown in thousands with one decimal: 1234 / 100 rounds to 12,
            // then 12 / 10.0 gives "1.2k", and 2000 gives "2.0k". Smaller counts are truncated to
            // an int, so 42.9 shows as "42".
            text = Math.round(downloadCount / 100) / 10.d + "k";
        } else
            text = String.valueOf((int) downloadCount);
        textView.setText(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(count);
    }

}
