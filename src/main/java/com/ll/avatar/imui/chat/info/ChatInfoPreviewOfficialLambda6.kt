/*
 * A singleton no-argument callback whose invoke does nothing when called.
 */
package com.ll.avatar.imui.chat.info

@Suppress("unused")
internal object ChatInfoPreviewOfficialLambda6 : Function0<Unit> {
  public override fun invoke() {
  }
}
