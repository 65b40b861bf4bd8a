package com.ll.avatar.mobile.ui.floating

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.loadSquad
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.tap
import com.ll.avatar.mobile.unloadSquadAndLogout
import com.ll.avatar.mobile.waitFor
import com.ll.avatar.mobile.ui.floating.floatingutils.FloatPermission
import com.ll.avatar.mobile.ui.floating.floatingwindow.DraggableFloatingLayout
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.ui.dialogfragment.CommonDialog
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

// The floating squad bubble over the app's MainActivity, and the overlay permission it asks for.
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FloatingSquadTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @After
    fun tearDown() = unloadSquadAndLogout()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    // In a squad the bubble shows the squad's game; a tap on it opens the squad page; it goes once the squad is left.
    @Test
    fun bubbleShowsWhileInASquad() = runBlocking<Unit> {
        setUpLayer()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        loadSquad(login("FloatingSquadTest-a"))
        activity.initFloatingWindow()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager)
        fun bubble() = windows.views.any { it.findViewById<View>(R.id.ivGameCover) != null }
        idle()
        assertFalse(bubble())
        val vm = SquadViewModel()
        assertTrue(vm.createSquad("g1", SquadType.TEAM_TYPE_PUBLIC).isSuccess)
        waitFor("the bubble", 300) { bubble() }
        val view = windows.views.single { it.findViewById<View>(R.id.ivGameCover) != null }
        val cover = view.findViewById<ImageView>(R.id.ivGameCover)
        waitFor("the game's cover", 300) { cover.drawable != null }
        shot(view, "squad-bubble")
        // the game's cover shows at the bubble's centre, not its white card
        val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        assertNotEquals(Color.WHITE, drawn.getPixel(cover.left + cover.width / 2, cover.top + cover.height / 2))
        tap(view)
        waitFor("the squad page", 300) { activity.navController.currentDestination?.id == R.id.squadFragment }
        assertTrue(vm.leaveSquad())
        waitFor("the bubble to go", 300) { !bubble() }
        screen.pause().stop().destroy() // as Android ends it: the bubble's coroutines don't outlive the test
    }

    // The bubble's overlay permission is asked for at most once a day.
    @Test
    fun asksForTheOverlayPermissionOnceADay() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        fun dialogs() = fm.fragments.count { it is CommonDialog }
        ShadowSettings.setCanDrawOverlays(false)
        FloatPermission.showFloatPermissionDialog(activity, fm)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dialogs())
        FloatPermission.showFloatPermissionDialog(activity, fm)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dialogs())
    }

    // A drag the system cancels ends as a release does, so the bubble's next tap is not taken for a drag.
    @Test
    fun aCancelledDragEndsTheDrag() {
        setUpLayer()
        val layout = DraggableFloatingLayout(RuntimeEnvironment.getApplication(), null).apply { dragVibrate = false }
        fun touch(action: Int, x: Float) = layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 300f, 0))
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_MOVE, 200f)
        assertTrue(layout.isDragging)
        touch(MotionEvent.ACTION_CANCEL, 200f)
        assertFalse(layout.isDragging)
    }
}
