package com.ll.avatar.mobile.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

class VolumeSettingFragment: Fragment() {

    /**
     * Scoped to this fragment, so the view model survives view recreation but is cleared when the
     * fragment is destroyed.
     */
    val viewModel: VolumeSettingViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Each change is converted with toInt, which drops the fraction, so 49.9 is stored
                // as 49. Plot volume is saved through setEffectVolume.
                VolumeSettingScreen(
                    volumeData = viewModel.getVolumeData(),
                    onBack = {
                        findNavController().popBackStack()
                    },
                    onBackgroundVolumeChanged = {
                        viewModel.setBackgroundVolume(it.toInt())
                    },
                    onEffectVolumeChanged = {
                        viewModel.setEffectVolume(it.toInt())
                    },
                    onVoiceoverVolumeChanged = {
                        viewModel.setVoiceoverVolume(it.toInt())
                    }
                )
            }
        }
    }

}
