/*
 * A Parcelable holder of five share strings (title, description, action URL, image path and
 * default text) with getters and setters; the parcel constructor and writeToParcel must keep the
 * same field order, or the values land in the wrong fields.
 */
package com.galnotra.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A web page shared to Weibo. */
public class WBWebObject implements Parcelable {
    public String title;
    public String description;
    public String actionUrl;
    public String describeImagePath;
    public String defaultText;

    public WBWebObject() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes; reordering either side alone swaps the
     * values between fields.
     */
    protected WBWebObject(Parcel in) {
        title = in.readString();
        description = in.readString();
        actionUrl = in.readString();
        describeImagePath = in.readString();
        defaultText = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getDescribeImagePath() {
        return describeImagePath;
    }

    public void setDescribeImagePath(String describeImagePath) {
        this.describeImagePath = describeImagePath;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    @Override
    public int describeContents() {
        // Zero, because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field has to be written here and read in the parcel constructor at the same
        // position.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(actionUrl);
        dest.writeString(describeImagePath);
        dest.writeString(defaultText);
    }

    /**
     * The static CREATOR field is what the Parcelable contract looks up to rebuild instances and
     * arrays from a parcel.
     */
    public static final Creator<WBWebObject> CREATOR = new Creator<WBWebObject>() {
        @Override
        public WBWebObject createFromParcel(Parcel in) {
            return new WBWebObject(in);
        }

        @Override
        public WBWebObject[] newArray(int size) {
            return new WBWebObject[size];
        }
    };
}
