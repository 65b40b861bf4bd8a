package com.ll.avatar.mobile.ui.gameplay

/**
 *  游戏菜单内容的UIState
 */
sealed class MenuUIState
