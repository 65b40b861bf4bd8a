package com.ll.avatar.mobile.update

import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.utils.VersionHelper
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J8: the update check against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppUpdateTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @Test
    fun aNewerForcedBuildShowsTheUpdateDialogThatCannotBeClosed() {
        OzoneLayer.setup(LayerOptions(ServerUtils.serverConfig, RuntimeEnvironment.getApplication()))
        AppServer.server.offeredBuild = 1000
        AppServer.server.forceUpdate = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val check = activity.lifecycleScope.async { VersionHelper.checkAndShowUpdateDialog(activity) }
        val end = System.currentTimeMillis() + 10_000
        while (!check.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(check.getCompleted().isNeedUpdate())
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AppUpdateDialogFragment>().single()
        assertEquals(View.GONE, dialog.binding.negativeButton.visibility)
        dialog.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
    }
}
