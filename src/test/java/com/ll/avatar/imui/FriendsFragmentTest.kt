package com.ll.avatar.imui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnotra.avatar.unity.models.DressNativeEvent
import com.ll.avatar.imui.friend.contacts.FriendsFragment
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.tapText
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.withEngine
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.component.lua.LuaModule.LocalMapState
import com.ll.avatar.mobile.launcher.profile.LuaModuleLauncher
import com.unity3d.player.EngineStandIn
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The friends tab's buttons (add friends, the friend list, reset) and the friend list's search (see [IMJobsBase]). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FriendsFragmentTest : IMJobsBase() {
    @Test
    fun friendListIsSearchedByName() {
        io { signIn() }
        // Each request must be accepted for the person to count as a friend; the order here
        // matches the Alpha, Bravo list expected below.
        for (friend in listOf(other("a", "Alpha"), other("b", "Bravo"))) {
            askFriend(friend)
            assertTrue(io { OzoneLayer.friendService.acceptFriendRequest(friend.userId) }.isSuccess)
        }
        val activity = openTab(1, R.id.contactFragment)
        // The tab's buttons show once its users are in.
        val tab = page(activity)!!.requireView()
        // getGlobalVisibleRect is true only when part of the view is on screen, so this waits for
        // both buttons to be visible, not just inflated.
        waitFor("the tab's buttons") { listOf(R.id.friendsButton, R.id.addFriendsButton).all { tab.findViewById<View>(it).getGlobalVisibleRect(Rect()) } }
        shot(activity.window.decorView, "friends-tab")
        tab.findViewById<View>(R.id.addFriendsButton).performClick()
        waitFor("add friends") { activity.navController.currentDestination?.id == R.id.navigation_new_friends }
        tapText(activity.window.decorView, app.getString(R.string.addFriend_add_friend))
        shot(activity.window.decorView, "new-friends-add")
        activity.navController.popBackStack()
        // Safe calls are used because the page and its view can be absent while the back
        // navigation settles; the page is looked up again, not reused.
        waitFor("the tab again") { page(activity)?.view?.findViewById<View>(R.id.friendsButton)?.isShown == true }
        page(activity)!!.requireView().findViewById<View>(R.id.friendsButton).performClick()
        waitFor("the friend list") { (page(activity) as? FriendsFragment)?.view != null }
        val root = page(activity)!!.requireView()
        val list = root.findViewById<RecyclerView>(R.id.rvFriends)
        // The names each row shows on screen.
        fun shown() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName) }
            .filter { it.getGlobalVisibleRect(Rect()) }.map { it.text.toString() }
        // Exact equality, so both the order and the absence of any other visible row count.
        waitFor("both friends") { shown() == listOf("Alpha", "Bravo") }
        shot(activity.window.decorView, "friends")

        // A keyword keeps only the friends whose name holds it.
        root.findViewById<View>(R.id.llSearch).performClick()
        val search = root.findViewById<EditText>(R.id.edtSearch)
        // Lowercase "alp" must still find "Alpha", so the filter is expected to ignore case.
        search.setText("alp")
        waitFor("the search result") { shown() == listOf("Alpha") }

        // No match: the empty view says so instead of the list.
        search.setText("zulu")
        waitFor("the empty view") { root.findViewById<View>(R.id.groupEmpty).visibility == View.VISIBLE }
        // Once the empty view shows, the list itself must be gone, not merely empty.
        assertEquals(View.GONE, list.visibility)
        assertEquals(app.getString(R.string.friend_no_result), root.findViewById<TextView>(R.id.tvEmptyTip).text.toString())
    }

    /** With the engine's hub loaded and a friend on the tab, Reset shows and asks the engine to put the friends' avatars back. */
    @Test
    fun resetAsksTheEngineToPutTheFriendsBack() {
        val me = io { signIn() }.userID
        val friend = other("a", "Alpha")
        askFriend(friend)
        assertTrue(io { OzoneLayer.friendService.acceptFriendRequest(friend.userId) }.isSuccess)
        withEngine(me) {
            io { LuaModuleLauncher().launch(app, null) } // as the app's login does
            // Destroying the launcher in finally runs even when a wait times out.
            try {
                val activity = openTab(1, R.id.contactFragment)
                val reset = page(activity)!!.requireView().findViewById<ViewGroup>(R.id.resetButton)
                waitFor("the hub loaded and Reset") { LuaModule.get().hubStateFlow.value == LocalMapState.Loaded && reset.isShown }
                // The label is the first child of the reset group.
                assertEquals(app.getString(R.string.label_reset), (reset.getChildAt(0) as TextView).text.toString())
                shot(activity.window.decorView, "friends-tab-reset")
                // Checked before the click, so the wait below proves that the click sent the
                // event.
                assertTrue(resetKey !in EngineStandIn.luaEvents)
                reset.performClick()
                waitFor("the engine's reset") { EngineStandIn.luaEvents.lastOrNull() == resetKey }
            } finally {
                io { LuaModuleLauncher().destroy(app) }
            }
        }
    }

    private val resetKey = DressNativeEvent.NativeFriendPositionReset.value
}
