/*
 * Tracks an Android Surface under a string id and a priority, and can be written to a Parcel.
 * Equality and hashing use only id, so sets and maps match records by id alone.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable
import android.view.Surface

data class SurfaceRecord(
    val id:String,
    val priority:Int,
    var surface: Surface? = null
):Parcelable{
    /**
     * Reads id, priority and surface in writeToParcel's order, where a null id becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readParcelable(Surface::class.java?.classLoader)
    ) {
    }

    /**
     * Records with the same id are equal even when their other fields differ, so ("a", 1) equals
     * ("a", 5).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SurfaceRecord) return false
        if (this.id != other.id) return false
        return true
    }

    /**
     * Hashes only id to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(priority)
        parcel.writeParcelable(surface,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SurfaceRecord> {
        override fun createFromParcel(parcel: Parcel): SurfaceRecord {
            return SurfaceRecord(parcel)
        }

        override fun newArray(size: Int): Array<SurfaceRecord?> {
            return arrayOfNulls(size)
        }
    }


}
