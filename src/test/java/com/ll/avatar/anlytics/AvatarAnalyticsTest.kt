package com.ll.avatar.anlytics

import android.app.Application
import com.ll.avatar.mobile.models.ReportBasicInfo
import com.ll.avatar.mobile.utils.FlavorUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** J41: an analytics event goes through the login SDK's report centre to the game log reporter. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AvatarAnalyticsTest {

    private fun reported(): String? {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            ShadowLog.getLogsForTag("trace").map { it.msg }.firstOrNull { it.startsWith("cp_log") }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aClickIsReportedWithTheUserHeadersAndItsPage() {
        FlavorUtils.lilithSDK.init(RuntimeEnvironment.getApplication()) // as the app starts the login SDK
        val analytics = AvatarAnalytics.instance()
        analytics.initialize(ReportBasicInfo("zh", "u42", "r7", "s1", "o1", "Nick", "n1", "UTC", "1.0", "2.0", "c"))
        analytics.onClick("btn_share", "squad_page", mapOf("room_id" to "room9"))

        val line = reported()!!
        assertTrue(line, line.startsWith("cp_log party_click "))
        listOf("\"userId\":\"u42\"", "\"icon_id\":\"btn_share\"", "\"page_id\":\"squad_page\"", "\"room_id\":\"room9\"")
            .forEach { assertTrue(line, it in line) }
    }
}
