package com.ll.avatar.mobile.ui.gameplay

/**
 * UIState面向View层, 用来刷新UI, MenuViewModelState字段应该面向ViewModel层和数据层
 * 游戏不支持游戏观战功能
 */
object NoneAudienceMenuUISate: MenuUIState()
