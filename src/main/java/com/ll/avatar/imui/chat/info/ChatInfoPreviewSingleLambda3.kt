/*
 * A singleton callback that takes an Int, ignores it and returns nothing.
 */
package com.ll.avatar.imui.chat.info

@Suppress("unused")
internal object ChatInfoPreviewSingleLambda3 : Function1<Int, Unit> {
  public override fun invoke(value: Int) {
  }
}
