package com.ll.avatar.mobile.ui.hometab

import android.widget.TextView
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.agreePrivacyWithoutEngine
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.showInActivity
import com.ll.avatar.mobile.standIn
import com.ll.avatar.mobile.waitFor
import androidx.lifecycle.ViewModelProvider
import com.tencent.mmkv.MMKV
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.ll.avatar.mobile.shot

/** J9: the home tab shows the stand-in server's games as cards and its announcement banner. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTabFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @Before
    fun agreePrivacy() = agreePrivacyWithoutEngine()

    @After
    fun tearDown() = OzoneLayer.logout()

    @Test
    fun homeTabShowsTheServersGames() {
        setUpLayer(standIn())
        login("home-me")

        MMKV.defaultMMKV().encode(PartyPspConfig.PSP_SERVER_KEY, AppServer.server.baseUrl)
        val fragment = HomeTabFragment()
        val activity = showInActivity(fragment)
        val list = fragment.binding.homeContent.rcvHomeOtherGame
        waitFor("the game card") {
            list.measure(0, 0); list.layout(0, 0, 1080, 2000)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tvHomeGameName)?.text?.toString() == "Party Run" }
        }
        val banners = ViewModelProvider(activity)[HomeTabViewModel::class.java].homeOperationLiveData
        waitFor("the banner") { banners.value?.map { it.title } == listOf("Party night") }
        shot(activity.window.decorView, "home-tab")
    }
}
