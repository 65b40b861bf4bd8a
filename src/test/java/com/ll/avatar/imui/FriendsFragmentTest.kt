package com.ll.avatar.imui

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.friend.contacts.FriendsFragment
import com.ll.avatar.mobile.R
import com.obvivia.kmpozonelayer.OzoneLayerTest
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J25: the friend list and its search, over the stand-in server (the one OzoneLayerTest starts). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class FriendsFragmentTest {
    private val server get() = OzoneLayerTest.server

    @After
    fun tearDown() = OzoneLayer.logout()

    /** Another device's call, straight to the server; returns the answer. */
    private fun call(path: String, body: String, token: String? = null): String {
        val c = java.net.URI(server.baseUrl + path).toURL().openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { it.readBytes().decodeToString() }
    }

    /** An account on another device, named [name], that asks [to] for friendship. */
    private fun requester(uid: String, name: String, to: String): String {
        val login = call("/p/account/login", """{"app_id":"app","app_uid":"$uid","app_token":"t"}""")
        val token = Regex("\"token\":\"([^\"]+)").find(login)!!.groupValues[1]
        call("/p/account/update", """{"identity":{"name":"$name"}}""", token)
        call("/p/relation/friend/sendrequest", """{"target_user_id":"$to","source":"FRIEND_REQUEST_SOURCE_SEARCH"}""", token)
        return Regex("\"user_id\":\"([^\"]+)").find(login)!!.groupValues[1]
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun friendListIsSearchedByName() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        OzoneLayer.setup(LayerOptions(ServerConfig("local", "local", "stand-in", restSvr = server.baseUrl, resSvr = server.baseUrl), app))
        val me = OzoneLayer.userService.login("app", "friends-me", "t").value!!.identity.user_id
        for ((uid, name) in listOf("friends-a" to "Alpha", "friends-b" to "Bravo")) {
            assertTrue(OzoneLayer.friendService.acceptFriendRequest(requester(uid, name, me)).isSuccess)
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Avatar)
        val fragment = FriendsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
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
