/*
 * Base model for an avatar action entry with an optional name, avatar and group avatars and a
 * clicked flag. Subclasses may override the composable status colour and text, and must define
 * when two entries match through isTheSame.
 */
package com.ll.avatar.mobile.ui.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.ll.avatar.mobile.R

abstract class AvatarActionModel(

    open val name: String? = null,

    open val avatar: String? = null,

    open val groupAvatars: List<String>? = null,

    open val clicked: Boolean = false
) {
    @Composable
    open fun statusColor(): Color {
        return colorResource(R.color.a3)
    }

    /**
     * Returns an empty string by default, so no status text appears unless a subclass overrides
     * this.
     */
    @Composable
    open fun statusText(): String {
        return ""
    }


    /**
     * An entry is enabled only until it has been clicked, unless a subclass changes this getter.
     */
    open val isEnable: Boolean
        get() = !clicked

    abstract fun isTheSame(other: AvatarActionModel): Boolean
}
