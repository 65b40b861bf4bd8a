/*
 * Sets a ConstraintLayout Measurer as the semantics design info provider, so design-time queries
 * on the semantics tree reach the measurer.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class InviteNavBarDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
