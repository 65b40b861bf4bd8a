/*
 * Bundles a user, token, environment id and header map into a Parcelable so they can pass between
 * Android components. The write and read sides must use the same field order: user, token,
 * imEnvId, then headers.
 */
package com.ll.avatar.mobile.models

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.ArrayMap

data class ProfileInfo(
    val user: User,
    val token: String,
    val imEnvId: String,
    val commonHeaders: MutableMap<String, String>
) : Parcelable {
    /**
     * Null reads fall back to an empty User or empty strings, so the non-null properties never
     * receive null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(User::class.java.classLoader) ?: User("", ""),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        ArrayMap<String, String>().apply {
            // Headers are read into a fresh ArrayMap, so the restored map is mutable whatever map
            // type was written.
            parcel.readMap(this, String::class.java.classLoader)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeString(token)
        parcel.writeString(imEnvId)
        parcel.writeMap(commonHeaders)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileInfo> {
        override fun createFromParcel(parcel: Parcel): ProfileInfo {
            return ProfileInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProfileInfo?> {
            return arrayOfNulls(size)
        }
    }

}
