/*
 * Defines a String callback that ignores its argument and does nothing.
 */
package com.ll.avatar.imui.chat.newfriends

private val SearchBarPreviewLambda2: (String) -> Unit = {

}
