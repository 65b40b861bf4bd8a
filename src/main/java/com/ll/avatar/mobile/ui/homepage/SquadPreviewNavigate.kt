/*
 * Navigation callback that accepts a destination id, arguments and options, but performs no
 * navigation.
 */
package com.ll.avatar.mobile.ui.homepage

import android.os.Bundle
import androidx.navigation.NavOptions

private object SquadPreviewNavigate : (Int, Bundle?, NavOptions?) -> Unit {
    override fun invoke(destinationId: Int, args: Bundle?, navOptions: NavOptions?) {}
}
