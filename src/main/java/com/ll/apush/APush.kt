/*
 * Keeps a single push receiver in a companion field: initialize builds it from
 * APushReceiverFactory, and destroyCurrentReceiver destroys and clears it.
 */
package com.ll.apush

import android.content.Context

class APush {
    companion object {
        private var _currentReceiver: APushReceiver? = null

        @JvmStatic
        fun initialize(context: Context, handler: APushEventHandler, forceRecreate: Boolean = false) {
            // Repeat calls are ignored unless forceRecreate is true, in which case the old
            // receiver is destroyed first.
            if (!forceRecreate && _currentReceiver != null) {
                return
            }
            _currentReceiver?.destroy()
            val receiver = APushReceiverFactory.create()
            // Set before initialize, because initialize may report a token right away.
            receiver.eventHandler = handler
            receiver.initialize(context)
            _currentReceiver = receiver
        }

        @JvmStatic
        fun currentReceiver(): APushReceiver? {
            return _currentReceiver
        }

        @JvmStatic
        fun destroyCurrentReceiver() {
            _currentReceiver?.destroy()
            _currentReceiver = null
        }
    }
}
