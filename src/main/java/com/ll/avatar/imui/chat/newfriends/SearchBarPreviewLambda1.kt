/*
 * Defines a no-argument callback whose empty body makes each call do nothing.
 */
package com.ll.avatar.imui.chat.newfriends

private val SearchBarPreviewLambda1: () -> Unit = {

}
