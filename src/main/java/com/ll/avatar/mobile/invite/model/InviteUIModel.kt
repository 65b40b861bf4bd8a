/*
 * Describes an invite row shown in a list: it supplies the icon, title, join-button text and time,
 * and can be hidden by setting ignore, after which filterConditions returns false.
 */
package com.ll.avatar.mobile.invite.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.ll.avatar.imui.common.adapter.DataComparable
import com.ll.avatar.mobile.R
import java.io.Serializable

interface InviteUIModel : DataComparable<InviteUIModel>, Serializable {
    var ignore: Boolean

    val iconURL: String

    @Composable
    fun title(): AnnotatedString

    @Composable
    fun positiveBtnStr(): String = stringResource(R.string.common_Join)

    val inviteTimeUnix: Long

    fun filterConditions() = !ignore

    fun ignore() {
        ignore = true
    }


    /**
     * Delegates to equals of the implementing type.
     */
    override fun areContentsTheSame(newItem: InviteUIModel) = this == newItem
}
