/*
 * Names the three kinds of dress-up list items, each with its string value.
 */
package com.ll.avatar.mobile.ui.dressup

enum class ListItemType(val value: String) {
    /*
        * 服饰
        * */
    Dress("dress"),

    /*
    * 脸型
    * */
    Face("face"),

    /*
    * 浓淡
    * */
    Mood("mood"),


}
