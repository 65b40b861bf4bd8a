package com.ll.avatar.mobile.ui.squad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.pure_ext.TAG
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.launch

class SquadSettingFragment : Fragment() {
    /**
     * Scoped to this fragment by viewModels(), so the squad state lives and is cleared with this
     * fragment instance.
     */
    val squadViewModel: SquadViewModel by viewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val squadData = squadViewModel.squadData

        // Leave the settings page once the squad no longer exists
        squadData.observe(viewLifecycleOwner) { data ->
            if (data?.data == null) {
                val currentDestination = findNavController().currentDestination
                // Pop only while settings is on top. Dissolving already pops, and the data then
                // turning null must not pop an unrelated page as well.
                if (currentDestination != null &&
                    currentDestination.id == R.id.squadSettingFragment
                ) {
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // Every new UI state triggers recomposition, so the log below runs once per emitted
            // state.
            val squadInfoModel = squadViewModel.squadSettingUIStateNew.collectAsState()
            LoggerUtil.debug(this@SquadSettingFragment.TAG, "squadInfoModel: ${squadInfoModel.value}")
            val navController = findNavController()

            SquadSettingScreen(
                onBack = {
                    navController.popBackStack()
                },
                uiState = squadInfoModel.value,
                goto = { id, args ->
                    findNavController().navigate(id, args, NavUtils.navOptions)
                },
                switchSquadType = { squadType ->
                    squadViewModel.viewModelScope.launch {
                        squadViewModel.switchRoomPermission(squadType)
                    }
                },
                dissolveSquad = {
                    lifecycleScope.launch {
                        val result = squadViewModel.dissolveSquad()
                        // On failure the page stays open and shows a generic network error.
                        if (result.isFailure()) {
                            LoggerUtil.error(TAG, "dissolveSquad error: ${result.error}")
                            ToastUtils.normal(requireContext(), getString(R.string.common_network_error))
                        } else {
                            findNavController().popBackStack()
                        }
                    }
                },
                onMicVolumeChange = { volume ->
                    squadViewModel.setMicrophoneVolume(volume.toInt())
                },
                onSpeakerVolumeChange = { volume ->
                    squadViewModel.setSpeakerVolume(volume.toInt())
                }
            )
        }
    }
}
