/*
 * Starts its own stub server, sets its wcgUrl, points the layer at it and checks that a new
 * SocialGroupViewModel publishes that exact URL; the finally block logs out and stops the server
 * even when the wait or the assertion fails.
 */
package com.ll.avatar.mobile.ui.socialgroup

import android.app.Application
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.standIn
import com.ll.avatar.mobile.waitFor
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.stub.OzoneStubServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SocialGroupViewModelTest {

    /** The home tab's social group shows the group QR code the server's client config names. */
    @Test
    fun groupCodeComesFromTheServerConfig() {
        val server = OzoneStubServer().start()
        try {
            server.state.wcgUrl = "${server.baseUrl}/files/group.png"
            setUpLayer(standIn(server))
            val viewModel = SocialGroupViewModel()
            // waitFor polls until the LiveData holds any value, and the next line checks which
            // one.
            waitFor("the group code") { viewModel.wcgUrlLiveData.value != null }
            assertEquals("${server.baseUrl}/files/group.png", viewModel.wcgUrlLiveData.value)
        } finally {
            OzoneLayer.logout()
            server.stop()
        }
    }
}
