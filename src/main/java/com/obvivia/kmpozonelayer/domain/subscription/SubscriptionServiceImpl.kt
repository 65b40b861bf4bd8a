/*
 * Turns incoming push data into per-topic flows. Each call runs the caller's subscribe action
 * once, then returns a callbackFlow that merges the connection's subscription flow with
 * OzoneLayer's event flow. A reconnect event runs the action again, and PushFlowData whose topic
 * matches is forwarded. Any exception is logged and closes the flow with that error.
 */
package com.obvivia.kmpozonelayer.domain.subscription

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.SubscriptionReconnectEvent
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.Subscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.merge

class SubscriptionServiceImpl(coroutineScope: CoroutineScope) : SubscriptionService {

    private val TAG = SubscriptionServiceImpl::class.simpleName ?: "SubscriptionServiceImpl"

    private var subscription = Subscription(coroutineScope)

    /**
     * Calls load on the shared subscription; nothing in this class calls initialize itself.
     */
    fun initialize() {
        subscription.load()
    }

    override fun subscript(topic: String, block: () -> Unit): Flow<String> {
        // Runs at call time, even if the returned flow is never collected.
        block()
        return callbackFlow {
            try {
                // The merge starts per collector, when that collector begins collecting.
                merge(subscription.subscriptionFlow, OzoneLayer.eventFlow)
                    .collect { event ->
                        when (event) {
                            // Re-run the subscribe action after the connection comes back
                            is SubscriptionReconnectEvent -> block()
                            is PushFlowData -> if (event.topic == topic) send(event.pushResp)
                        }
                    }
            } catch (e: Exception) {
                KotLog.e(TAG, "subscription error", e)
                // Closing with the exception makes the collector see the flow fail rather than
                // complete normally.
                close(e)
            }
        }
    }

    override fun multiSubscript(
        topics: List<String>,
        block: () -> Unit
    ): Flow<PushFlowData> {
        block()
        return callbackFlow {
            try {
                merge(subscription.subscriptionFlow, OzoneLayer.eventFlow)
                    .collect { event ->
                        when (event) {
                            is SubscriptionReconnectEvent -> block()
                            is PushFlowData -> if (topics.contains(event.topic)) send(event)
                        }
                    }
            } catch (e: Exception) {
                KotLog.e(TAG, "subscription error", e)
                close(e)
            }
        }
    }
}
