/*
 * Contract a selectable tab bar must meet for NavigationComponentHelper to drive it.
 */
package com.ll.avatar.mobile.ui.homepage.navigationbar

interface NavigationBar {

    fun changeCurrentSelectIndex(position: Int)

    fun setOnItemSelectedListener(listener: OnItemSelectedListener)
}
