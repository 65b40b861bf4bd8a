package com.ll.avatar.mobile.ui.hometab

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.agreePrivacyWithoutEngine
import com.ll.avatar.mobile.AppServer
import androidx.lifecycle.ViewModelProvider
import com.tencent.mmkv.MMKV
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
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

/** J9: the home tab shows the stand-in server's games as cards and its announcement banner. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HomeTabFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @Before
    fun agreePrivacy() = agreePrivacyWithoutEngine()

    private val server get() = AppServer.server

    @After
    fun tearDown() = OzoneLayer.logout()

    @Test
    fun homeTabShowsTheServersGames() {
        val app = RuntimeEnvironment.getApplication()
        OzoneLayer.setup(LayerOptions(ServerConfig("local", "local", "stand-in", restSvr = server.baseUrl, resSvr = server.baseUrl), app))
        runBlocking { OzoneLayer.userService.login("app", "home-me", "t") }

        MMKV.defaultMMKV().encode(PartyPspConfig.PSP_SERVER_KEY, server.baseUrl)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Avatar)
        val fragment = HomeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.binding.homeContent.rcvHomeOtherGame
        val end = System.currentTimeMillis() + 10_000
        fun names() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvHomeGameName)?.text?.toString() }
        while ("Party Run" !in names()) {
            assertTrue("timed out waiting for the game card", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0); list.layout(0, 0, 1080, 2000)
            Thread.sleep(50)
        }
        val banners = ViewModelProvider(activity)[HomeTabViewModel::class.java].homeOperationLiveData
        while (banners.value?.map { it.title } != listOf("Party night")) {
            assertTrue("timed out waiting for the banner", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
