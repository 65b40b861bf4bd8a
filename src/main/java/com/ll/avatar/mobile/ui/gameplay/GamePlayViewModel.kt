package com.ll.avatar.mobile.ui.gameplay

/**
 * 游戏麦克风图标ID
 */
const val GameMuteIconId = "mute"

/**
 * 游戏菜单图标ID
 */
const val GameMenuIconId = "menu"

/**
 * 游戏菜单页面ID
 */
const val GameMenuPageId = "gp_menu"

/**
 * 游戏主页面ID
 */
const val GamePlayPageId = "gp_game"
