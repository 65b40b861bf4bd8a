/*
 * Defines a fourth no-argument callback whose empty body does nothing when invoked.
 */
package com.ll.avatar.imui.chat.newfriends

private val SearchBarPreviewLambda4: () -> Unit = {

}
