/*
 * Holds the data a user page shows. It is built either field by field or from a UserInfo through
 * the secondary constructor, which fills missing identity values with "" or 0. It also takes the
 * "faceList" entry of the avatar depict list as colorStringList, then parses that into colorList
 * and builds an AvatarUser from the same values. When the primary constructor is used, colorList
 * and avatarUser stay null unless passed in. isFriend, colorList and avatarUser are var, so they
 * can be replaced after construction.
 */
package com.ll.avatar.mobile.ui.userpage

import com.blankj.utilcode.util.StringUtils
import com.galnotra.avatar.unity.ext.stringToColorList
import com.galnotra.avatar.unity.models.AvatarUser
import com.galnotra.avatar.unity.models.SavedColorItem
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.utils.RfcDateUtils

/**
 * 用户页面数据model
 */
data class UserBean(
    val iconUrl: String,
    val name: String,
    val memoName: String,
    val isDeveloper: Boolean,
    val userId: String,
    val displayId: String,
    val numberId: String,
    val profile: String,
    var isFriend: Boolean = false,
    val isBlocked: Boolean,
    val isInnerAccount: Boolean,
    val mood: String,
    val ipAddressRegion: String,
    val avatarDressList: List<String>? = null,//装扮列表
    val colorStringList: String? = null,//立绘数据
    var colorList: List<SavedColorItem>? = null,
    var avatarUser: AvatarUser? = null, // 由用户信息转换而来的AvatarUser
    val emojiStatus: Int = 0  // 表情状态
) {

    /**
     * Fields absent from UserInfo fall back to "" or 0, and isInnerAccount is always false
     * from this path. The body runs after the primary constructor, so colorStringList
     * and the other values are already set when colorList and avatarUser are built from them.
     */
    constructor(
        userInfo: UserInfo,
        isFriend: Boolean = false,
        isBlocked: Boolean = false
    ) : this(
        iconUrl = userInfo.identity.icon_url ?: "",
        name = userInfo.identity.name,
        memoName = userInfo.alias ?: "",
        isDeveloper = userInfo.identity.is_developer == true,
        userId = userInfo.identity.user_id,
        numberId = userInfo.identity.lim_id,
        displayId = userInfo.identity.display_id,
        profile = userInfo.identity.profile ?: "",
        isFriend = isFriend,
        isBlocked = isBlocked,
        isInnerAccount = false,
        mood = RfcDateUtils.realMoodId(userInfo.identity.mood, userInfo.identity.mood_expire),
        ipAddressRegion = userInfo.identity.ip_address_region?:"",
        avatarDressList = userInfo.avatar?.dress_list,
        colorStringList = userInfo.avatar?.depict_list?.find { it.key == "faceList" }?.value,
        emojiStatus = userInfo.identity.emoji_status ?: 0
    ) {
        // 初始化立绘数据
        colorList = colorStringList.stringToColorList()
        // 创建默认的AvatarUser对象
        avatarUser = AvatarUser(
            pid = userId,
            name = name,
            mood = mood,
            emojiStatus = emojiStatus,
            dressList = avatarDressList ?: emptyList(),
            colorList = colorList ?: emptyList()
        )
    }

    /**
     * The name to display is worked out on every read. memoName wins when it is non-empty, then
     * name, then the default name string resource.
     */
    val showedName: String
        get() = if (memoName.isEmpty()) {
            // For example, memoName "" with name "Tom" gives "Tom". memoName "" with name "" gives
            // the text of R.string.common_default_name.
            name.ifEmpty { StringUtils.getString(R.string.common_default_name) }
        } else {
            // A non-empty memoName is returned even when name is also set.
            memoName
        }
}
