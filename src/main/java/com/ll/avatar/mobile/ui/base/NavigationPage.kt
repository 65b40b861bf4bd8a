/*
 * Declares one method for reporting a page's stack as strings.
 */
package com.ll.avatar.mobile.ui.base

interface NavigationPage {
    fun getPageStack(): List<String>
}
