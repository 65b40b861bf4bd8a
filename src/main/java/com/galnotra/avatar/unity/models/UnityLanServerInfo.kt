/*
 * Parcels a LAN server's IP, email, account name and server name as four strings; writeToParcel
 * and the Parcel constructor must keep that order.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A LAN test server the engine found or was invited to.
 */
data class UnityLanServerInfo(val ip: String, val email: String, val serverAccountName: String, val serverName: String) : Parcelable {

    /**
     * Each null string reads back as "", so every field is non-null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ip)
        parcel.writeString(email)
        parcel.writeString(serverAccountName)
        parcel.writeString(serverName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel calls createFromParcel to rebuild one entry and newArray for arrays of them, whose
     * slots start as null.
     */
    companion object CREATOR : Parcelable.Creator<UnityLanServerInfo> {
        override fun createFromParcel(parcel: Parcel): UnityLanServerInfo {
            return UnityLanServerInfo(parcel)
        }

        override fun newArray(size: Int): Array<UnityLanServerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
