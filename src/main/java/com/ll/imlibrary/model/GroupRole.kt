/*
 * Group member roles with integer values: Owner 1, Admin 2, Member 3.
 */
package com.ll.imlibrary.model

enum class GroupRole(val value: Int) {
    Owner(1),
    Admin(2),
    Member(3)
}
