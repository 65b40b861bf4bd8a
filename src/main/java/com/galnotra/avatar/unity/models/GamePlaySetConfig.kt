/*
 * Holds four on/off switches for game-play UI elements as a GamePlayEvent and moves them through
 * an Android Parcel, one byte per flag. Omitted arguments show the menu, microphone and device
 * info and hide chat items.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class GamePlaySetConfig(
    val showMenu: Boolean = true,
    val showMicrophone: Boolean = true,
    val showChatItems: Boolean = false,
    val showDeviceInfo: Boolean = true
) : GamePlayEvent(), Parcelable {
    /**
     * Any nonzero byte reads as true; the four reads must follow the write order showMenu,
     * showMicrophone, showChatItems, showDeviceInfo, or the flags get swapped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (showMenu) 1 else 0)
        parcel.writeByte(if (showMicrophone) 1 else 0)
        parcel.writeByte(if (showChatItems) 1 else 0)
        parcel.writeByte(if (showDeviceInfo) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamePlaySetConfig> {
        override fun createFromParcel(parcel: Parcel): GamePlaySetConfig {
            return GamePlaySetConfig(parcel)
        }

        override fun newArray(size: Int): Array<GamePlaySetConfig?> {
            return arrayOfNulls(size)
        }
    }
}
