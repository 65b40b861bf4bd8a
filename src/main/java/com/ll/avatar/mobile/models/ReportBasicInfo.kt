/*
 * Holds eleven strings, serializable through kotlinx and parcelable by hand. The parcel form is
 * the values in declaration order, with no names or count.
 */
package com.ll.avatar.mobile.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The user and app facts sent with every analytics event and log; ReportBasicInfoHelper.create
 * fills it, and it crosses processes through MultiProcKit.
 */
@Serializable
data class ReportBasicInfo(
    val locale: String,
    val userId: String,
    val roleId: String,
    val serverId: String,
    val openId: String,
    val nickname: String,
    val unionId: String,
    val timeZone: String,
    val engineVersion: String,
    val appVersion: String,
    val clientInfo: String,
) : Parcelable {
    /**
     * Reads in the same order that writeToParcel writes, so a field added or moved must change
     * both. A null string reads back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(locale, userId, roleId, serverId, openId, nickname, unionId, timeZone, engineVersion, appVersion, clientInfo)
            .forEach { parcel.writeString(it) }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<ReportBasicInfo> {
        override fun createFromParcel(parcel: Parcel): ReportBasicInfo = ReportBasicInfo(parcel)

        /**
         * The slots start null for the caller to fill.
         */
        override fun newArray(size: Int): Array<ReportBasicInfo?> = arrayOfNulls(size)
    }
}
