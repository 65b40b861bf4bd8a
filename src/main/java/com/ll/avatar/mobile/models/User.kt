/*
 * Holds a user's identity and avatar data as an immutable value that Android can pass between
 * components as a Parcelable. Instances are built from a server UserInfo or LoginResponse, or
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor must keep the same field order,
 * and CREATOR routes reading back to that constructor.
 */
package com.ll.avatar.mobile.models

import android.os.Parcel
import android.os.Parcelable
import com.obvivia.kmpozonelayer.domain.user.api.Avatar
import com.obvivia.kmpozonelayer.domain.user.api.LoginResponse
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.ll.avatar.mobile.utils.RfcDateUtils

data class User(
    val userID: String,
    val numberID: String,
    val name: String? = null,
    val hasAvatar: Boolean? = false,
    val iconURL: String? = null,
    val avatarBodyURL: String? = null,
    val avatarDressList: List<String>? = null,
    val colorStringList: String? = null,
    val birthday: String? = null,
    val profile: String? = null,
    val alias: String? = null,
    val displayID: String? = null,
    val moodID: String? = null,
    val gender: Int = 0,
    val canChangedisplayID: Boolean = true,
    val isDeveloper: Boolean = false,
    val isInnerAccount: Boolean = false,
    val emojiStatus: Int = 0,
    val avatarJSON: String? = null,
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field
     * means changing both. A missing userID or numberID becomes an empty string, and hasAvatar
     * uses readValue so that a null written by writeValue comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * hasAvatar is true only for a non-empty icon_url, and colorStringList is the value of the
     * first depict_list entry keyed faceList. canChangedisplayID is true when
     * display_id_last_modified is null or empty, and the whole avatar is kept as JSON text.
     * birthday, gender and isInnerAccount get fixed values.
     */
    constructor(info: UserInfo) : this(
        userID = info.identity.user_id,
        numberID = info.identity.lim_id ?: "",
        name = info.identity.name,
        hasAvatar = info.identity.icon_url?.isNotEmpty() ?: false,
        iconURL = info.identity.icon_url,
        avatarBodyURL = info.identity.body_url,
        avatarDressList = info.avatar?.dress_list,
        colorStringList = info.avatar?.depict_list?.firstOrNull { it.key == "faceList" }?.value,
        birthday = null,
        profile = info.identity.profile,
        alias = info.alias,
        displayID = info.identity.display_id,
        moodID = RfcDateUtils.realMoodId(info.identity.mood, info.identity.mood_expire),
        gender = 0,
        canChangedisplayID = info.identity.display_id_last_modified?.isNullOrEmpty() ?: true,
        isDeveloper = info.identity.is_developer,
        isInnerAccount = false,
        emojiStatus = info.identity.emoji_status ?: 0,
        avatarJSON = info.avatar?.let { kotlinx.serialization.json.Json.encodeToString(Avatar.serializer(), it) }
    )

    constructor(resp: LoginResponse) : this(
        UserInfo(resp.identity, resp.avatar)
    )

    /**
     * Uses alias unless it is null or empty, then name, then an empty string; for example, alias
     * "" and name "Ann" give "Ann".
     */
    val displayName: String get() = if (alias.isNullOrEmpty()) name ?: "" else alias

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userID)
        parcel.writeString(numberID)
        parcel.writeString(name)
        parcel.writeValue(hasAvatar)
        parcel.writeString(iconURL)
        parcel.writeString(avatarBodyURL)
        parcel.writeStringList(avatarDressList)
        parcel.writeString(colorStringList)
        parcel.writeString(birthday)
        parcel.writeString(profile)
        parcel.writeString(alias)
        parcel.writeString(displayID)
        parcel.writeString(moodID)
        parcel.writeInt(gender)
        // Booleans are written as one byte, 1 or 0, which the Parcel constructor turns back into a
        // Boolean by comparing it with zero.
        parcel.writeByte(if (canChangedisplayID) 1 else 0)
        parcel.writeByte(if (isDeveloper) 1 else 0)
        parcel.writeByte(if (isInnerAccount) 1 else 0)
        parcel.writeInt(emojiStatus)
        parcel.writeString(avatarJSON)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR to rebuild User values from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
