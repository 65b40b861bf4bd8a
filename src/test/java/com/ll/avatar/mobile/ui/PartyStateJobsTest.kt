package com.ll.avatar.mobile.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.IMJobsBase
import com.ll.avatar.imui.friend.contacts.FriendsFragment
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.composedTexts
import com.ll.avatar.mobile.field
import com.ll.avatar.mobile.launcher.profile.LuaModuleLauncher
import com.ll.avatar.mobile.loadSquad
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.profile.source.NotifySourceID
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.tap
import com.ll.avatar.mobile.tapAvatar
import com.ll.avatar.mobile.tapText
import com.ll.avatar.mobile.ui.homepage.UserFocusFragment
import com.ll.avatar.mobile.withEngine
import com.ll.avatar.ui.databinding.ToastViewBinding
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.unity3d.player.EngineStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * What a friend is playing, as the server's user info tells it: the focus page's party bar and its join, the
 * invite check's messages and the contacts' party line; the server's errors shown as the app's own
 * messages; the new-invite-code banner. See [IMJobsBase] for the login.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PartyStateJobsTest : IMJobsBase() {
    private val server get() = AppServer.server
    private val me get() = LoginModule.get().currentUser!!.userID

    @After
    fun unloadSquad() = io { SquadModule.get().unload() }

    /** [other] asks me for friendship and I accept. */
    private fun befriend(other: Other) {
        askFriend(other)
        assertTrue(io { OzoneLayer.friendService.acceptFriendRequest(other.userId) }.isSuccess)
    }

    private fun friend(uid: String, name: String) = other(uid, name).also(::befriend)

    /** [host] makes a public room (squad) of [game] on its device: the room's id. */
    private fun party(host: Other, name: String, game: String = "g1") =
        field(post("/p/team/create", """{"team_name":"$name","team_type":"TEAM_TYPE_PUBLIC","game_id":"$game"}""", host.token), "team_id")

    /**
     * Logged in (my friends made before), with the squad module and the engine's hub loaded and my friends fetched into
     * the home scene as the login's launchers do: [block] gets the home tab.
     */
    private fun onHome(block: (MainActivity) -> Unit) {
        loadSquad(me)
        withEngine(me) {
            io { LuaModuleLauncher().launch(app, null) } // as the app's login does: it loads the hub
            try {
                io { LuaModule.get().luaRepository.run { fetchHomeTabUsers(); fetchFriendTabUsers() } } // as the login does once I have a role
                block(openTab(0, R.id.navigation_home_tab))
            } finally {
                io { LuaModuleLauncher().destroy(app) }
            }
        }
    }

    /** The focus page of [userId], opened by a tap on them in the home scene, once it shows [shows]. */
    private fun focusPage(activity: MainActivity, userId: String, shows: String): View {
        val root = activity.findViewById<View>(android.R.id.content)
        // the hub's load comes first, slow on a loaded machine
        waitFor("$userId in the home scene", timeoutMs = 60_000) { activity.navController.currentDestination?.id == R.id.navigation_home_tab && userId in EngineStandIn.inView() }
        tapAvatar(root, userId)
        waitFor("the focus page with \"$shows\"") { (page(activity) as? UserFocusFragment)?.takeIf { it.view != null }?.args?.userId == userId && shows in composedTexts(root) }
        return root
    }

    /** Back from the focus page to the home scene: a tap beside the user. */
    private fun leave(activity: MainActivity) = tapAvatar(activity.window.decorView, "")

    private fun toast() = ShadowToast.getLatestToast()?.view?.let { ToastViewBinding.bind(it).toastText.text.toString() }

    /** Taps [text] on [root]; the toast that follows reads [message], shot as [name]. */
    private fun tapAndSee(root: View, text: String, message: String, name: String) {
        ShadowToast.reset()
        tapText(root, text)
        waitFor("the toast \"$message\"") { toast() == message }
        val spec = View.MeasureSpec.makeMeasureSpec(root.rootView.width, View.MeasureSpec.AT_MOST)
        shot(ShadowToast.getLatestToast().view.apply { measure(spec, spec); layout(0, 0, measuredWidth, measuredHeight) }, name)
    }

    // The focus page of a friend in a party shows the party's bar (its name and game); its Join joins the
    // party and opens its page.
    @Test
    fun friendsPartyBarJoinsTheParty() {
        login()
        val fay = friend("f", "Fay")
        val partyId = party(fay, "Fay's room")
        onHome { activity ->
            val root = focusPage(activity, fay.userId, "Fay's room")
            assertTrue("Party Run" in composedTexts(root))
            shot(activity.window.decorView, "focus-party-bar")
            tapText(root, app.getString(R.string.common_Join))
            waitFor("the party's page") { activity.navController.currentDestination?.id == R.id.squadFragment }
            assertEquals(partyId, SquadModule.get().squadFlow.value?.data?.squadId)
            assertTrue(synchronized(server.state) { server.state.squads.getValue(partyId).members.any { it.userId == me } })
        }
    }

    // Play together on the focus page of a friend already in my party says so; on that of a friend whose
    // party is playing, that they are in a game.
    @Test
    fun inviteTellsAFriendInMyPartyFromOneInAGame() {
        login()
        val finn = friend("f", "Finn")
        val gus = friend("g", "Gus")
        onHome { activity ->
            val mine = party(finn, "Finn's room")
            waitFor("my connection") { server.isConnected(me) } // the squad's join reaches the app as a push
            assertTrue(io { OzoneLayer.squadService.joinSquad(mine) }.isSuccess) // I am in Finn's party (joining from the page is the party bar's test)
            waitFor("my party") { OzoneLayer.squadService.squadCache?.squadId == mine }
            post("/p/play/teamplay", """{"team_id":"${party(gus, "Gus's room")}"}""", gus.token)
            val play = app.getString(R.string.im_play_game)

            tapAndSee(focusPage(activity, finn.userId, "Finn's room"), play, app.getString(R.string.toast_have_joined), "toast-have-joined")
            leave(activity)
            val root = focusPage(activity, gus.userId, app.getString(R.string.friend_gaming_str, "Party Run"))
            shot(activity.window.decorView, "focus-friend-playing")
            tapAndSee(root, play, app.getString(R.string.toast_he_playing_cannot_invite), "toast-he-playing")
        }
    }

    // The friend list shows under each friend in a party that party's game, and whether they are playing it.
    @Test
    fun friendListShowsFriendsParties() {
        login()
        val fay = other("f", "Fay")
        val gus = other("g", "Gus")
        party(fay, "Fay's room")
        post("/p/play/teamplay", """{"team_id":"${party(gus, "Gus's room", "g2")}"}""", gus.token)
        listOf(fay, gus, other("h", "Hal")).forEach(::befriend)
        val activity = openTab(1, R.id.contactFragment)
        waitFor("the tab's buttons") { page(activity)?.view?.findViewById<View>(R.id.friendsButton)?.isShown == true }
        page(activity)!!.requireView().findViewById<View>(R.id.friendsButton).performClick()
        waitFor("the friend list") { (page(activity) as? FriendsFragment)?.view != null }
        val list = page(activity)!!.requireView().findViewById<RecyclerView>(R.id.rvFriends)
        fun lines() = (0 until list.childCount).map { list.getChildAt(it) }.associate { row ->
            row.findViewById<TextView>(R.id.tvName).text.toString() to row.findViewById<TextView>(R.id.tvStatus).takeIf { it.isShown }?.text?.toString()
        }
        val expected = mapOf("Fay" to app.getString(R.string.friend_in_team_str, "Party Run"), "Gus" to app.getString(R.string.friend_gaming_str, "Duel"), "Hal" to null)
        waitFor("the party lines") { lines() == expected }
        shot(activity.window.decorView, "friends-party-lines")
    }

    // A full party's bar, and Add friend to a friend the page does not know of yet or to a user who
    // blocked me, each tell their own case. Only friends stand in the home scene: Ida and Jo were made friends on
    // another device of mine, unseen here; Jo then blocks me, which ends the friendship.
    @Test
    fun serverRefusalsShowTheirOwnMessages() {
        login()
        val fay = friend("f", "Fay")
        val ida = other("i", "Ida")
        val jo = other("j", "Jo")
        synchronized(server.state) { listOf(ida, jo).forEach { server.state.makeFriends(me, it.userId) } }
        onHome { activity ->
            val full = party(fay, "Fay's duel", "g2")
            post("/p/team/join", """{"team_id":"$full"}""", other("h", "Hal").token)
            tapAndSee(focusPage(activity, fay.userId, "Fay's duel"), app.getString(R.string.common_Join), app.getString(R.string.toast_party_full), "toast-party-full")
            shot(activity.window.decorView, "focus-party-full")

            leave(activity)
            val add = app.getString(R.string.common_add_friend)
            tapAndSee(focusPage(activity, ida.userId, add), add, app.getString(R.string.profile_have_benn_friend), "toast-already-friends")

            post("/p/relation/user/block", """{"target_user_id_list":["$me"]}""", jo.token)
            leave(activity)
            tapAndSee(focusPage(activity, jo.userId, add), add, app.getString(R.string.Add_friends_tips_be_blocked), "toast-blocked")
        }
    }

    // New invite codes granted to me show the messages tab's banner; its Invite opens the invite-code page,
    // and the badge is cleared on the server and in the app.
    @Test
    fun newInviteCodesBannerOpensTheirPage() {
        login()
        val activity = openTab(2, R.id.navigation_conv_list)
        server.grantInviteCodes(me, 2)
        waitFor("the banner") { activity.findViewById<View>(R.id.tvGoInvite)?.isShown == true }
        assertEquals(app.getString(R.string.invitation_code_new_notice), activity.findViewById<TextView>(R.id.tvInviteDesc).text.toString())
        val banner = activity.findViewById<View>(R.id.tvGoInvite).parent.parent as View
        waitFor("the banner come down") { banner.animation?.hasEnded() != false }
        shot(activity.window.decorView, "conv-list-invite-code-banner")
        val badge = ProfileModule.get().redBadgeManager.getSource(NotifySourceID.InviteCodeNewMsg)!!
        assertEquals(2, badge.notifyValue())
        tap(activity.findViewById(R.id.tvGoInvite))
        waitFor("the invite-code page") { activity.navController.currentDestination?.id == R.id.navigation_invite_code_fragment }
        waitFor("the banner gone") { banner.parent == null }
        waitFor("the badge cleared") { badge.notifyValue() == 0 && synchronized(server.state) { server.state.redBadges[me]?.get(NotifySourceID.InviteCodeNewMsg.value) } == null }
    }
}
