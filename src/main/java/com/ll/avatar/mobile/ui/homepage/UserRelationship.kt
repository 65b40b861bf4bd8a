/*
 * Names three relationship kinds between users: friend, stranger and self.
 */
package com.ll.avatar.mobile.ui.homepage

enum class UserRelationship {
    FRIEND, STRANGER, SELF
}
