/*
 * A singleton callback that takes a String, ignores it and returns nothing.
 */
package com.ll.avatar.imui.chat.info

@Suppress("unused")
internal object ChatInfoPreviewSingleLambda4 : Function1<String, Unit> {
  public override fun invoke(it: String) {
  }
}
