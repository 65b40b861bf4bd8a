package com.ll.avatar.imui

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.friend.contacts.FriendsFragment
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.field
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.otherAccount
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.showInActivity
import com.ll.avatar.mobile.standIn
import com.ll.avatar.mobile.waitFor
import com.obvivia.kmpozonelayer.OzoneLayerTest
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J25: the friend list and its search, over the stand-in server (the one OzoneLayerTest starts). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class FriendsFragmentTest {
    private val server get() = OzoneLayerTest.server

    @After
    fun tearDown() = OzoneLayer.logout()

    /** An account on another device, named [name], that asks [to] for friendship. */
    private fun requester(uid: String, name: String, to: String): String {
        val login = otherAccount(uid, server)
        val token = field(login, "token")
        post("/p/account/update", """{"identity":{"name":"$name"}}""", token, server)
        post("/p/relation/friend/sendrequest", """{"target_user_id":"$to","source":"FRIEND_REQUEST_SOURCE_SEARCH"}""", token, server)
        return field(login, "user_id")
    }

    @Test
    fun friendListIsSearchedByName() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        setUpLayer(standIn(server))
        val me = login("friends-me")
        for ((uid, name) in listOf("friends-a" to "Alpha", "friends-b" to "Bravo")) {
            assertTrue(OzoneLayer.friendService.acceptFriendRequest(requester(uid, name, me)).isSuccess)
        }

        val fragment = FriendsFragment()
        showInActivity(fragment)
        val root = fragment.requireView()
        val list = root.findViewById<RecyclerView>(R.id.rvFriends)
        waitFor("both friends") { list.adapter!!.itemCount == 2 }

        // A keyword keeps only the friends whose name holds it.
        root.findViewById<View>(R.id.llSearch).performClick()
        val search = root.findViewById<android.widget.EditText>(R.id.edtSearch)
        search.setText("alp")
        waitFor("the search result") { list.adapter!!.itemCount == 1 && list.visibility == View.VISIBLE }

        // No match: the empty view says so instead of the list.
        search.setText("zulu")
        waitFor("the empty view") { root.findViewById<View>(R.id.groupEmpty).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        assertEquals(app.getString(R.string.friend_no_result), root.findViewById<android.widget.TextView>(R.id.tvEmptyTip).text.toString())
    }
}
