/*
 * Wraps a conversation's id and type as an avatar list item, so code built on AvatarActionModel
 * can show it and tell two conversation entries apart.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import com.ll.avatar.mobile.ui.common.compose.AvatarActionModel
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType

data class ConvAvatarModel(
    val convId: Long,
    val convType: Int,
    var subType: Int,
    override val name: String? = null,
    override val avatar: String? = null,
    override val groupAvatars: List<String>? = null,
    override val clicked: Boolean = false
) : AvatarActionModel(
    name = name,
    avatar = avatar,
    groupAvatars = groupAvatars,
    clicked = clicked
) {

    /**
     * Rebuilt from convId and convType on every read, so it always reflects the current fields and
     * is never cached.
     */
    val uniqueKey: ConvUniqueKey
        get() = ConvUniqueKey(convId, LIMConvType.parseValue(convType))

    override fun isTheSame(other: AvatarActionModel): Boolean {
        if (other is ConvAvatarModel) {
            // Only another ConvAvatarModel can match. subType, name, avatar and clicked are
            // ignored, so a changed picture still counts as the same entry.
            if (other.uniqueKey == uniqueKey && other.convId == convId) {
                return true
            }
        }
        return false
    }

}
