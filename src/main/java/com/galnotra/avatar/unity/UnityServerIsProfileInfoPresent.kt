/*
 * File-private test that returns true when a ProfileInfo reference is not null.
 */
package com.galnotra.avatar.unity

import com.ll.avatar.mobile.models.ProfileInfo

private fun UnityServer.isProfileInfoPresent(
    profileInfo: ProfileInfo?
): Boolean = profileInfo != null
