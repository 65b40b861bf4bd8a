package com.ll.avatar.mobile.update

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.waitFor
import com.ll.avatar.mobile.tap
import com.ll.avatar.ui.view.ProgressButton
import com.ll.avatar.ui.view.TopBar
import com.tencent.mmkv.MMKV
import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import java.io.File
import org.robolectric.shadows.ShadowStatFs
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.utils.Utils
import com.ll.avatar.mobile.utils.VersionHelper
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.shot

/** The update check against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppUpdateTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    /** The main activity after its update check against a server that offers [build] (0: none). */
    private fun checked(build: Int, force: Boolean = true): MainActivity {
        OzoneLayer.setup(LayerOptions(ServerUtils.serverConfig, RuntimeEnvironment.getApplication()))
        AppServer.server.offeredBuild = build
        AppServer.server.forceUpdate = force
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val check = activity.lifecycleScope.async { VersionHelper.checkAndShowUpdateDialog(activity, forceRemote = true, onlyCheckForceUpdate = force) }
        waitFor("the update check") { check.isCompleted }
        assertEquals(build > 0, check.getCompleted().isNeedUpdate())
        return activity
    }

    /** The update dialog that the main activity's update check shows for a newer forced build (the app shows only those). */
    private fun updateDialog(force: Boolean = true) =
        checked(1000, force).supportFragmentManager.fragments.filterIsInstance<AppUpdateDialogFragment>().single()

    @Test
    fun aNewerForcedBuildShowsTheUpdateDialogThatCannotBeClosed() {
        val dialog = updateDialog()
        shot(dialog.dialog!!.window!!.decorView, "update-dialog")
        assertEquals(View.GONE, dialog.binding.negativeButton.visibility)
        dialog.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
    }

    // An optional update's dialog offers Later, which closes it and keeps the skipped package's address.
    @Test
    fun anOptionalUpdateIsPutOffWithLater() {
        val dialog = updateDialog(force = false)
        shot(dialog.dialog!!.window!!.decorView, "update-dialog-optional")
        val later = dialog.binding.negativeButton
        assertTrue(later.isShown && later.getGlobalVisibleRect(Rect()))
        later.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertEquals("${AppServer.server.baseUrl}/files/app-1000.apk", MMKV.defaultMMKV().getString(VersionHelper.UPDATE_LATER_URL, null))
    }

    // Settings' About page shows its title and the latest version the server names; five taps on its logo
    // open the developer page; back from there, and the About page's back control returns.
    @Test
    fun theAboutPageShowsItsTitleAndGoesBack() {
        val activity = checked(0)
        val start = activity.navController.currentDestination!!.id
        File(activity.getExternalFilesDir(""), "serverlist.pason").writeText("{}") // a local server list lets the logo's taps count
        activity.navController.navigate(R.id.navigation_version_update) // as the settings page's About row does
        shadowOf(Looper.getMainLooper()).idle()
        val about = page(activity)!!.requireView()
        shot(activity.window.decorView, "about")
        assertEquals(activity.getString(R.string.settings_about), about.findViewById<TextView>(R.id.l12MiddleText).text.toString())
        assertEquals(Utils.getDisplayVersion(), about.findViewById<TextView>(R.id.tvVersion).text.toString()) // no newer build: the latest is this one
        repeat(5) { tap(about.findViewById(R.id.ivLogo)) }
        assertEquals(R.id.avatarDevFragment, activity.navController.currentDestination!!.id)
        shot(activity.window.decorView, "about-dev")
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        page(activity)!!.requireView().findViewById<TopBar>(R.id.navBar).findViewById<View>(R.id.l12LeftText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(start, activity.navController.currentDestination!!.id)
    }

    // The update button hands the server's package to the system's download manager; its end opens the installer.
    @Test
    fun theUpdateButtonDownloadsThePackageAndOffersToInstallIt() {
        val app = RuntimeEnvironment.getApplication()
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000)
        val dialog = updateDialog()
        val button = dialog.binding.positiveButton
        button.findViewById<View>(R.id.horizontalCardView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val manager = app.getSystemService(DownloadManager::class.java)!!
        val queued = manager.query(DownloadManager.Query()).apply { assertTrue(moveToFirst()) }
        assertEquals("${AppServer.server.baseUrl}/files/app-1000.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)))
        val request = shadowOf(shadowOf(manager).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))))
        assertEquals(ProgressButton.State.progress, button.state)
        request.totalSize = 10; request.bytesSoFar = 10; request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        waitFor("the download's end") { button.state == ProgressButton.State.enable }
        assertEquals(app.getString(R.string.Update_downloaded_text), dialog.binding.tvContent.text.toString())
        assertEquals("application/vnd.android.package-archive", shadowOf(app).nextStartedActivity.type)
    }
}
