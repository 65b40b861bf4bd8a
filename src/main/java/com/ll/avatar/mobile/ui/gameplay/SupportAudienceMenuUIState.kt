package com.ll.avatar.mobile.ui.gameplay

import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel

/**
 * UIState面向View层, 用来刷新UI, MenuViewModelState字段应该面向ViewModel层和数据层
 * 游戏支持观众入场
 */
class SupportAudienceMenuUIState(
    val isPlayer: Boolean,
    val convList: List<ConvAvatarModel>
): MenuUIState()
