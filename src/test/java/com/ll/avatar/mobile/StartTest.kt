package com.ll.avatar.mobile

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J1: the app starts as Android starts it (the manifest's MainApplication, the launcher activity). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StartTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @Test
    fun launcherShowsTheNavHostsFirstScreen() {
        assertTrue(MainApplication.app is MainApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_splash, activity.navController.currentDestination?.id)
        assertTrue(activity.findViewById<android.view.View>(R.id.nav_host_fragment_activity_main).isShown)
    }
}
