/*
 * Logs in, stores the server's base URL under PartyPspConfig.PSP_SERVER_KEY, opens the home tab
 * through navHost, and then only waits and checks: the game cards in rcvHomeOtherGame, the banner
 * titles in the activity's HomeTabViewModel, the footer pager's pages and every loaded image. A
 * tap on Community then swaps the nav host's primary fragment for SocialGroupFragment, whose QR
 * image and title are checked. The URL is written before navHost creates the tab, so anything the
 * tab reads at creation already finds it.
 */
package com.ll.avatar.mobile.ui.hometab

import android.widget.ImageView
import android.widget.TextView
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.agreePrivacyWithoutEngine
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.navHost
import com.ll.avatar.mobile.ui.socialgroup.SocialGroupFragment
import com.ll.avatar.mobile.standIn
import com.ll.avatar.mobile.waitFor
import androidx.lifecycle.ViewModelProvider
import com.tencent.mmkv.MMKV
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import androidx.core.view.children
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import com.ll.avatar.mobile.shot

/** The home tab shows the stand-in server's games as cards and its announcement banner. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTabFragmentTest {
    /**
     * Only reads AppServer.server, so whatever its first access sets up is done before any test of
     * the class runs.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    /**
     * Runs before each test, so every test starts with privacy agreed and no engine.
     */
    @Before
    fun agreePrivacy() = agreePrivacyWithoutEngine()

    /**
     * Logging out after each test keeps the next test's login from meeting this one's session.
     */
    @After
    fun tearDown() = OzoneLayer.logout()

    @Test
    fun homeTabShowsTheServersGames() {
        setUpLayer(standIn())
        login("home-me")

        MMKV.defaultMMKV().encode(PartyPspConfig.PSP_SERVER_KEY, AppServer.server.baseUrl)
        val host = navHost(R.id.navigation_home_tab)
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if the nav host's current destination is not a HomeTabFragment.
        val fragment = host.childFragmentManager.primaryNavigationFragment as HomeTabFragment
        val activity = host.requireActivity()
        val list = fragment.binding.homeContent.rcvHomeOtherGame
        // a card: the game's name, then its recommend words
        waitFor("the game card") {
            list.children.any { it.findViewById<TextView>(R.id.tvHomeGameName)?.text?.toString() == "Party Run" && it.findViewById<TextView>(R.id.tvHomeGameDesc).text.toString() == "Race your friends to the finish" }
        }
        // The provider is scoped to the activity, so this is the instance any owner asking the
        // same activity's provider gets.
        val banners = ViewModelProvider(activity)[HomeTabViewModel::class.java].homeOperationLiveData
        waitFor("the banner") { banners.value?.map { it.title } == listOf("Party night") }
        // the footer's pager shows the banners as pages
        val pager = activity.findViewById<OperationViewPager>(R.id.viewpager)
        // Requiring a height above zero waits for layout as well, since a page that exists but has
        // not been measured would still match the title.
        waitFor("the banner's page") { pager.height > 0 && pager.children.any { it.height > 0 && it.findViewById<TextView>(R.id.tvTitle).text.toString() == "Party night" } }
        // Glide draws the pictures the server serves: each card's game icon and each banner page's image
        waitFor("the cards' icons and the banner's picture") {
            // mapNotNull skips any child without an ivHomeGame view, so the count of three is of
            // cards that carry an icon.
            val icons = list.children.mapNotNull { it.findViewById<ImageView>(R.id.ivHomeGame) }.toList()
            icons.size == 3 && icons.all { it.drawable != null } && pager.children.all { it.findViewById<ImageView>(R.id.ivOperation).drawable != null }
        }
        shot(activity.window.decorView, "home-tab")

        // Community opens the social group page: its title and the QR code the server's config names
        fragment.binding.tvSocialGroup.performClick()
        // Idling the main looper runs the navigation's posted work before the new primary fragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val group = host.childFragmentManager.primaryNavigationFragment as SocialGroupFragment
        waitFor("the group's QR code") { group.binding.ivCode.drawable != null }
        // The page title is read from the top bar's middle text and compared with the string
        // resource.
        assertEquals(activity.getString(R.string.home_social_group), group.binding.topBar.middleText)
        shot(activity.window.decorView, "social-group")
    }
}
