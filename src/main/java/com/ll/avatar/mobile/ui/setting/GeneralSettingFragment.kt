package com.ll.avatar.mobile.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.gameplay.GamePlayViewModel
import com.ll.avatar.pure_ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Settings screen drawn with Compose; the cache size comes from a fragment-scoped view model.
 */
class GeneralSettingFragment : Fragment() {

    private val mIMSettingViewModel by viewModels<IMSettingViewModel>()

    /**
     * Shared with the host activity, so the graphics state is the same instance other screens in
     * that activity use.
     */
    private val mPlayViewModel by activityViewModels<GamePlayViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val navController = findNavController()
                // Until the first emission, the screen sees a cache of 0 and a null graphics
                // state.
                GeneralSettingScreen(
                    imCache = mIMSettingViewModel.imCache.observeAsState(0).value,
                    mPlayViewModel.graphicsState.collectAsState(initial = null).value,
                    onBack = { navController.popBackStack() },
                    navigateTo = { resId: Int, bundle: Bundle? ->
                        findNavController().navigate(resId, bundle, NavUtils.navOptions)
                    },
                    onClearCache = ::clearCache
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIMSettingViewModel.loadIMCache(requireContext())
        // Tied to the view lifecycle, so this stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            mPlayViewModel.obtainGraphicsSettingFlow()
        }
    }

    private fun clearCache() {
        // Runs in the view model's scope, not the view's, and on the main thread so the toast can
        // be shown.
        val appContext = requireContext().applicationContext
        mIMSettingViewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
            mIMSettingViewModel.clearIMCache(requireContext())
            appContext.toast(R.string.imsetting_clear_success)
        }
    }
}
