/*
 * Forwards profile info, possibly null, unchanged to SandboxSender.sendUserInfo.
 */
package com.galnotra.avatar.unity

import com.lanrinia.sandbox.SandboxSender
import com.ll.avatar.mobile.models.ProfileInfo

private fun UnityServer.sendProfileInfo(
    profileInfo: ProfileInfo?
) {
    SandboxSender.sendUserInfo(profileInfo)
}
