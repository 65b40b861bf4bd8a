package com.ll.avatar.imui

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.friend.contacts.FriendsFragment
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.page
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** J25: the friends tab's buttons (add friends, the friend list) and the friend list's search (see [IMJobsBase]). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FriendsFragmentTest : IMJobsBase() {
    @Test
    fun friendListIsSearchedByName() {
        io { signIn() }
        for (friend in listOf(other("a", "Alpha"), other("b", "Bravo"))) {
            askFriend(friend)
            assertTrue(io { OzoneLayer.friendService.acceptFriendRequest(friend.userId) }.isSuccess)
        }
        val activity = openTab(1, R.id.contactFragment)
        // The tab's buttons show once its users are in.
        val tab = page(activity)!!.requireView()
        waitFor("the tab's buttons") { listOf(R.id.friendsButton, R.id.addFriendsButton).all { tab.findViewById<View>(it).getGlobalVisibleRect(Rect()) } }
        shot(activity.window.decorView, "friends-tab")
        tab.findViewById<View>(R.id.addFriendsButton).performClick()
        waitFor("add friends") { activity.navController.currentDestination?.id == R.id.navigation_new_friends }
        activity.navController.popBackStack()
        waitFor("the tab again") { page(activity)?.view?.findViewById<View>(R.id.friendsButton)?.isShown == true }
        page(activity)!!.requireView().findViewById<View>(R.id.friendsButton).performClick()
        waitFor("the friend list") { (page(activity) as? FriendsFragment)?.view != null }
        val root = page(activity)!!.requireView()
        val list = root.findViewById<RecyclerView>(R.id.rvFriends)
        // The names each row shows on screen.
        fun shown() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName) }
            .filter { it.getGlobalVisibleRect(Rect()) }.map { it.text.toString() }
        waitFor("both friends") { shown() == listOf("Alpha", "Bravo") }
        shot(activity.window.decorView, "friends")

        // A keyword keeps only the friends whose name holds it.
        root.findViewById<View>(R.id.llSearch).performClick()
        val search = root.findViewById<EditText>(R.id.edtSearch)
        search.setText("alp")
        waitFor("the search result") { shown() == listOf("Alpha") }

        // No match: the empty view says so instead of the list.
        search.setText("zulu")
        waitFor("the empty view") { root.findViewById<View>(R.id.groupEmpty).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        assertEquals(app.getString(R.string.friend_no_result), root.findViewById<TextView>(R.id.tvEmptyTip).text.toString())
    }
}
