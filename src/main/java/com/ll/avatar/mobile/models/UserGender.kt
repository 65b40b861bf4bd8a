/*
 * Maps user gender to the integer codes 0, 1 and 2.
 */
package com.ll.avatar.mobile.models

enum class UserGender(val value: Int) {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2)
}
