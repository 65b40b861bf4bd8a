/*
 * Writes three small PNGs to the cache, wraps them as ImagesViewActivity.Image entries with only
 * index 1 private, and starts the viewer through ImagesViewActivity.start from a plain host
 * activity. Robolectric records that start, and the recorded intent is then used to build the
 * viewer itself. The test checks the opening page, the lock icon and its sheet's make-public row,
 * then the save button, its toast and the one file that lands in the public Pictures folder.
 */
package com.ll.avatar.mobile.ui.imageviewer

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.R
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import com.ll.avatar.mobile.agreePrivacyWithoutEngine
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesViewActivityTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @Before
    fun agreePrivacy() = agreePrivacyWithoutEngine()

    // An album photo opens on the tapped page and is saved to the album.
    @Test
    fun opensAtGivenPageAndSavesToAlbum() {
        val app = RuntimeEnvironment.getApplication()
        // Each 4x4 bitmap gets a fill that changes with its index, and is compressed straight into
        // its own file.
        val pictures = (0..2).map { i ->
            File(app.cacheDir, "p$i.png").also { f ->
                f.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt() + i * 0x3000) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        // The tapped photo is private: the viewer offers to make it public.
        val images = ArrayList(pictures.mapIndexed { i, f -> ImagesViewActivity.Image("file://${f.path}", "t$i", "id$i", "photo$i", open = i != 1) })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The bundle's "from" value, FROM_ALBUM, is what comes back as the request code checked
        // below.
        ImagesViewActivity.start(host, Bundle().apply {
            putInt("from", ImagesViewActivity.FROM_ALBUM)
            putInt("position", 1)
            putParcelableArrayList(ImagesViewActivity.ARG_IMAGES, images)
        })
        // Robolectric does not launch the started activity; it only records the intent and request
        // code.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(ImagesViewActivity.FROM_ALBUM, started.requestCode)

        // The storage permission is granted before the viewer exists, so the later save needs no
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val viewer = Robolectric.buildActivity(ImagesViewActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The opening item equals the "position" value of 1 given in the bundle.
        assertEquals(1, viewer.binding.bannerView.currentItem)
        // Done once no picLoading view is still shown anywhere in the window.
        waitFor("the pictures") { viewer.window.decorView.allViews.none { it.id == R.id.picLoading && it.isShown } }
        shot(viewer.window.decorView, "image-viewer")
        // The download progress stays hidden until a save is asked for.
        assertEquals(View.GONE, viewer.binding.downloadProgressLayout.visibility)
        assertEquals(app.getString(R.string.svg_locked), viewer.binding.privacyIcon.text.toString())
        viewer.binding.privacyIcon.performClick()
        // The sheet opened by the lock icon is the latest dialog Robolectric has seen.
        val dialog = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        shot(dialog.window!!.decorView, "image-viewer-lock-sheet")
        // single() throws if no view, or more than one, shows the make-public text.
        val row = dialog.findViewById<android.view.ViewGroup>(android.R.id.content).allViews.single { (it as? TextView)?.text?.toString() == app.getString(R.string.album_photo_public) }
        assertTrue(row.getGlobalVisibleRect(android.graphics.Rect()))
        // The text view itself may carry no listener, so this walks up its parents and clicks the
        // first one that has one.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() // the row
        assertTrue(!dialog.isShowing)

        // The button's label reads Save before it is pressed.
        assertEquals(app.getString(R.string.common_save), viewer.binding.downloadCardView.text.toString())
        viewer.binding.downloadCardView.performClick()
        val success = app.getString(R.string.action_download_success)
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == success }
        // listFiles returns null if the Pictures folder does not exist, which fails here.
        val saved = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).listFiles()!!
        // Exactly one file is saved, and its name holds "_photo1_", the fourth value of the tapped
        // image at index 1.
        assertTrue(saved.single().name.contains("_photo1_"))
    }
}
