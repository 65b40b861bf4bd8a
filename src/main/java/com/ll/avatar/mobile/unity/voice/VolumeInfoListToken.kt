/*
 * Gson TypeToken that keeps the generic ArrayList<UnityVolumeInfo> type available for
 * deserialization.
 */
package com.ll.avatar.mobile.unity.voice

import com.google.gson.reflect.TypeToken
import com.galnotra.avatar.unity.models.UnityVolumeInfo

class VolumeInfoListToken : TypeToken<ArrayList<UnityVolumeInfo>>()
