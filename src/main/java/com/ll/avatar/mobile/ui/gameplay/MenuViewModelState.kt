/*
 * Menu data from the data layer, turned by toUISate into the state the view renders.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel

/**
 *  游戏菜单内容的ViewModelState, 所有字段应该为VM层拿到的从data层暴露的数据
 */
data class MenuViewModelState(
    val isSupportAudience: Boolean,
    val isPlayer: Boolean,
    val convList: List<ConvAvatarModel>
) {

    fun toUISate(): MenuUIState {
        // Without audience support, isPlayer and convList are dropped.
        if (isSupportAudience) {
            return  SupportAudienceMenuUIState(isPlayer, convList)
        }
        return NoneAudienceMenuUISate
    }
}
