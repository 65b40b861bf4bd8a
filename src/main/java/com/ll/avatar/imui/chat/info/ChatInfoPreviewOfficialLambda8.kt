/*
 * A singleton callback that takes a Boolean, ignores it and returns nothing.
 */
package com.ll.avatar.imui.chat.info

@Suppress("unused")
internal object ChatInfoPreviewOfficialLambda8 : Function1<Boolean, Unit> {
  public override fun invoke(checked: Boolean) {
  }
}
