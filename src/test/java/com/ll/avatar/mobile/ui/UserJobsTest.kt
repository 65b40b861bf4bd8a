package com.ll.avatar.mobile.ui

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.allViews
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galnotra.avatar.unity.ext.colorList
import com.blankj.utilcode.util.PathUtils
import com.king.zxing.util.CodeUtils
import com.ll.avatar.lib.utils.Connectivity
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.agreePrivacyWithoutEngine
import com.ll.avatar.mobile.await
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.component.lua.dress.DressRepoImpl
import com.ll.avatar.mobile.field
import com.ll.avatar.mobile.launcher.profile.IMModuleLauncher
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.navHost
import com.ll.avatar.mobile.newTag
import com.ll.avatar.mobile.otherAccount
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.runs
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.standIn
import com.ll.avatar.mobile.tapText
import com.ll.avatar.mobile.ui.dev.AvatarDevViewModel
import com.ll.avatar.mobile.ui.dev.CellActionsListener
import com.ll.avatar.mobile.ui.dev.CellData
import com.ll.avatar.mobile.ui.dressup.mood.MoodViewModel
import com.ll.avatar.mobile.ui.dressup.view.ColorItem
import com.ll.avatar.mobile.ui.dressup.view.ColorPanelView
import com.ll.avatar.mobile.ui.dressup.view.ResourcesView
import com.ll.avatar.mobile.ui.reactnative.ReactNativeFragment
import com.ll.avatar.mobile.ui.setting.IMSettingViewModel
import com.ll.avatar.mobile.ui.share.QrCodeShareDialog
import com.ll.avatar.mobile.ui.share.UserShareFragment
import com.ll.avatar.mobile.ui.textedit.ModifyIdCheckDialog
import com.ll.avatar.mobile.ui.textedit.IDError
import com.ll.avatar.mobile.ui.textedit.TextEditFragment
import com.ll.avatar.mobile.ui.textedit.TextEditViewModel
import com.ll.avatar.mobile.ui.userpage.UserPageFragment
import com.ll.avatar.mobile.ui.userpage.UserPageOptionsDialog
import com.ll.avatar.mobile.ui.userpage.UserPageViewModel
import com.ll.avatar.mobile.waitFor
import com.ll.avatar.mobile.withEngine
import com.ll.avatar.mobile.launcher.profile.LuaModuleLauncher
import com.unity3d.player.EngineStandIn
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.ui.databinding.ToastViewBinding
import com.ll.avatar.ui.dialogfragment.CommonDialog
import com.lzy.imagepicker.ui.ImageGridActivity
import com.obvivia.kmpozonelayer.domain.friend.FriendDeleteEvent
import com.obvivia.kmpozonelayer.domain.friend.FriendEvent
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.stub.DressTab as StubDressTab
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The user part's jobs through their screens or view models over the server stand-in, under the app's MainApplication. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    private val tag = newTag("u")
    private val context get() = RuntimeEnvironment.getApplication()

    private val server get() = AppServer.server

    @Before
    fun setUp() {
        agreePrivacyWithoutEngine()
        setUpLayer(standIn())
    }

    @After
    fun tearDown() = OzoneLayer.logout()

    // My page loads my profile; a chosen emoji status is stored on the server.
    @Test
    fun userPageLoadsProfileAndSavesEmojiStatus() {
        val me = login("a")
        val vm = UserPageViewModel()
        vm.loadMyUserProfile()
        assertEquals(me, await(vm.userLiveData).userId)
        val choice = await(vm.emojiStatusLiveData) { it.size > 2 }[2]
        vm.selectEmojiStatus(choice)
        await(vm.emojiStatusLiveData) { l -> l.singleOrNull { it.isSelected }?.emojiStatus == choice.emojiStatus }
        waitFor("stored status") {
            runBlocking { OzoneLayer.userService.fetchMyUserInfo().value?.identity?.emoji_status } == choice.emojiStatus
        }
    }

    // Another user's page: added as a friend it offers delete; delete, block and unblock run from its menu.
    @Test
    fun otherUserPageAddsDeletesBlocksAndUnblocks() = runBlocking {
        val other = login("c")
        OzoneLayer.logout()
        val me = login("a")
        assertTrue(UserPageViewModel().addFriend(other, "FRIEND_REQUEST_SOURCE_UNSPECIFIED").isSuccess)
        OzoneLayer.logout()
        login("c")
        assertTrue(OzoneLayer.friendService.acceptFriendRequest(me).isSuccess)
        OzoneLayer.logout()
        loggedIn("a")
        val im = IMModuleLauncher().apply { launch(context, bundleOf("user" to LoginModule.get().currentUser)) } // as the login loads it
        waitFor("friend list") { OzoneLayer.friendService.isFriend(other) }
        val page = userPage(other)
        waitFor("a friend's menu") { R.string.common_delete in options(page) }
        shot(page.requireActivity().window.decorView, "user-page-other")
        page.requireView().findViewById<View>(R.id.tvOptions).performClick()
        shot(shadowOf(context).latestPopupWindow.contentView, "user-page-menu")
        choose(page, R.string.common_delete)
        confirm(page)
        waitFor("deleted") { synchronized(server.state) { other !in server.state.friendsOf(me) } }
        waitFor("add friend offered") { page.requireView().findViewById<View>(R.id.tvAddFriend)?.visibility == View.VISIBLE }
        choose(page, R.string.profile_block)
        confirm(page)
        waitFor("blocked") { synchronized(server.state) { other in server.state.blocked[me].orEmpty() } }
        waitFor("unblock offered") { R.string.profile_unblock_state in options(page) }
        assertFalse(R.string.profile_block in options(page))
        choose(page, R.string.profile_unblock_state)
        waitFor("unblocked") { synchronized(server.state) { other !in server.state.blocked[me].orEmpty() } }
        waitFor("block offered again") { R.string.profile_block in options(page) }
        im.destroy(context)
    }

    // A block the server refuses (here its maintenance answer) keeps the friend: the friend listeners hear of no removal.
    @Test
    fun refusedBlockRemovesNoFriend() = runBlocking {
        val other = login("c")
        OzoneLayer.logout()
        val me = login("a")
        OzoneLayer.logout()
        synchronized(server.state) { server.state.makeFriends(me, other) }
        loggedIn("a")
        val im = IMModuleLauncher().apply { launch(context, bundleOf("user" to LoginModule.get().currentUser)) }
        waitFor("friend list") { OzoneLayer.friendService.isFriend(other) }
        val page = userPage(other)
        waitFor("a friend's menu") { R.string.common_delete in options(page) }
        val events = CopyOnWriteArrayList<FriendEvent>()
        val listening = CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.UNDISPATCHED) { OzoneLayer.friendService.getFriendEventFlow().collect { events += it } }
        try {
            server.maintenanceNotice = "down for a moment"
            choose(page, R.string.profile_block)
            confirm(page)
            waitFor("refused, the layer logged out") { OzoneLayer.userSession() == null }
            Thread.sleep(300)
            assertTrue(events.none { it is FriendDeleteEvent })
        } finally {
            server.maintenanceNotice = null
            listening.cancel()
            im.destroy(context)
        }
    }

    // A bio typed from my own page is stored on the server.
    @Test
    fun bioTypedOnMyPageIsStored() {
        val me = login("b")
        runBlocking { LoginModule.get().suspendUpdateCurrentUserInfo() }
        Connectivity.getInstance()
        val page = userPage(me)
        val bio = page.requireView().findViewById<TextView>(R.id.tvBio)
        waitFor("my empty bio") { bio.text == context.getString(R.string.account_editing_profile) }
        shot(page.requireActivity().window.decorView, "user-page-mine")
        bio.performClick()
        val nav = page.findNavController()
        waitFor("the editor") { nav.currentDestination?.id == R.id.navigation_textedit }
        val editor = page.parentFragmentManager.primaryNavigationFragment as TextEditFragment
        editor.binding.etMulti.setText("likes long walks")
        shot(editor.requireView(), "bio-editor")
        editor.binding.topBar.findViewById<View>(R.id.l13rightIcon).performClick()
        waitFor("stored bio") { synchronized(server.state) { server.state.accounts[me]!!.profile } == "likes long walks" }
    }

    // Another user's report option opens the React Native report page for that user.
    @Test
    fun reportOptionOpensTheReportPage() {
        val other = login("d")
        OzoneLayer.logout()
        login("a")
        val page = userPage(other)
        waitFor("the page") { R.string.common_report in options(page) }
        choose(page, R.string.common_report)
        val sheet = page.childFragmentManager.fragments.filterIsInstance<UserPageOptionsDialog>().single()
        shot(sheet.requireView(), "user-page-options")
        sheet.requireView().findViewById<View>(R.id.cvReport).performClick()
        val nav = page.findNavController()
        waitFor("the report page") { nav.currentDestination?.id == R.id.navigation_react_native }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("Report" to other, args.getString("route") to args.getString("userId"))
        val rn = page.parentFragmentManager.primaryNavigationFragment as ReactNativeFragment
        waitFor("the report component") { rn.requireView().allViews.any { (it as? TextView)?.text == "React Native: Avatar" } }
    }

    // The display ID check maps the server's reason; the text scan passes.
    @Test
    fun textEditChecksDisplayIdAndScansText() = runBlocking {
        login("b")
        val taken = OzoneLayer.userService.fetchMyUserInfo().value!!.identity.display_id
        OzoneLayer.logout()
        login("a")
        val vm = TextEditViewModel()
        assertEquals(IDError.Duplicated, vm.checkDisplayIdValidation(taken))
        assertEquals(IDError.TooShort, vm.checkDisplayIdValidation("ab"))
        assertEquals(IDError.DoubleUnderline, vm.checkDisplayIdValidation("a__b"))
        assertEquals(IDError.OK, vm.checkDisplayIdValidation("fresh_${runs}x"))
        assertTrue(vm.checkIllegal("hello", TextEditFragment.SpecialCategory.Profile))
    }

    // The editor cuts the given text to its limit; emoji text is refused, plain text lets "done" on.
    @Test
    fun textEditorKeepsTheLimitAndRefusesEmoji() {
        login("e")
        Connectivity.getInstance() // made on the main thread by the screens before this one, as it must be
        val host = navHost(R.id.navigation_textedit, bundleOf("title" to "Name", "maxWords" to 5, "defaultText" to "abcdefg", "special" to "Simple"))
        shadowOf(Looper.getMainLooper()).idle()
        val binding = (host.childFragmentManager.primaryNavigationFragment as TextEditFragment).binding
        assertEquals("abcde", binding.etSingle.text.toString())
        assertEquals("5/5", binding.tvSingleLimit.text.toString())

        binding.etSingle.setText("hi\uD83D\uDE00")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the editor's pause before it checks
        waitFor("emoji refused") { binding.tvSingleTip.text.toString() == context.getString(R.string.edit_illegal) }
        assertFalse(binding.topBar.getRightEnabled())
        binding.etSingle.setText("hey")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor("done enabled") { binding.topBar.getRightEnabled() }
        assertEquals("3/5", binding.tvSingleLimit.text.toString())
    }

    // On the dress-up screen over the engine's hub, two items tapped (the first also taken off and put on again) are
    // worn as the engine reports them, with no spinner or message left; Save stores them on my profile and the screen
    // closes as the engine ends dress-up.
    @Test
    fun dressUpItemIsTappedWornAndSaved() = onMyPage("f") { activity, root ->
        val sent = EngineStandIn.luaEvents.size
        root.findViewById<View>(R.id.llMineDressUp).performClick()
        waitFor("my look in the engine") { "native_set_local_user" in EngineStandIn.luaEvents.drop(sent) }
        val tabs = root.findViewById<RecyclerView>(R.id.rvDress)
        waitFor("the tabs", 100) { tabs.childCount > 1 }
        tabs.getChildAt(1).performClick() // the outfit's tab (the first holds the sets), its tops, then its bottoms
        fun items(list: RecyclerView) = list.adapter as ResourcesView.ResourceItemAdapter
        lateinit var lists: List<RecyclerView>
        waitFor("the tops and bottoms", 100) {
            lists = root.findViewById<View>(R.id.vpDress).allViews.filterIsInstance<RecyclerView>()
                .filter { it.id == R.id.recyclerView && it.isShown && it.childCount > 0 && !items(it).getItem(0).isSet() }.toList()
            lists.size == 2 && lists.all { it.getChildAt(0).findViewById<ImageView>(R.id.itemImage).drawable != null }
        }
        val (tops, bottoms) = lists
        val (top, bottom) = items(tops).getItem(0) to items(bottoms).getItem(0)
        tops.getChildAt(0).performClick()
        waitFor("worn") { LuaModule.get().curDressList == listOf(top.id) }
        assertTrue(top.selected)
        tops.getChildAt(0).performClick() // a second tap takes it off
        waitFor("taken off") { LuaModule.get().curDressList.isEmpty() }
        assertFalse(top.selected)
        tops.getChildAt(0).performClick()
        waitFor("worn again") { LuaModule.get().curDressList == listOf(top.id) }
        bottoms.getChildAt(0).performClick()
        waitFor("both worn") { LuaModule.get().curDressList == listOf(top.id, bottom.id) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)) // past the screen's wait for the engine
        shot(root, "dress-up")
        assertTrue(top.selected && bottom.selected)
        assertTrue(lists.all { it.getChildAt(0).findViewById<View>(R.id.selectLayout).visibility == View.VISIBLE })
        assertFalse(root.findViewById<View>(R.id.fl_loading)?.isShown == true)
        assertNull(toast())
        root.findViewById<View>(R.id.submitButton).performClick()
        waitFor("closed") { activity.navController.currentDestination?.id != R.id.dressMainFragment }
        assertEquals(listOf(top.id, bottom.id), runBlocking { OzoneLayer.userService.fetchMyUserInfo().value?.avatar?.dress_list })
    }

    // Tapping a mood selects it, tapping it again takes it off.
    @Test
    fun moodIsSelectedAndTakenOff() {
        val vm = MoodViewModel()
        runBlocking { vm.fetchMoodList() }
        val disco = await(vm.moodData).single { it.id == "Disco" }
        vm.selectItem(disco)
        waitFor("selection") { vm.selectItem.value == disco }
        assertTrue(vm.moodData.value!!.single { it.selected }.id == "Disco")
        vm.selectItem(disco)
        waitFor("no selection") { vm.selectItem.value == null }
        assertTrue(vm.moodData.value!!.none { it.selected })
    }

    // On the scan page (camera granted; this host has none) my QR card holds my share link, and an album
    // picture of another user's code opens that user's page.
    @Test
    fun qrScanShowsMyCardAndOpensAnotherUsersCodeFromTheAlbum() {
        val other = otherAccount("c")
        val link = shareLink(field(other, "user_id"), "2099-01-01T00:00:00Z", field(other, "token"))
        val me = loggedIn("a")
        val (activity, root) = scanPage()
        root.findViewById<View>(R.id.cvMyQRCode).performClick()
        lateinit var card: ImageView
        waitFor("my card") { root.findViewById<ImageView>(R.id.qrCodeImage)?.also { card = it }?.drawable != null }
        shot(root, "my-qr-card")
        val mine = Uri.parse(CodeUtils.parseCode(onWhite(card)))
        assertEquals(ServerUtils.partyShareHost + "/p_h5/share", mine.buildUpon().clearQuery().toString())
        assertEquals(me, JSONObject(synchronized(server.state) { server.state.shareCodes[mine.getQueryParameter("c")]!!.first }).getString("user_id"))
        root.findViewById<View>(R.id.l12LeftText).performClick()
        waitFor("the scan page") { activity.navController.currentDestination?.id == R.id.qrCodeScanFragment }
        pickPicture(activity, root, CodeUtils.createQRCode(link, 400))
        waitFor("the user page") { activity.navController.currentDestination?.id == R.id.navigation_user_page }
        assertEquals(field(other, "user_id"), activity.navController.currentBackStackEntry!!.arguments!!.getString("userId"))
    }

    // A blank picture, an expired code and another site's code each show their message; the scan page stays and scans on.
    @Test
    fun qrScanOfABlankPictureOrAnExpiredCodeShowsItsMessage() {
        val other = otherAccount("c")
        val expired = shareLink(field(other, "user_id"), "2020-01-01T00:00:00Z", field(other, "token"))
        loggedIn("a")
        val (activity, root) = scanPage()
        pickPicture(activity, root, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        waitFor("no code") { toast() == context.getString(R.string.new_friends_QR_toast_failed) }
        pickPicture(activity, root, CodeUtils.createQRCode(expired, 400))
        waitFor("expired") { toast() == context.getString(R.string.new_friends_QR_toast_expired) }
        pickPicture(activity, root, CodeUtils.createQRCode("https://elsewhere.example/p_h5/share?c=x", 400))
        waitFor("another site") { toast() == context.getString(R.string.new_friends_QR_toast_invalid) }
        assertEquals(R.id.qrCodeScanFragment, activity.navController.currentDestination?.id)
        assertEquals(View.GONE, root.findViewById<View>(R.id.llScanLoading).visibility)
    }

    // A local map's code without its url leaves the scan page and the app runs on.
    @Test
    fun qrScanOfALocalMapCodeWithoutUrlLeavesTheScanPage() {
        loggedIn("a")
        val (activity, root) = scanPage()
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            pickPicture(activity, root, CodeUtils.createQRCode("lanrinia://playerhub/localsmap?minorVersion=43", 400))
            waitFor("the scan page left") { activity.navController.currentDestination?.id != R.id.qrCodeScanFragment }
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    // The outfit's tab (no colour panel) shows its items only; the face tab shows its skin colours; a tap marks a
    // colour and the engine paints the skin with that colour of the area, a tap on another moves the mark and the paint; saved, my profile keeps it.
    @Test
    fun faceColourIsPickedAndPainted() = onMyPage("dc") { _, root ->
        root.findViewById<View>(R.id.llMineDressUp).performClick()
        waitFor("the tabs", 100) { (root.findViewById<RecyclerView>(R.id.rvDress)?.childCount ?: 0) > 1 }
        root.findViewById<RecyclerView>(R.id.rvDress).getChildAt(1).performClick()
        fun outfit() = (root.findViewById<ViewPager>(R.id.vpDress).adapter as FragmentPagerAdapter).getItem(1).view
        waitFor("the outfit's tops and bottoms", 100) { outfit()?.allViews?.count { it is ResourcesView && it.isShown } == 2 }
        assertTrue(outfit()!!.allViews.none { it is ColorPanelView })
        shot(root, "dress-outfit-items")

        root.findViewById<View>(R.id.layoutFace).performClick()
        val face = root.findViewById<View>(R.id.vpFace)
        lateinit var circles: RecyclerView
        waitFor("the face tab's colours", 100) {
            face.allViews.filterIsInstance<ColorPanelView>().firstOrNull { it.isShown }
                ?.findViewById<RecyclerView>(R.id.recyclerView)?.also { circles = it }?.childCount == 4
        }
        assertTrue(face.allViews.any { it is ResourcesView && it.isShown }) // the face's items under its colours
        val colours = (0 until 4).map { (circles.adapter as ColorPanelView.ColorItemAdapter).getItem(it) }
        val skins = colours.map { c -> c.posColorList.single { it.pos == "Skin" }.color } // the colour each gives the area
        assertEquals(listOf("#F6D7C3", "#E0AC88", "#B87A55", "#7A4B32"), skins)
        fun marked() = (0 until circles.childCount).filter { circles.getChildAt(it).findViewById<View>(R.id.selectLayout).visibility == View.VISIBLE }
        assertEquals(listOf<Int>(), marked())
        shot(root, "dress-face-colours")

        circles.getChildAt(1).performClick()
        waitFor("the skin painted", 50) { EngineStandIn.bodyPartColors["Skin"] == skins[1] }
        assertEquals(listOf(1), marked())
        circles.getChildAt(3).performClick()
        waitFor("the skin painted again", 50) { EngineStandIn.bodyPartColors["Skin"] == skins[3] }
        assertEquals(listOf(3), marked())
        assertEquals(listOf(false, false, false, true), colours.map(ColorItem::selected))
        shot(root, "dress-face-colour-picked")
        root.findViewById<View>(R.id.submitButton).performClick() // saved, my profile keeps the skin colour
        waitFor("the colour saved", 100) { runBlocking { OzoneLayer.userService.fetchMyUserInfo().value?.colorList() }?.map { Triple(it.typeId, it.colorPosList, it.colorList) } == listOf(Triple("c2", listOf("Skin"), listOf(skins[3]))) }
    }

    // An outfit tab whose colour panel lists no colours comes in with the other tabs, with no colours; so does one whose
    // raw config is empty.
    @Test
    fun dressTabWhosePanelHasNoColoursLoads() {
        login("a")
        val shoes = StubDressTab("c13", "c1", "shoes", 0, 3, Json.parseToJsonElement("""{"colorModifiable":true,"panel":[{"type":"single","sort":"single"}]}""").jsonObject)
        val socks = StubDressTab("c14", "c1", "socks", 0, 4, null)
        synchronized(server.state) { server.state.dressTabs += listOf(shoes, socks) }
        try {
            val repo = DressRepoImpl(CoroutineScope(Dispatchers.IO))
            repo.initialize()
            val outfit = await(repo.dressTabData) { tabs -> tabs.any { it.id == "c1" } }.single { it.id == "c1" }
            assertNull(outfit.subTabs!!.single { it.id == "c13" }.colorItems)
            assertFalse(outfit.subTabs!!.single { it.id == "c14" }.colorModifiable)
        } finally {
            synchronized(server.state) { server.state.dressTabs -= listOf(shoes, socks) }
        }
    }

    // Role share, from my page, shows the picture the engine made of my avatar; it draws the card into a picture and
    // hands it to QQ, which is not installed here.
    @Test
    fun roleShareDrawsTheCardForQQ() = onMyPage("r") { activity, root ->
        lateinit var share: View
        waitFor("role share") { root.allViews.firstOrNull { it.id == R.id.tvRoleShare && it.isShown }?.also { share = it } != null }
        share.performClick()
        waitFor("the engine's picture") { root.findViewById<ImageView>(R.id.ivRole)?.drawable != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // past the page's wait for the engine
        assertEquals(View.GONE, root.findViewById<View>(R.id.tvLoading).visibility)
        assertNull(toast())
        shot(root, "role-share")
        root.findViewById<View>(R.id.llQQ).performClick()
        waitFor("QQ's message") { toast() == context.getString(R.string.share_with_qq_failed) }
        val picture = File(PathUtils.getInternalAppCachePath()).listFiles { f -> f.name.endsWith(".png") }!!.single()
        val card = root.findViewById<View>(R.id.cvRole)
        assertEquals(card.width to card.height, BitmapFactory.decodeByteArray(picture.readBytes(), 0, picture.length().toInt()).let { it.width to it.height })
        root.findViewById<View>(R.id.l12LeftText).performClick()
        waitFor("back") { activity.navController.currentDestination?.id != R.id.navigation_role_share }
    }

    // My QR card's rows: share opens the share dialog, whose copy link copies my card's link; save puts the card in
    // the album; scan opens the scan page.
    @Test
    fun qrCardRowsShareCopySaveAndScan() {
        loggedIn("a")
        val (activity, root) = scanPage()
        root.findViewById<View>(R.id.cvMyQRCode).performClick()
        lateinit var card: UserShareFragment
        waitFor("my card") { (page(activity) as? UserShareFragment)?.also { card = it }?.binding?.qrCodeImage?.drawable != null }
        card.binding.llShare.performClick()
        val dialog = card.childFragmentManager.fragments.filterIsInstance<QrCodeShareDialog>().single()
        shot(dialog.requireView(), "qr-share-dialog")
        dialog.requireView().findViewById<View>(R.id.llCopyLink).performClick()
        val copied = context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied, copied.endsWith(CodeUtils.parseCode(onWhite(card.binding.qrCodeImage))))
        val album = Robolectric.buildContentProvider(Album::class.java).create(MediaStore.AUTHORITY).get()
        card.binding.llSave.performClick()
        waitFor("saved") { toast() == context.getString(R.string.ip_saved_to_album) }
        val saved = album.files.single().readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(card.binding.clSavedPic.width to card.binding.clSavedPic.height, saved.width to saved.height)
        card.binding.llScan.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.qrCodeScanFragment, activity.navController.currentDestination?.id)
    }

    // The profile page's ID row opens the editor; done asks in the confirm dialog, whose button stores the new ID.
    @Test
    fun newDisplayIdIsConfirmedInItsDialogAndStored() {
        val me = loggedIn("i")
        Connectivity.getInstance()
        val host = navHost(R.id.navigation_profile)
        tapText(host.requireView(), "ID")
        waitFor("the editor") { host.navController.currentDestination?.id == R.id.navigation_textedit }
        val editor = host.childFragmentManager.primaryNavigationFragment as TextEditFragment
        val id = "new_${runs}id"
        editor.binding.etSingle.setText(id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor("done enabled") { editor.binding.topBar.getRightEnabled() }
        shot(editor.requireView(), "id-editor")
        editor.binding.topBar.findViewById<View>(R.id.l13rightIcon).performClick()
        lateinit var dialog: ModifyIdCheckDialog
        waitFor("the confirm dialog") { editor.childFragmentManager.fragments.filterIsInstance<ModifyIdCheckDialog>().firstOrNull()?.also { dialog = it } != null }
        shot(dialog.requireView(), "id-confirm-dialog")
        // the fragment manager can rebuild the dialog, as it does after a rotation
        editor.childFragmentManager.fragmentFactory.instantiate(dialog.javaClass.classLoader!!, ModifyIdCheckDialog::class.java.name)
        dialog.requireView().findViewById<View>(R.id.tvButton).performClick()
        waitFor("stored id") { synchronized(server.state) { server.state.accounts[me]!!.displayId } == id }
    }

    // Back while the page's sheet is down at the avatar (state 4) brings the sheet back up to the profile (state 3).
    @Test
    fun backFromTheAvatarStateReturnsToTheProfile() {
        val page = userPage(loggedIn("u"))
        page.sheetBehavior!!.setStateExternal(4)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(4, page.sheetBehavior!!.state)
        page.requireActivity().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(3, page.sheetBehavior!!.state)
    }

    // My page's status sign opens the emoji status popup; the tapped status is stored on the server.
    @Test
    fun emojiStatusTappedInThePopupIsStored() {
        val me = loggedIn("s")
        Connectivity.getInstance()
        val page = userPage(me)
        val add = page.requireView().findViewById<View>(R.id.tvAddEmojiStatus)
        waitFor("my page's status sign") { add.isShown }
        add.performClick()
        val popup = shadowOf(context).latestPopupWindow.contentView
        val grid = popup.findViewById<RecyclerView>(R.id.rcvEmojiStatus)
        waitFor("the statuses") { grid.childCount == 10 }
        shot(popup, "emoji-status-popup")
        grid.getChildAt(3).performClick()
        waitFor("stored status") { synchronized(server.state) { server.state.accounts[me]!!.emojiStatus } == 3 }
    }

    // General settings show the IM cache in whole MB and clear it to 0; settings' About opens its page, whose back returns.
    @Test
    fun generalSettingsClearTheImCache() {
        loggedIn("g")
        val host = navHost(R.id.navigation_setting)
        tapText(host.requireView(), context.getString(R.string.settings_about))
        waitFor("the About page") { host.navController.currentDestination?.id == R.id.navigation_version_update }
        shot(host.requireActivity().window.decorView, "about")
        host.requireView().findViewById<View>(R.id.l12LeftText).performClick()
        waitFor("settings again") { host.navController.currentDestination?.id == R.id.navigation_setting }
        File(context.cacheDir, "im_image").apply { mkdirs(); resolve("a.jpg").writeBytes(ByteArray(2 shl 20)) }
        val vm = IMSettingViewModel()
        vm.loadIMCache(context)
        await(vm.imCache) { it >= 2 }
        runBlocking { vm.clearIMCache(context) }
        assertEquals(0, await(vm.imCache) { it == 0 })
    }

    // A dev cell opens its page; the daily build's properties are read, a missing key gives null.
    @Test
    fun devToolsNavigateAndReadDailyBuildProperties() {
        var opened: Pair<Int, Bundle?>? = null
        val listener = object : CellActionsListener {
            override fun showInputDialog() {}
            override fun copyLocalSmap() {}
            override fun updateDailyPackage() {}
            override fun downloadFromNexus() {}
            override fun clearDressUpData() {}
            override fun switchChooseServer(cellData: CellData) {}
            override fun switchQaHomeGames(cellData: CellData) {}
            override fun switchSmapPreDownload(cellData: CellData) {}
            override fun skipTo() {}
            override fun navigateTo(actionId: Int, args: Bundle?) { opened = actionId to args }
        }
        val vm = AvatarDevViewModel()
        vm.buildDevUIData(listener, preview = true)[0].list[1].action(CellData(
            androidx.compose.runtime.mutableStateOf(""), androidx.compose.runtime.mutableStateOf(0)) {})
        assertEquals(R.id.devInfoFragment, opened!!.first)
        assertEquals("app", opened!!.second!!.getString("info_type"))

        val files = mapOf("/ok" to "apkVersion=1.2\nengineStream=s\nengineImpl=i\nengineVersion=3\npublishTime=2026-01-02 03:04:05",
            "/short" to "apkVersion=1.2")
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            files.forEach { (path, body) -> createContext(path) { ex -> ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write(body.toByteArray()) } } }
            start()
        }
        try {
            val base = "http://127.0.0.1:${http.address.port}"
            val props = vm.fetchApkProperties("$base/ok")!!
            assertEquals("1.2", props.apkVersion)
            assertEquals("2026-01-02 03:04:05", props.publishTime)
            assertNull(vm.fetchApkProperties("$base/short"))
        } finally {
            http.stop(0)
        }
    }

    /** [uid] logged in, with the engine's hub loaded (as the app's login does), on my page's tab of the running app. */
    private fun onMyPage(uid: String, block: (MainActivity, View) -> Unit) {
        val me = loggedIn(uid)
        withEngine(me) {
            waitFor("the engine up", 50) { UnityModule.get().isReady() }
            runBlocking { LuaModuleLauncher().launch(context, null) } // as the app's login does: it loads the hub
            try {
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                activity.navController.navigate(R.id.navigate_to_single_home) // where the splash takes a signed-in user
                waitFor("the bar laid out") { activity.binding.navView.width > 0 }
                activity.binding.navView.getTabViewAt(3)!!.performClick() // my page's tab
                val root = activity.findViewById<View>(android.R.id.content)
                waitFor("my page's dress-up and the hub") {
                    root.findViewById<View>(R.id.llMineDressUp)?.isShown == true && LuaModule.get().hubStateFlow.value == LuaModule.LocalMapState.Loaded
                }
                shot(root, "user-page-tab")
                block(activity, root)
            } finally {
                runBlocking { LuaModuleLauncher().destroy(context) }
                shadowOf(Looper.getMainLooper()).idle() // what its unload posts (the emptied dress data) lands, as in a running app
            }
        }
    }

    /** [userId]'s page, opened through the app's navigation graph. */
    private fun userPage(userId: String): UserPageFragment {
        val host = navHost(R.id.navigation_user_page, bundleOf("userId" to userId, "source" to ""))
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as UserPageFragment
    }

    /** The titles the page's options button offers now (its menu is shown, then closed). */
    private fun options(page: UserPageFragment): List<Int> {
        page.requireView().findViewById<View>(R.id.tvOptions).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().apply { dismiss() }.menu
        val titles = listOf(R.string.profile_set_nickname_title, R.string.profile_block, R.string.profile_unblock_state, R.string.common_delete, R.string.common_report)
        return (0 until menu.size()).map { i -> titles.single { context.getString(it) == menu.getItem(i).title } }
    }

    /** Taps [title] in the page's options menu. */
    private fun choose(page: UserPageFragment, title: Int) {
        page.requireView().findViewById<View>(R.id.tvOptions).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        val item = (0 until menu.size()).map(menu::getItem).single { it.title == context.getString(title) }
        ReflectionHelpers.callInstanceMethod<Boolean>(item, "invoke")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the confirm button of the dialog the page shows. */
    private fun confirm(page: UserPageFragment) {
        val dialog = page.childFragmentManager.fragments.filterIsInstance<CommonDialog>().last()
        dialog.requireView().findViewById<View>(R.id.tvButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logs in as [uid] through the server layer and the app's login module; returns the user id. */
    private fun loggedIn(uid: String) = login(uid).also { runBlocking { LoginModule.get().suspendUpdateCurrentUserInfo() } }

    /** Another device makes a share code of [userId] expiring at [expiredAt]; the link its card would show. */
    private fun shareLink(userId: String, expiredAt: String, token: String) = ServerUtils.partyShareHost + "/p_h5/share?c=" +
        field(post("/p/x/sharecode/create", """{"share_data":"{\"user_id\":\"$userId\"}","expired_at":"$expiredAt"}""", token), "share_code")

    /** The scan page of the running app, as the chat list's scan item opens it, with the camera and storage granted. */
    private fun scanPage(): Pair<MainActivity, View> {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.qrCodeScanFragment)
        val root = activity.findViewById<View>(android.R.id.content)
        shot(root, "qr-scan")
        return activity to root
    }

    /** Taps the scan page's album button and picks [picture] in the system's image chooser. */
    private fun pickPicture(activity: MainActivity, root: View, picture: Bitmap) {
        val file = File(context.cacheDir, "pick${System.nanoTime()}.png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        root.findViewById<View>(R.id.cvAlbum).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ImageGridActivity::class.java, pick).setup().get()
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(activity).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** What [view] shows, on white with a margin, as a camera would see the screen. */
    private fun onWhite(view: View) = Bitmap.createBitmap(view.width + 40, view.height + 40, Bitmap.Config.ARGB_8888).also {
        Canvas(it).apply { drawColor(Color.WHITE); translate(20f, 20f); view.draw(this) }
    }

    /** The device's photo album, which the card's save writes through MediaStore (Robolectric's own refuses the MIME type it gives). */
    class Album : ContentProvider() {
        val files = mutableListOf<File>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val file = File.createTempFile("album", ".png").also { files += it }
            return uri.buildUpon().appendPath("${files.size}").build().also {
                shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { file.outputStream() }
                shadowOf(context!!.contentResolver).registerInputStreamSupplier(it) { file.inputStream() }
            }
        }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri) = "image/png"
    }

    private fun toast() = ShadowToast.getLatestToast()?.view?.let { ToastViewBinding.bind(it).toastText.text.toString() }
}
