/*
 * A Parcelable holder of three strings; writeToParcel and the protected Parcel constructor must
 * handle them in the same order (sgName, secName, sgExtParam), or the values shift between fields.
 */
package com.galnotra.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A Weibo super group a share goes to. */
public class WBSuperGroupObject implements Parcelable {
    public String sgName;
    public String secName;
    public String sgExtParam;

    public WBSuperGroupObject() {
    }

    /**
     * Reads in the order they were written, so a new field has to be added both here and in
     * writeToParcel at the same position.
     */
    protected WBSuperGroupObject(Parcel in) {
        sgName = in.readString();
        secName = in.readString();
        sgExtParam = in.readString();
    }

    public String getSgName() {
        return sgName;
    }

    public void setSgName(String sgName) {
        this.sgName = sgName;
    }

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public String getSgExtParam() {
        return sgExtParam;
    }

    public void setSgExtParam(String sgExtParam) {
        this.sgExtParam = sgExtParam;
    }

    @Override
    public int describeContents() {
        // Zero, because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sgName);
        dest.writeString(secName);
        dest.writeString(sgExtParam);
    }

    /**
     * The static CREATOR field is what the Parcelable contract looks up to rebuild instances and
     * arrays from a parcel.
     */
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
