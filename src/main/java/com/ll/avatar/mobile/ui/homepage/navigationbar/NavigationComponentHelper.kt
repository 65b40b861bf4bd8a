/*
 * Links a NavigationBar to a NavController in both directions. A bar selection picks the menu item
 * at the same position and navigates to its id. A destination change walks up that destination's
 * parent graphs to find matching menu items, checks them and pushes their positions back to the
 * bar. Menu item positions must therefore match the bar's tab indices. The destination listener
 * holds the bar only weakly and removes itself once the bar has been collected.
 */
package com.ll.avatar.mobile.ui.homepage.navigationbar

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import com.ll.avatar.mobile.R
import java.lang.ref.WeakReference

class NavigationComponentHelper {

    companion object {

        /**
         * Pop target for items outside the secondary category, so switching tabs does not stack
         * destinations on top of each other.
         */
        private val actualStartDestinationId: Int = R.id.navigation_home_tab

        fun setupWithNavController(menu: Menu, bottomBar: NavigationBar, navController: NavController) {
            // Replaces any listener set earlier; the result of onNavDestinationSelected is
            // returned to the bar.
            bottomBar.setOnItemSelectedListener(object : OnItemSelectedListener{
                override fun onItemSelect(pos: Int): Boolean {
                    val newlyItem = menu.getItem(pos)
                    return onNavDestinationSelected(newlyItem, navController)
                }
            })
            val weakReference = WeakReference(bottomBar)
            navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(controller: NavController, navDestination: NavDestination, arguments: Bundle?) {
                    val bar = weakReference.get()
                    if (bar == null) {
                        navController.removeOnDestinationChangedListener(this)
                        return
                    }
                    var count = menu.size()
                    // Every matching item gets checked and selected in turn, so if two items match
                    // through parent graphs, the later position ends up selected.
                    repeat(count) {
                        val item = menu.getItem(it)
                        if (matchDestination(navDestination, item.itemId)) {
                            item.isChecked = true
                            bar.changeCurrentSelectIndex(it)
                        }
                    }
                }
            })
        }

        /**
         * Returns true only when, after navigating, the current destination or one of its parents
         * has the item's id; an IllegalArgumentException from navigate, such as an id the graph
         * does not know, gives false.
         */
        internal fun onNavDestinationSelected(item: MenuItem, navController: NavController): Boolean {
            var builder = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
            builder.setEnterAnim(R.animator.nav_default_enter_anim).setExitAnim(R.animator.nav_default_exit_anim)
                .setPopEnterAnim(R.animator.nav_default_enter_anim).setPopExitAnim(R.animator.nav_default_exit_anim)
            // Items outside the secondary category pop back to the start destination
            if ((item.order and Menu.CATEGORY_SECONDARY) == 0) {
                // With saveState true, the popped back stack is saved, and setRestoreState(true)
                // above brings it back when that tab is chosen again.
                builder.setPopUpTo(
                    actualStartDestinationId,
                    inclusive = false,
                    saveState = true
                )
            }
            var options = builder.build()
            return try {
                navController.navigate(item.itemId, null, options)
                navController.currentDestination?.let { matchDestination(it, item.itemId) } == true
            } catch (e: IllegalArgumentException) {
                false
            }
        }

        /**
         * Climbs from the destination through its parent graphs; for example, a screen inside a
         * nested graph whose id equals destId matches even though the screen's own id differs.
         */
        fun matchDestination(destination: NavDestination, @IdRes destId: Int): Boolean {
            var currentDestination: NavDestination? = destination
            while (true) {
                if (currentDestination!!.id == destId) {
                    return true
                }
                if (currentDestination.parent == null) {
                    break
                }
                currentDestination = currentDestination.parent
            }
            return false
        }
    }
}
