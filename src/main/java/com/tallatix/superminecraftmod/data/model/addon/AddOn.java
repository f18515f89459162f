/*
 * Describes one add-on as read from JSON, where @SerializedName maps the keys, and as passed
 * between Android components as a Parcelable. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them: downloads, type, images, text, stat, title, id, the
 * favorite byte, downloadedUrl, coin. isDownloaded is not part of the parcel. Static helpers bind
 * images and text to views through CollectionUtils. copyCoin and copyFavorite build new instances
 * that change one value, and equals and sameExceptFavorite compare everything except isDownloaded.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import common.utils.CollectionUtils;

import java.util.List;
import java.util.Objects;

public class AddOn implements Parcelable {

    @Expose
    @SerializedName("downloads")
    public List<Download> downloads;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("images")
    public List<Image> images;

    @Expose
    @SerializedName("text")
    public String text;

    @Expose
    @SerializedName("stat")
    public Stat stat;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("isFavorite")
    public boolean isFavorite;
    @Expose
    @SerializedName("downloadedUrl")
    public int downloadedUrl;
    @Expose
    @SerializedName("isDownloaded")
    public boolean isDownloaded;
    @Expose
    @SerializedName("coin")
    public long coin;


    /**
     * Android rebuilds instances from a parcel through the Parcel constructor; newArray only sizes
     * the typed array.
     */
    public static final Creator<AddOn> CREATOR = new Creator<AddOn>() {
        @Override
        public AddOn createFromParcel(Parcel in) {
            return new AddOn(in);
        }

        @Override
        public AddOn[] newArray(int size) {
            return new AddOn[size];
        }
    };

    /**
     * Sets every field except isDownloaded, which stays false, so the results of both copy methods
     * also start with isDownloaded false.
     */
    public AddOn(List<Download> downloads, String type, List<Image> images, String text, Stat stat, String title, String id, boolean isFavorite, int downloadedUrl, long coin) {
        this.downloads = downloads;
        this.type = type;
        this.images = images;
        this.text = text;
        this.stat = stat;
        this.title = title;
        this.id = id;
        this.isFavorite = isFavorite;
        this.downloadedUrl = downloadedUrl;
        this.coin = coin;
    }

    public AddOn(Parcel in) {
        // These list reads depend on Download.CREATOR and Image.CREATOR matching the
        // writeTypedList calls in writeToParcel.
        downloads = in.createTypedArrayList(Download.CREATOR);
        type = in.readString();
        images = in.createTypedArrayList(Image.CREATOR);
        text = in.readString();
        stat = in.readParcelable(Stat.class.getClassLoader());
        title = in.readString();
        // A null id in the parcel throws NullPointerException here, which keeps id non-null for
        // equals and sameExceptFavorite, both of which call id.equals directly.
        id = Objects.requireNonNull(in.readString());
        // The favorite flag travels as a byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isFavorite = in.readByte() != 0;
        downloadedUrl = in.readInt();
        coin = in.readLong();
    }

    public static void setDetailMainImageAddon(ImageView imageView, List<Image> images) {
        // Loads the first image's full URL, not its thumbnail, and does nothing when either
        // argument is null.
        if (images != null && imageView != null) CollectionUtils.loadImage(imageView.getContext(), images.get(0).getUrl(), imageView);
    }

    public static void setDetailTextAddon(ExpandableTextView textView, String text) {
        if (text != null && textView != null) textView.setText(text);
    }

    public static void setItemImageAddon(ImageView view, List<Image> images) {
        // Prefers the thumbnail and falls back to the full URL; an add-on without images shows
        // no picture.
        if (images == null || images.isEmpty()) return;
        if (images.get(0).getThumbnailUrl() != null) CollectionUtils.loadImage(view.getContext(), images.get(0).getThumbnailUrl(), view);
        else CollectionUtils.loadImage(view.getContext(), images.get(0).getUrl(), view);
    }

    /**
     * Returns a new AddOn with only the coin replaced; the lists and the stat are the same
     * references as in this object.
     */
    public AddOn copyCoin(long coin) {
        return new AddOn(downloads, type, images, text, stat, title, id, isFavorite, downloadedUrl, coin);
    }

    /**
     * Like copyCoin but replaces the favorite flag; the result then matches this object under
     * sameExceptFavorite.
     */
    public AddOn copyFavorite(boolean isFavorite) {
        return new AddOn(downloads, type, images, text, stat, title, id, isFavorite, downloadedUrl, coin);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals an AddOn.
        if (obj == null || AddOn.class != obj.getClass())
            return false;
        AddOn addOn = (AddOn) obj;
        return isFavorite == addOn.isFavorite &&
                downloadedUrl == addOn.downloadedUrl &&
                coin == addOn.coin &&
                Objects.equals(downloads, addOn.downloads) &&
                Objects.equals(type, addOn.type) &&
                Objects.equals(images, addOn.images) &&
                Objects.equals(text, addOn.text) &&
                Objects.equals(stat, addOn.stat) &&
                Objects.equals(title, addOn.title) &&
                id.equals(addOn.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Highly rated or widely downloaded add-ons are worth 100 coins, others nothing.
    public long getCoin() {
        // Ignores the coin field and derives the value from stat instead: 100 when the average
        // rating is at least 4.8 or the download count is at least one million, otherwise 0,
        // including when stat is null. For example, avg 4.5 with 2,000,000 downloads gives 100,
        // while avg 4.79 with 500,000 downloads gives 0.
        return stat != null && (stat.getRate() != null && stat.getRate().getAvg() >= 4.8
                || stat.getDownload() != null && stat.getDownload().getCount() >= 1e6)
                ? 100 : 0;
    }

    public int getDownloadedUrl() {
        return downloadedUrl;
    }

    public List<Download> getDownloads() {
        return downloads;
    }

    public String getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public Stat getStat() {
        return stat;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes only some of the fields equals compares, leaving out downloadedUrl and coin, so
        // equal add-ons still hash alike; add-ons that differ only in those two values share a
        // hash.
        return Objects.hash(downloads, type, images, text, stat, title, id, isFavorite);
    }

    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Runs the same comparison as equals without isFavorite. The argument must be non-null, and
     * this object's id must be non-null.
     */
    public boolean sameExceptFavorite(AddOn addOn) {
        return downloadedUrl == addOn.downloadedUrl &&
                coin == addOn.coin &&
                Objects.equals(downloads, addOn.downloads) &&
                Objects.equals(type, addOn.type) &&
                Objects.equals(images, addOn.images) &&
                Objects.equals(text, addOn.text) &&
                Objects.equals(stat, addOn.stat) &&
                Objects.equals(title, addOn.title) &&
                id.equals(addOn.id);
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setDownloaded(boolean downloaded) {
        this.isDownloaded = downloaded;
    }

    public void setDownloadedUrl(int downloadedUrl) {
        this.downloadedUrl = downloadedUrl;
    }

    public void setDownloads(List<Download> downloads) {
        this.downloads = downloads;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setStat(Stat stat) {
        this.stat = stat;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's order exactly; reordering, or adding a field on only
        // one side, misreads every value after it.
        dest.writeTypedList(downloads);
        dest.writeString(type);
        dest.writeTypedList(images);
        dest.writeString(text);
        dest.writeParcelable(stat, flags);
        dest.writeString(title);
        dest.writeString(id);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeInt(downloadedUrl);
        dest.writeLong(coin);
    }
}
