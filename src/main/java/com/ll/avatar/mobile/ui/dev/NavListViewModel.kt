/*
 * Builds the list of destinations found directly in a NavController's graph. Each node becomes a
 * NavItem. Fragment destinations are named by their class and marked deprecated when that class
 * carries Kotlin's Deprecated annotation. Other nodes get a placeholder name and are never marked.
 * The result puts non-deprecated items first, each group ordered by display name.
 */
package com.ll.avatar.mobile.ui.dev

import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import com.ll.avatar.lib.utils.LoggerUtil

class NavListViewModel : ViewModel() {
    fun getNavList(findNavController: NavController): List<NavItem> {
        val list = mutableListOf<NavItem>()
        val nodes = findNavController.graph.nodes
        for (i in 0 until nodes.size()) {
            nodes.keyAt(i)
            val destination = nodes.valueAt(i)
            val className = if (destination is FragmentNavigator.Destination) {
                destination.className
            } else {
                null
            }
            // Non-fragment nodes pass an empty name to the deprecation check, which returns false,
            // and are labelled with a prefix plus the destination's displayName.
            list.add(NavItem(destination, isDeprecatedFragment(className ?: ""), className ?: "未知类_${destination.displayName}"))
            LoggerUtil.debug(
                "NavigationListFragment", "onCreateView: ${className ?: "${destination.id}_${destination.displayName}"}"
            )
        }
        // Booleans compare false before true, so deprecated entries go last, then ties sort
        // alphabetically.
        list.sortWith(compareBy({ it.isDeprecated }, { it.displayName }))
        return list
    }

    private fun isDeprecatedFragment(className: String): Boolean {
        if (className.isEmpty()) {
            return false
        }
        // Loads the fragment class of a Destination Node.
        val clazz = Class.forName(className)
        return if (clazz.isAnnotationPresent(Deprecated::class.java)) {
            return true
        } else {
            false
        }
    }
}
