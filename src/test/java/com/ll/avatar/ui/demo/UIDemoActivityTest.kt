/*
 * Starts UIDemoActivity, finds its nav host and the list fragment on top of it, and taps list
 * entries by child index: the first entry opens the nav bar samples, the third the avatar samples.
 * Each tap or pop is followed by idling the main looper, so the navigation and layout it posts
 * have run before the asserts and the screenshots. The class runs in native graphics mode, which
 * is what shot draws the window's decor view in.
 */
package com.ll.avatar.ui.demo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.allViews
import androidx.navigation.fragment.NavHostFragment
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.shot
import com.ll.avatar.ui.R
import com.ll.avatar.ui.view.NavBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The UI demo opens on its list, whose entries open the nav bar samples (each right action answers) and the avatar samples. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UIDemoActivityTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @Test
    fun theListOpensTheNavBarAndAvatarSamples() {
        val activity = Robolectric.buildActivity(UIDemoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.ui_demo_nav_host) as NavHostFragment
        // Right after start, the list is the nav host's primary navigation fragment.
        val list = host.childFragmentManager.primaryNavigationFragment as UIDemoFragment

        (list.binding.root as ViewGroup).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.navBarTestFragment, host.navController.currentDestination!!.id)
        // The fragment now on top is the nav bar page; its bars are looked up by id inside its
        // root view.
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup
        shot(activity.window.decorView, "ui-demo-navbar")
        // Each bar's right action names its bar.
        for ((bar, control, word) in listOf(Triple(R.id.nav3, R.id.rightIcon, "333"), Triple(R.id.nav6, R.id.rightText, "666"))) {
            page.findViewById<NavBar>(bar).findViewById<View>(control).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // getLatestToast is the most recent toast, so each pass checks the toast from its own
            // tap by searching its view for a TextView with the word.
            assertTrue(ShadowToast.getLatestToast().view!!.allViews.any { (it as? TextView)?.text?.toString() == word })
        }

        // Goes back to the list so the third entry can be tapped.
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        (list.binding.root as ViewGroup).getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shot(activity.window.decorView, "ui-demo-avatar")
        // Four pictures show as four cards with a size.
        val four = (host.childFragmentManager.primaryNavigationFragment as AvatarTestFragment).binding.groupAvatar4
        // Counts only cards laid out with a width, so cards that exist but were never sized do not
        // count.
        assertEquals(4, four.allViews.count { it is CardView && it.width > 0 })
    }
}
