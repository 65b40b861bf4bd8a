/*
 * Always returns a new JPushReceiver; APush.initialize gets its receivers here.
 */
package com.ll.apush

class APushReceiverFactory {
    companion object {
        fun create(): APushReceiver {
            return JPushReceiver()
        }
    }
}
