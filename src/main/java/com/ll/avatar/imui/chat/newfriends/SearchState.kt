/*
 * Three-value status for search in the newfriends package: NONE, SEARCHING or EMPTY.
 */
package com.ll.avatar.imui.chat.newfriends

enum class SearchState {
    NONE,
    SEARCHING,
    EMPTY
}
