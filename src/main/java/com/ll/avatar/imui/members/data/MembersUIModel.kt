/*
 * One member row's data: userId and numberId give identity, and the mutable fields carry display
 * state.
 */
package com.ll.avatar.imui.members.data

data class MembersUIModel(
    val userId: String = "",
    val numberId: String,
    val displayName: String = "",
    var shareName: String = "",
    val avatarUrl: String = "",
    var tag: String = "",
    var showTag: String = "",
    var checked: Boolean = false,
    var enable: Boolean = true,
    var overflowEnable: Boolean = true
) {
    /**
     * Only userId and numberId count, so copies that differ in checked or showTag are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MembersUIModel) return false

        // 比较两个对象的字段
        if (userId != other.userId) return false
        if (numberId != other.numberId) return false

        return true
    }

    /**
     * Hashes the same two fields as equals.
     */
    override fun hashCode(): Int {
        // 生成一个基于字段的哈希值
        var result = userId.hashCode()
        result = 31 * result + numberId.hashCode()
        return result
    }
}
