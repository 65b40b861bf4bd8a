/*
 * Reports the page count as the number of page titles given.
 */
package com.ll.avatar.mobile.ui.squad.invite

private class PageCountProvider(private val pages: List<String>) : () -> Int {
    override fun invoke(): Int = pages.size
}
