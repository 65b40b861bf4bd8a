package com.galnotra.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A Weibo super group a share goes to. */
public class WBSuperGroupObject implements Parcelable {
    public String groupId;
    public String sectionId;
    public String extraInfo;

    public WBSuperGroupObject() {
    }

    protected WBSuperGroupObject(Parcel in) {
        groupId = in.readString();
        sectionId = in.readString();
        extraInfo = in.readString();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(sectionId);
        dest.writeString(extraInfo);
    }

    public static final Creator<WBSuperGroupObject> CREATOR = new Creator<WBSuperGroupObject>() {
        @Override
        public WBSuperGroupObject createFromParcel(Parcel in) {
            return new WBSuperGroupObject(in);
        }

        @Override
        public WBSuperGroupObject[] newArray(int size) {
            return new WBSuperGroupObject[size];
        }
    };
}
