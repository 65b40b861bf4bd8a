package com.ll.avatar.ui.demo

import android.os.Looper
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.ll.avatar.mobile.AppServer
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

/** J38: the UI demo opens on its list, and the list's first entry opens the nav bar samples. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UIDemoActivityTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @Test
    fun theListOpensTheNavBarSamples() {
        val activity = Robolectric.buildActivity(UIDemoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.ui_demo_nav_host) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment as UIDemoFragment

        (list.binding.root as ViewGroup).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.navBarTestFragment, host.navController.currentDestination!!.id)
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup
        assertTrue((0 until page.childCount).any { page.getChildAt(it) is NavBar })
    }
}
