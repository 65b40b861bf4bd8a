/*
 * Initializes APush with a handler that records its callbacks into two lists. It then checks the
 * token the handler got, and that a second initialize without forceRecreate keeps the first
 * receiver and handler. Last, it checks that a notification-received intent given to the JPush
 * broadcast receiver reaches the handler as a message, and destroys the receiver.
 */
package com.ll.apush

import android.app.Application
import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.ll.apush.service.AJPushBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Push registration hands the token to the handler, and an arriving notification reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class APushTest {
    /**
     * Each onNewToken call appends here; single() below fails on none or more than one, so
     * initialize must deliver exactly one token.
     */
    private val tokens = mutableListOf<Pair<String, PushMode>>()
    private val arrived = mutableListOf<APushMessage>()

    private val handler = object : APushEventHandler {
        override fun onNewToken(token: String, pushMode: PushMode) {
            tokens.add(token to pushMode)
        }

        override fun onPushArrived(message: APushMessage) {
            arrived.add(message)
        }

        // Opens are not recorded, since the test sends no open intent.
        override fun onPushOpened(message: APushMessage) {
        }
    }

    @Test
    fun tokenAndNotificationReachTheHandler() {
        val app = RuntimeEnvironment.getApplication()
        APush.initialize(app, handler, forceRecreate = true)
        val receiver = APush.currentReceiver()!!
        assertEquals(PushMode.JPUSH, tokens.single().second)
        assertTrue(tokens.single().first.isNotEmpty())
        assertEquals(receiver.token, tokens.single().first)

        // A second initialize without forceRecreate keeps the first receiver and handler.
        APush.initialize(app, object : APushEventHandler by handler {}, forceRecreate = false)
        assertSame(receiver, APush.currentReceiver())
        // The delegating handler passed to the second initialize is a different object, so this
        // identity check proves it was not taken.
        assertSame(handler, receiver.eventHandler)

        AJPushBroadcastReceiver().onReceive(app, Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
            .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
            .putExtra(JPushInterface.EXTRA_ALERT, "squad invite")
            .putExtra(JPushInterface.EXTRA_DEEPLINK, "lanrinia://playerhub/squad/1"))
        // The int notification id 7 is expected back as the string "7", and the last field is
        // expected to be empty.
        assertEquals(APushMessage("lanrinia://playerhub/squad/1", "7", "squad invite", ""), arrived.single())
        APush.destroyCurrentReceiver()
    }
}
