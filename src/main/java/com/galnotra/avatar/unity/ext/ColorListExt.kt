/*
 * Parses a JSON string of saved colors into a list of SavedColorItem. The string comes from a User
 * field, or from the "faceList" entry in a Member's or UserInfo's depict list. Null input gives
 * null, and so does any exception during parsing, which is also logged.
 */
package com.galnotra.avatar.unity.ext

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnotra.avatar.unity.models.SavedColorItem
import com.galnotra.avatar.unity.models.SavedColorListKV
import com.obvivia.kmpozonelayer.domain.squad.api.Member
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.ll.avatar.mobile.models.User

/**
 *  色板相关数据的扩展函数
 */
class ColorListExt

fun String?.stringToColorList(): List<SavedColorItem>? {
    this ?: return null
    var list: List<SavedColorItem>? = null
    try {
        val listType = object : TypeToken<SavedColorListKV>() {}.type
        val colorList = Gson().fromJson(this, listType) as SavedColorListKV
        list = colorList.colorList
    } catch (e: Exception) {
        Log.e("ColorListExt", "stringToColorList: $e")
    }
    return list
}

fun User.colorList(): List<SavedColorItem>? {
    return colorStringList.stringToColorList()
}

fun Member.colorList(): List<SavedColorItem>? {
    // If no entry has the key "faceList", value is null and the result is null.
    val value = depictList.firstOrNull { it.key == "faceList" }?.value
    return value.stringToColorList()
}

fun UserInfo.colorList(): List<SavedColorItem>? {
    val value = avatar?.depict_list?.firstOrNull { it.key == "faceList" }?.value
    return value.stringToColorList()
}
