/*
 * Carries an optional GamePlayMemberInfo as a GamePlayEvent and nests it inside this event's
 * Parcel.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class GamePlaySetMemberInfo(
    val memberInfo: GamePlayMemberInfo?
) : GamePlayEvent(), Parcelable {
    /**
     * The class loader of GamePlayMemberInfo lets the nested Parcelable be recreated; a null
     * memberInfo written by writeParcelable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(GamePlayMemberInfo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(memberInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamePlaySetMemberInfo> {
        override fun createFromParcel(parcel: Parcel): GamePlaySetMemberInfo {
            return GamePlaySetMemberInfo(parcel)
        }

        override fun newArray(size: Int): Array<GamePlaySetMemberInfo?> {
            return arrayOfNulls(size)
        }
    }

}
