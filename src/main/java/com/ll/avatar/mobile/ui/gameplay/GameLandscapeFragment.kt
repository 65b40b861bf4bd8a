/*
 * Builds the landscape gameplay screen: it inflates the view binding, sets up a left drawer, and
 * shows the device's battery level, network type and signal strength in the game overlay. The
 * drawer's container holds either the more-menu fragment or the chat fragment, and `toGameMore`
 * and `toChat` swap between them. Battery, connectivity and telephony listeners are all registered
 * from `onCreateView` and write straight into `mViewBinding`, so the binding must be inflated
 * first. `onDestroyView` undoes each registration. While the game is running, the back button
 * closes the drawer or opens the menu.
 */
package com.ll.avatar.mobile.ui.gameplay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentGameLandscapeBinding
import com.ll.avatar.mobile.ui.gameplay.chat.GameChatLandscapeFragment
import com.ll.avatar.mobile.ui.gameplay.deviceinfo.BatteryBroadCastReceiver
import com.ll.avatar.mobile.ui.gameplay.deviceinfo.NetworkMode
import com.ll.avatar.mobile.ui.gameplay.deviceinfo.SignalLevel
import com.ll.avatar.mobile.ui.gameplay.more.GameMoreFragment
import com.ll.avatar.mobile.unity.UnityModule
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class GameLandscapeFragment: GameBaseFragment() {
    override val TAG = "GameLandscapeFragment"
    internal lateinit var mViewBinding: FragmentGameLandscapeBinding

    private var batteryBroadCastReceiver = BatteryBroadCastReceiver()
    /**
     * The battery-changed event sets the charging state only the first time it arrives. After
     * that, only the power connected and disconnected callbacks change it.
     */
    private var isFirstInitBattery = true
    /**
     * Starts as Telephony and stays that way until the default network reports Wi-Fi. `onLost`
     * reads it to decide whether to revert.
     */
    internal var networkMode = NetworkMode.Telephony

    private val networkCallBack = object: ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Network callbacks do not arrive on the main thread, so the view updates are launched
            // in the lifecycle scope, which runs on the main dispatcher.
            lifecycleScope.launch {
                val isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                if (isWifi) {
                    networkMode = NetworkMode.Wifi
                    var rssi = 0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Buckets the Wi-Fi signal strength into three levels, 0 to 2. If no
                        // strength can be read, `rssi` stays 0 and the lowest level is shown.
                        rssi = WifiManager.calculateSignalLevel(networkCapabilities.signalStrength, 3)
                    } else {
                        try {
                            // Before Android Q the strength is read by reflection. Any failure is
                            // swallowed and leaves `rssi` at 0.
                            val method: Method = networkCapabilities.javaClass.getDeclaredMethod("getSignalStrength")
                            method.isAccessible = true
                            val signalStrength: Int = method.invoke(networkCapabilities) as Int
                            rssi = WifiManager.calculateSignalLevel(signalStrength, 3)
                        } catch (e: Exception) { }
                    }
                    mViewBinding.signalStrengthView.updateNetworkMode(networkMode)
                    mViewBinding.signalStrengthView.updateWifiSignalLevel(SignalLevel.parseWlanLevel(rssi))

                } else {
                    networkMode = NetworkMode.Telephony
                    mViewBinding.signalStrengthView.updateNetworkMode(networkMode)
                }
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            lifecycleScope.launch {
                // Only a lost Wi-Fi network reverts the mode, so losing a network while already in
                // Telephony mode changes nothing.
                if(networkMode == NetworkMode.Wifi) {
                    networkMode = NetworkMode.Telephony
                    mViewBinding.signalStrengthView.updateNetworkMode(networkMode)
                }
            }
        }
    }

    private var networkJob: Job? = null
    private var phoneStateListener: PhoneStateListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentGameLandscapeBinding.inflate(inflater, container, false)

        //初始化左侧drawer界面
        initGameMenu()
        //初始化电池信息
        initBatteryInfo()
        //初始化信号强弱相关信息
        initSignalStrength()

        //基类初始化按钮behavior
        with(mViewBinding) {
            initMenuButtons(
                btnMicrophone, btnChat, btnGameMenu,
                groupMicGuide, tvCloseMicGuide, groupDeviceInfo,
                viewChatTip
            )
        }

        // The callback is tied to this fragment's lifecycle and is removed with it. When the game
        // is not running, the press is consumed and nothing happens.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (UnityModule.get().isGameRunning()) {
                if (mViewBinding.layoutMenuDrawer.isDrawerOpen(Gravity.LEFT)) {
                    mViewBinding.layoutMenuDrawer.close()
                } else {
                    toGameMore()
                }
            }
        }

        return mViewBinding.root
    }

    override fun onDestroyView() {
        // The same `networkCallBack` instance registered in `initSignalStrength` must be passed
        // here for the unregister to match.
        requireContext().getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkCallBack)
        networkJob?.cancel()
        // `LISTEN_NONE` stops signal updates. This is skipped when no SIM was found, because no
        // listener was created then.
        phoneStateListener?.let { requireContext().getSystemService(TelephonyManager::class.java).listen(it, PhoneStateListener.LISTEN_NONE) }
        phoneStateListener = null
        BatteryBroadCastReceiver.unregister(requireContext(), batteryBroadCastReceiver)
        super.onDestroyView()
    }

    override fun onNotchSize(safeAreaInset: Rect, windowWidth: Int, windowHeight: Int) {
        // The view lifecycle scope drops the update once the view is gone. `Main.immediate`
        // applies it at once if the call is already on the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Uses the larger of the left inset and the right inset (window width minus the safe
            // area's right edge) for both spacers, which keeps the layout symmetric. For example,
            // a window 2400 wide with a safe area from 80 to 2340 gives max(80, 60) = 80 on each
            // side.
            val width = kotlin.math.max(safeAreaInset.left, windowWidth - safeAreaInset.right)
            mViewBinding.spaceLeft.apply {
                val param = layoutParams
                param.width = width
                layoutParams = param
            }
            mViewBinding.spaceRight.apply {
                val param = layoutParams
                param.width = width
                layoutParams = param
            }
        }
    }

    override fun toGameMore() {
        // An existing menu fragment is reused and reset to its default tab rather than recreated.
        val fragment = childFragmentManager.findFragmentById(R.id.drawerContainer)
        if (fragment !is GameMoreFragment) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.drawerContainer, GameMoreFragment::class.java, null, null)
            }.commit()
        }else{
            fragment.restoreDefaultTab()
        }
        mViewBinding.layoutMenuDrawer.openDrawer(Gravity.LEFT)
    }

    override fun toChat(showInput: Boolean) {
        mPlayViewModel.cleanChatMsgUnread()
        childFragmentManager.beginTransaction().apply {
            // Chat is always replaced, even if it is already showing, so the new `showInput`
            // argument takes effect.
            replace(R.id.drawerContainer, GameChatLandscapeFragment::class.java, bundleOf("showInput" to showInput), null)
        }.commit()
        mViewBinding.layoutMenuDrawer.openDrawer(Gravity.LEFT)
    }

    override fun closeMenu() {
        mViewBinding.layoutMenuDrawer.close()
    }
    private fun initGameMenu() {
        //初始化左侧菜单
        mViewBinding.layoutMenuDrawer.apply {
            // Locked closed so a swipe cannot open the drawer. It opens only through the explicit
            // `openDrawer` calls in `toGameMore` and `toChat`.
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            setScrimColor(resources.getColor(R.color.gray_dark))
            addDrawerListener(object: DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

                override fun onDrawerOpened(drawerView: View) {}

                override fun onDrawerClosed(drawerView: View) {
                    // The drawer can finish closing after the fragment is detached, when
                    // `childFragmentManager` would no longer be usable.
                    if(!isAdded) return
                    childFragmentManager.findFragmentById(R.id.drawerContainer)?.apply {
                        if(this is GameChatLandscapeFragment){
                            // Only when chat was the drawer content does closing the drawer call
                            // its `removeUnreadClean`.
                            removeUnreadClean()
                        }
                    }
                }

                override fun onDrawerStateChanged(newState: Int) {}

            })
        }
        //进入游戏后默认显示menu界面
        childFragmentManager.beginTransaction().apply {
            // The menu fragment is the drawer's default content when the screen is first created.
            replace(R.id.drawerContainer, GameMoreFragment::class.java, null, null)
        }.commit()
    }

    private fun initBatteryInfo() {
        batteryBroadCastReceiver.setBatteryStateListener(object : BatteryBroadCastReceiver.BatteryStateListener {
            override fun onBatteryChanged(batteryStatus: Intent) {
                val level: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Converts the raw level to a percentage of the scale. For example, level 45 on a
                // scale of 50 gives 45 × 100 / 50 = 90.
                val percent = level *100 / scale
                val status: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                val isCharging: Boolean =
                    status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                mViewBinding.batteryView.updateBatteryPower(percent)
                if (isFirstInitBattery) {
                    mViewBinding.batteryView.updateChargingState(isCharging)
                    isFirstInitBattery = false
                }
            }

            override fun onBatteryLow() {

            }

            override fun onBatteryOkay() {

            }

            override fun onPowerConnected() {
                mViewBinding.batteryView.updateChargingState(true)
            }

            override fun onPowerDisconnected() {
                mViewBinding.batteryView.updateChargingState(false)
            }

        })
        BatteryBroadCastReceiver.register(requireContext(), batteryBroadCastReceiver)
    }

    private fun initSignalStrength() {
        val connectivityManager = requireContext().getSystemService(ConnectivityManager::class.java)
        val telephonyManager = requireContext().getSystemService(TelephonyManager::class.java)
        connectivityManager.registerDefaultNetworkCallback(networkCallBack)

        // Without a SIM, no listener is registered, `phoneStateListener` stays null, and the phone
        // signal shows as None.
        if (hasSimCard()) {
            telephonyManager.listen(object: PhoneStateListener() {
                @Deprecated("Deprecated in Java")
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
                    super.onSignalStrengthsChanged(signalStrength)
                    signalStrength?.let {
                        // `SignalStrength.level` is the platform's 0 to 4 bar level, which
                        // `parsePhoneLevel` maps for the view.
                        val level = it.level
                        mViewBinding.signalStrengthView.updatePhoneSignalLevel(SignalLevel.parsePhoneLevel(level))
                    }
                }
            }.also { phoneStateListener = it }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        }else {
            mViewBinding.signalStrengthView.updatePhoneSignalLevel(SignalLevel.None)
        }
    }

    private fun hasSimCard(): Boolean {
        val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState = telephonyManager.simState
        // Only absent and unknown SIM states count as no SIM. Every other state, such as a locked
        // or not-ready SIM, counts as present.
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN
    }
}
