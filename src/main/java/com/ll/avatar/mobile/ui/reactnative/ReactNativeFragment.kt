/*
 * Hosts the React Native screen inside the navigation graph and publishes itself through static
 * companion fields that BridgeModule uses to navigate, show dialogs and launch coroutines.
 * onCreate configures RnManager and loads the app once. onCreateView attaches the root view and
 * forwards LAN server list updates to JavaScript.
 */
package com.ll.avatar.mobile.ui.reactnative

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.facebook.react.ReactNativeHost
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import com.ll.avatar.mobile.databinding.FragmentReactNativeBinding
import com.ll.avatar.mobile.imrequest.TokenManager
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.rn.ReactFragment
import com.ll.avatar.rn.RnManager

class ReactNativeFragment : ReactFragment() {

    lateinit var binding: FragmentReactNativeBinding

    override fun getReactNativeHost(): ReactNativeHost? {
        return RnManager.reactNativeHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a React delegate there is nothing to configure or load, and onCreateView then
        // shows only the empty layout.
        if (mReactDelegate == null) {
            return
        }
        RnManager.config(
            TokenManager.getToken(),
            ServerUtils.getServerConfig().gqlSvr,
            ReportBasicInfoHelper.localeString,
            ReportBasicInfoHelper.deviceId
        )
        // A root view that already exists is reused rather than loaded again.
        if (mReactDelegate.reactRootView == null) {
            mReactDelegate.loadApp()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReactNativeBinding
            .inflate(inflater)
        // These are set before the delegate check, so BridgeModule's lateinit fields are
        // initialised even without a React view.
        navController = findNavController()
        scope = lifecycleScope
        if (mReactDelegate == null) {
            return binding.root
        }
        // A view can have only one parent, and addView below throws if the root view is still
        // attached elsewhere. removeAllViews clears every child of that old parent.
        if (mReactDelegate.reactRootView.parent != null) {
            (mReactDelegate.reactRootView.parent as ViewGroup).removeAllViews()
        }
        instance = this
        binding.content.addView(mReactDelegate.reactRootView)
        // LAN servers found after getWorkShopList are handed on to the JavaScript side.
        UnityModule.lanService.serverListData?.observe(viewLifecycleOwner) { list ->
            BridgeModule.emitLanServerInfoList(list.orEmpty().filterNotNull())
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // An older fragment destroyed after a newer one took over must not clear the newer
        // reference.
        if (instance === this) {
            instance = null
        }
    }

    companion object {
        lateinit var navController: NavController
        lateinit var scope: LifecycleCoroutineScope
        var instance: ReactNativeFragment? = null
    }
}
