/*
 * Shows a volume settings page in Compose inside a fragment, with three sliders for background
 * music, voiceover and sound effects. The fragment reads the stored volumes from its view model
 * and passes them in. The screen keeps its own slider state seeded from those volumes. Each change
 * updates that state and then reports the Float value back, which the fragment truncates to Int
 * before saving through the view model.
 */
package com.ll.avatar.mobile.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.squad.VolumeBar
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar

class VolumeSettingFragment: Fragment() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but not the
     * fragment's removal.
     */
    val viewModel: VolumeSettingViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The value from getVolumeData only seeds the screen's remembered state, so later
                // values it returns do not move the sliders; toInt in the callbacks truncates
                // toward zero, so 42.7 is saved as 42.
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

/**
 * Holds no state beyond its three remembered slider values; callers handle persistence through the
 * callbacks.
 */
@Composable
fun VolumeSettingScreen(
    volumeData: VolumesModel, onBack: () -> Unit,
    onBackgroundVolumeChanged: (Float) -> Unit,
    onEffectVolumeChanged: (Float) -> Unit,
    onVoiceoverVolumeChanged: (Float) -> Unit
) {
    AvatarTheme {
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            Arrangement.Top,
            Alignment.Start
        ) {
            ComposeNavBar(title = stringResource(R.string.gameMenu_game_volume), onBack = onBack)
            Column(
                Modifier
                    .padding(top = 10.dp)
                    .padding(horizontal = 16.dp)
                    .background(color = colorResource(id = R.color.c1_1), RoundedCornerShape(12.dp)),
                Arrangement.Top, Alignment.Start
            ) {
                // remember keeps these values across recompositions, so a slider moves at once on
                // drag without waiting for the view model; the initial values are read only on
                // first composition.
                val backgroundVolume = remember {
                    mutableStateOf(volumeData.background.toFloat())
                }
                val effectVolume = remember {
                    mutableStateOf(volumeData.effect.toFloat())
                }

                val voiceVolume = remember {
                    mutableStateOf(volumeData.voiceover.toFloat())
                }
                // Each handler writes local state before invoking the callback, so the bar follows
                // the drag even if the callback does nothing.
                VolumeBar(volume = backgroundVolume.value, labelDesc = stringResource(R.string.gameMenu_background_music),
                    onVolumeChanged = {
                        backgroundVolume.value = it
                        onBackgroundVolumeChanged.invoke(it)
                    })
                VolumeBar(volume = voiceVolume.value, labelDesc = stringResource(R.string.gameMenu_voiceover),
                    onVolumeChanged = {
                        voiceVolume.value = it
                        onVoiceoverVolumeChanged.invoke(it)
                    })
                VolumeBar(volume = effectVolume.value, labelDesc = stringResource(R.string.gameMenu_sound_effect),
                    onVolumeChanged = {
                        effectVolume.value = it
                        onEffectVolumeChanged.invoke(it)
                    })
            }
        }
    }
}

@Preview
@Composable
fun VolumeSettingScreenPreview() {
    // Renders the screen with fixed sample volumes and no-op callbacks for the IDE preview.
    VolumeSettingScreen(VolumesModel(40, 50, 0), {}, {}, {}, {})
}
