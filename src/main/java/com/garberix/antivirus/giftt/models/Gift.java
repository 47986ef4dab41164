/*
 * Plain holder for one feed gift's name, website, category and cover strings, made Parcelable so
 * it can travel in Intents or Bundles; a parcel is rebuilt through CREATOR, which calls the Parcel
 * constructor.
 */
package com.garberix.antivirus.giftt.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcel carries name, website, category and cover, in that order.
 */
public class Gift implements Parcelable {
    private String name;
    private String website;
    private String category;
    private String cover;

    /**
     * Empty gift for the feed loader to fill through the setters; fields stay null until set.
     */
    public Gift() {
    }

    /**
     * All four fields are strings, so a read order that drifts from writeToParcel swaps values
     * without any error.
     */
    protected Gift(Parcel in) {
        name = in.readString();
        website = in.readString();
        category = in.readString();
        cover = in.readString();
    }

    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor: name, website, category, cover.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(website);
        dest.writeString(category);
        dest.writeString(cover);
    }
}
