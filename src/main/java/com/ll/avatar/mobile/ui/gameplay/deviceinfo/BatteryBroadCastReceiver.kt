/*
 * Listens for system battery and power broadcasts and relays each one to an optional
 * BatteryStateListener. register has to be called with a context before events arrive, and
 * unregister later with the same context and receiver instance. The listener can be swapped or
 * cleared at any time through setBatteryStateListener.
 */
package com.ll.avatar.mobile.ui.gameplay.deviceinfo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BatteryBroadCastReceiver(private var mBatteryStateListener : BatteryStateListener? = null) : BroadcastReceiver() {

    companion object {
        fun register(context: Context, batteryBroadCastReceiver: BatteryBroadCastReceiver) {
            // 注册电池信息广播接收者
            val filter = IntentFilter()
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state arrives
            // right after registration as well as on each later change.
            filter.addAction(Intent.ACTION_BATTERY_CHANGED)
            filter.addAction(Intent.ACTION_BATTERY_LOW)
            filter.addAction(Intent.ACTION_BATTERY_OKAY)
            filter.addAction(Intent.ACTION_POWER_CONNECTED)
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
            context.registerReceiver(batteryBroadCastReceiver, filter)
        }

        fun unregister(context: Context, batteryBroadCastReceiver: BatteryBroadCastReceiver) {
            // Throws IllegalArgumentException if this receiver is not currently registered on the
            // context.
            context.unregisterReceiver(batteryBroadCastReceiver);
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }

        // Actions other than the five registered ones are ignored, and every event is dropped
        // while no listener is set.
        when(intent.action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                mBatteryStateListener?.onBatteryChanged(intent)
            }
            Intent.ACTION_BATTERY_LOW -> {
                mBatteryStateListener?.onBatteryLow()
            }
            Intent.ACTION_BATTERY_OKAY -> {
                mBatteryStateListener?.onBatteryOkay()
            }
            Intent.ACTION_POWER_CONNECTED -> {
                mBatteryStateListener?.onPowerConnected()
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                mBatteryStateListener?.onPowerDisconnected()
            }
        }
    }

    fun setBatteryStateListener(listener : BatteryStateListener?) {
        mBatteryStateListener = listener
    }

    interface BatteryStateListener {
        // 当前电池剩余电量及充电状态通过Intent获取
        fun onBatteryChanged(batteryStatus : Intent)
        fun onBatteryLow()
        fun onBatteryOkay()
        fun onPowerConnected()
        fun onPowerDisconnected()
    }
}
