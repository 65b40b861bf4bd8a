package com.ll.avatar.mobile.ui.homepage.navigationbar

import android.app.Application
import android.os.Looper
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import com.ll.avatar.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BottomNavigationTextBarTest {

    /** Takes the graph's fragment destinations without building the screens behind them. */
    @Navigator.Name("fragment")
    class PlainNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    /** The bar and the tab menu joined to a nav controller the way MainActivity joins them. */
    @Test
    fun tabTapOpensItsMenuDestinationAndDestinationsMoveTheSelection() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val bar = BottomNavigationTextBar(activity)
        activity.setContentView(bar)
        val nav = NavController(activity).apply {
            navigatorProvider.addNavigator(PlainNavigator())
            navigatorProvider.addNavigator("dialog", PlainNavigator())
            setGraph(R.xml.mobile_navigation)
        }
        val menu = PopupMenu(activity, null).apply { inflate(R.menu.bottom_nav_menu) }.menu
        bar.setupWithNavController(menu, nav)
        nav.navigate(R.id.navigation_home_tab)
        shadowOf(Looper.getMainLooper()).idle()

        // Each tab opens its own screen: the second tab is the friends list.
        bar.getTabViewAt(1)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.contactFragment, nav.currentDestination?.id)

        bar.getTabViewAt(2)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_conv_list, nav.currentDestination?.id)

        // Reaching a tab's screen another way selects that tab.
        nav.navigate(R.id.navigation_user_page_tab)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, bar.getCurrentTabIndex())
    }
}
