package com.ll.avatar.anlytics

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galnotra.sdk.base.SDKRuntime
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.utils.FlavorUtils
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** An analytics event goes, with the user's report headers, through the login SDK's report centre to the game log reporter. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AvatarAnalyticsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    /**
     * Robolectric keeps statics from one test class to the next: an earlier test's app teardown
     * (onTerminate: the SDK's unInit) leaves the SDK runtime destroyed, its executors shut, and the
     * next init does not create it again. A new process starts with none: so does this test.
     */
    @Before
    fun freshSdkRuntime() {
        if (SDKRuntime.getInstance().status == SDKRuntime.STATUS_DESTROYED) {
            SDKRuntime.instance = null
            FlavorUtils.lilithSDK.init(MainApplication.app)
        }
    }

    private fun reported(prefix: String, with: String): String? {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            ShadowLog.getLogsForTag("trace").map { it.msg }.firstOrNull { it.startsWith(prefix) && with in it }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    class Page(override val analyticsPanelId: String?) : Fragment(), AnalyticsPage {
        override fun getAnalyticsParams(): Map<String, Any> = mapOf("room_id" to "room9")
    }

    @Test
    fun aClickIsReportedWithTheUserHeadersAndItsPage() {
        val analytics = AvatarAnalytics.instance()
        // as the splash page does once logged in
        analytics.initialize(ReportBasicInfoHelper.create("AvatarAnalyticsTest_u42", "7", "Nick", "r7", "app", "1", "0.43", "1.0"))
        analytics.onClick("btn_share", "squad_page", mapOf("room_id" to "room9"))

        val line = reported("cp_log party_click ", "btn_share")!!
        listOf("\"userId\":\"AvatarAnalyticsTest_u42\"", "\"icon_id\":\"btn_share\"", "\"page_id\":\"squad_page\"", "\"room_id\":\"room9\"")
            .forEach { assertTrue(line, it in line) }
    }

    @Test
    fun aResumedPageIsReportedWithThePageShownBeforeIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, Page("chat_list")).commitNow()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, Page("chat_page")).commitNow()

        val line = reported("cp_log party_show ", "chat_page")!!
        listOf("\"page_id\":\"chat_page\"", "\"latest_page_id\":\"chat_list\"", "\"room_id\":\"room9\"")
            .forEach { assertTrue(line, it in line) }
    }
}
