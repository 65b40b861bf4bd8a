/*
 * Decides where a tap on one shown group member goes: the last shown entry opens the member list,
 * given groupSize, while members are hidden (moreNum above zero); any other tap opens that
 * member's detail by userId.
 */
package com.ll.avatar.imui.chat.info

import com.ll.avatar.imui.members.data.MembersUIModel

private class GroupMemberClickAction(
    private val moreNum: Int,
    private val index: Int,
    private val showList: List<MembersUIModel>,
    private val toMemberList: (groupSize: Int) -> Unit,
    private val groupSize: Int,
    private val toUserDetail: (uuid: String) -> Unit,
    private val itemData: MembersUIModel
) : () -> Unit {
    override fun invoke() {
        if (moreNum > 0 && index == showList.size - 1) {
            toMemberList(groupSize)
        } else {
            toUserDetail.invoke(itemData.userId)
        }
    }
}
