/*
 * Two-value state telling whether the search page is closed or open.
 */
package com.ll.avatar.imui.chat.newfriends

enum class SearchPageState {
    Closed,
    Open
}
