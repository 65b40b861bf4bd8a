/*
 * Wraps a navigation destination with its class name and a deprecation flag.
 */
package com.ll.avatar.mobile.ui.dev

import androidx.navigation.NavDestination

data class NavItem(
    val destination: NavDestination,
    val isDeprecated: Boolean = false,
    val className: String
) {
    /**
     * For example, a.b.HomeFragment gives HomeFragment, and a name without dots stays whole.
     */
    val displayName: String = className.split(".").last()
}
