/*
 * Holds two member lists, both empty until assigned.
 */
package com.ll.avatar.imui.members.data

class DataSource {


    var membersListData: List<MembersUIModel> = listOf()
    var membersListData2: List<MembersUIModel> = listOf()


}
