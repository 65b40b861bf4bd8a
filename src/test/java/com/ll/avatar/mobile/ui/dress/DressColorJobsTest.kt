package com.ll.avatar.mobile.ui.dress

import android.view.View
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.galnotra.avatar.unity.ext.colorList
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState
import com.ll.avatar.mobile.launcher.profile.LuaModuleLauncher
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.newTag
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.ui.dressup.view.ColorItem
import com.ll.avatar.mobile.ui.dressup.view.ColorPanelView
import com.ll.avatar.mobile.ui.dressup.view.ResourcesView
import com.ll.avatar.mobile.waitFor
import com.ll.avatar.mobile.withEngine
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.unity3d.player.EngineStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J31's colour panel on the dress-up screen, over the server and engine stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DressColorJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    private val tag = newTag("dc")

    @Before
    fun setUp() {
        setUpLayer()
    }

    @After
    fun tearDown() = OzoneLayer.logout()

    // J31: the dress tab shows its items only; the face tab shows its skin colours; a tap marks a colour and the
    // engine paints the skin with it, a tap on another moves the mark and the paint; saved, my profile keeps it.
    @Test
    fun faceColourIsPickedAndPainted() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app) // as the app does once privacy is agreed
        val me = login("a")
        runBlocking { LoginModule.get().suspendUpdateCurrentUserInfo() }
        withEngine(me) {
            runBlocking { LuaModuleLauncher().launch(app, null) } // as the app's login does: it loads the hub
            try {
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                activity.navController.navigate(R.id.navigate_to_single_home) // where the splash takes a signed-in user
                waitFor("the bar laid out") { activity.binding.navView.width > 0 }
                activity.binding.navView.getTabViewAt(3)!!.performClick() // my page's tab
                val root = activity.findViewById<View>(android.R.id.content)
                waitFor("my page's dress-up", 50) { root.findViewById<View>(R.id.llMineDressUp)?.isShown == true }
                waitFor("the hub loaded", 50) { LuaModule.get().hubStateFlow.value == LocalMapState.Loaded }
                root.findViewById<View>(R.id.llMineDressUp).performClick()
                waitFor("the dress tab's items", 100) { root.findViewById<View>(R.id.vpDress)?.allViews?.any { it is ResourcesView && it.isShown } == true }
                val dress = root.findViewById<View>(R.id.vpDress)
                assertTrue(dress.allViews.none { it is ColorPanelView })

                root.findViewById<View>(R.id.layoutFace).performClick()
                val face = root.findViewById<View>(R.id.vpFace)
                lateinit var circles: RecyclerView
                waitFor("the face tab's colours", 100) {
                    face.allViews.filterIsInstance<ColorPanelView>().firstOrNull { it.isShown }
                        ?.findViewById<RecyclerView>(R.id.recyclerView)?.also { circles = it }?.childCount == 4
                }
                assertTrue(face.allViews.any { it is ResourcesView && it.isShown }) // the face's items under its colours
                val colours = (0 until 4).map { (circles.adapter as ColorPanelView.ColorItemAdapter).getItem(it) }
                fun marked() = (0 until circles.childCount).filter { circles.getChildAt(it).findViewById<View>(R.id.selectLayout).visibility == View.VISIBLE }
                assertEquals(listOf<Int>(), marked())
                shot(root, "dress-face-colours")

                circles.getChildAt(1).performClick()
                waitFor("the skin painted", 50) { EngineStandIn.bodyPartColors["Skin"] == colours[1].displayColor }
                assertEquals(listOf(1), marked())
                circles.getChildAt(3).performClick()
                waitFor("the skin painted again", 50) { EngineStandIn.bodyPartColors["Skin"] == colours[3].displayColor }
                assertEquals(listOf(3), marked())
                assertEquals(listOf(false, false, false, true), colours.map(ColorItem::selected))
                shot(root, "dress-face-colour-picked")
                root.findViewById<View>(R.id.submitButton).performClick() // saved, my profile keeps the skin colour
                waitFor("the colour saved", 100) { runBlocking { OzoneLayer.userService.fetchMyUserInfo().value?.colorList() }?.map { Triple(it.typeId, it.colorPosList, it.colorList) } == listOf(Triple("c2", listOf("Skin"), listOf(colours[3].displayColor))) }
            } finally {
                runBlocking { LuaModuleLauncher().destroy(app) }
            }
        }
    }
}
