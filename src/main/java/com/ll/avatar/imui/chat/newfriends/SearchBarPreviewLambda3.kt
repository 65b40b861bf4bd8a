/*
 * Defines another no-argument callback with an empty body that performs nothing.
 */
package com.ll.avatar.imui.chat.newfriends

private val SearchBarPreviewLambda3: () -> Unit = {

}
