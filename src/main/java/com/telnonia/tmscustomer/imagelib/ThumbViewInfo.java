package com.telnonia.tmscustomer.imagelib;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image handed to PhotoActivity: its url or local path, and the on-screen bounds of its
 * thumbnail that the enter/exit animation starts from (null: the image just fades).
 */
public class ThumbViewInfo implements Parcelable {

    private String url;
    private Rect bounds;

    /**
     * With this constructor the bounds stay null, so the image only fades.
     */
    public ThumbViewInfo(String url) {
        this.url = url;
    }

    protected ThumbViewInfo(Parcel in) {
        url = in.readString();
        // Fields are read in the order writeToParcel writes them, url then bounds; change both
        // together.
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public String getPath() {
        return url;
    }

    public Rect getBounds() {
        return bounds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // Null bounds are written too, and readParcelable gives null back.
        dest.writeParcelable(bounds, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThumbViewInfo> CREATOR = new Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel in) {
            return new ThumbViewInfo(in);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
