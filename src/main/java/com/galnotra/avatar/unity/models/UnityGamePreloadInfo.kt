/*
 * Moves a game's preload answer through a Parcel: three strings, a flag and two optional error
 * strings, written and read in the same order.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The engine's answer to gamePreloadInfo: where to download a game's package and where to store it.
 * errorCode "20000010" means the package needs a download.
 */
data class UnityGamePreloadInfo(
    val gameID: String,
    val downloadUrl: String,
    val fileStorePath: String,
    val needDownload: Boolean,
    val errorCode: String?,
    val errorMsg: String?,
) : Parcelable {
    /**
     * A missing id, URL or path reads back as "", while the error code and message keep null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameID)
        parcel.writeString(downloadUrl)
        parcel.writeString(fileStorePath)
        // The flag travels as one byte, 1 for true and 0 for false; on reading, any non-zero byte
        // counts as true.
        parcel.writeByte(if (needDownload) 1 else 0)
        parcel.writeString(errorCode)
        parcel.writeString(errorMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnityGamePreloadInfo> {
        override fun createFromParcel(parcel: Parcel): UnityGamePreloadInfo {
            return UnityGamePreloadInfo(parcel)
        }

        override fun newArray(size: Int): Array<UnityGamePreloadInfo?> {
            return arrayOfNulls(size)
        }
    }
}
