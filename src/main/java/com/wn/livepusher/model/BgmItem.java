package com.wn.livepusher.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 背景音乐 / 音效. An id under 20 is a track bundled in the assets (path is the asset path); a
 * larger id is an imported local file (path is the file path). Items are equal by id, because the
 * same track arrives from the asset JSON, from the saved lists and through a parcel.
 */
public class BgmItem implements Parcelable {
    private int id;
    private String name;
    private String path;

    public BgmItem() {
    }

    public BgmItem(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    protected BgmItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        path = in.readString();
    }

    public static final Creator<BgmItem> CREATOR = new Creator<BgmItem>() {
        @Override
        public BgmItem createFromParcel(Parcel in) {
            return new BgmItem(in);
        }

        @Override
        public BgmItem[] newArray(int size) {
            return new BgmItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BgmItem && ((BgmItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
