/*
 * Pairs the icon strings for a tab's selected and unselected states.
 */
package com.ll.avatar.mobile.ui.dressup

data class MainTabIcon(val selectedIcon: String, val unSelectedIcon: String)
