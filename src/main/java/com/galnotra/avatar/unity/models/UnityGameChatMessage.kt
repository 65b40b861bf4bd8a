/*
 * Carries one chat message from a game as a Parcelable so it can cross Android component
 * boundaries. The five fields are written and read in the same fixed order. No field is nullable,
 * so a missing string is read back as an empty value.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class UnityGameChatMessage(
    val senderDisplayName: String,
    val senderType: Int,
    val userId: String,
    val content: String,
    val timeStamp: Long
) : Parcelable {
    /**
     * The reads follow writeToParcel's order exactly, mixing String, Int and Long reads.
     */
    constructor(parcel: Parcel) : this(
        senderDisplayName = parcel.readString() ?: "",
        senderType = parcel.readInt(),
        userId = parcel.readString() ?: "",
        content = parcel.readString() ?: "",
        timeStamp = parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(senderDisplayName)
        parcel.writeInt(senderType)
        parcel.writeString(userId)
        parcel.writeString(content)
        parcel.writeLong(timeStamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UnityGameChatMessage> {
        override fun createFromParcel(parcel: Parcel): UnityGameChatMessage =
            UnityGameChatMessage(parcel)

        override fun newArray(size: Int): Array<UnityGameChatMessage?> = arrayOfNulls(size)
    }
}
