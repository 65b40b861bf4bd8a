/*
 * Shows a squad's settings screen in a ComposeView hosted by a fragment and sends every user
 * action back to SquadViewModel. The fragment collects squadSettingUIStateNew as Compose state and
 * passes it, with one callback per action, to SquadSettingScreen. SquadSettingScreen keeps no
 * squad state of its own, only the local slider positions. Leader-only controls are enabled only
 * when squadInfo is present and reports isSquadLeader. Separately, the fragment observes squadData
 * and pops itself off the back stack when the squad data disappears.
 */
package com.ll.avatar.mobile.ui.squad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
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
import com.ll.avatar.pure_ext.isSquadLeader
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.base.CustomSlider
import com.ll.avatar.ui.compose.base.SliderDefaults
import com.ll.avatar.ui.compose.partyui.ButtonWith
import com.ll.avatar.ui.compose.partyui.ListCommonL4_1
import com.ll.avatar.ui.compose.partyui.ListCommonL4_4
import com.ll.avatar.ui.compose.partyui.ListHeaderL2_2
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily
import com.ll.avatar.ui.utils.ToastUtils
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import kotlinx.coroutines.launch

class SquadSettingFragment : Fragment() {
    /**
     * Scoped to this fragment by viewModels(), so the instance survives configuration changes but
     * is cleared when the fragment is finally destroyed.
     */
    val squadViewModel: SquadViewModel by viewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val squadData = squadViewModel.squadData

        // Leave the settings page once the squad no longer exists
        squadData.observe(viewLifecycleOwner) { data ->
            if (data?.data == null) {
                // popBackStack removes whatever is on top, so the destination check ensures only
                // this settings page is popped and never another page that is current at that
                // moment.
                val currentDestination = findNavController().currentDestination
                if (currentDestination != null &&
                    currentDestination.id == R.id.squadSettingFragment
                ) {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Returns a ComposeView instead of an inflated layout, so the whole UI is built in setContent.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // collectAsState recomposes the screen each time the view model emits a new settings
            // state.
            val squadInfoModel = squadViewModel.squadSettingUIStateNew.collectAsState()
            // Runs on every recomposition, so it logs each new state as it arrives.
            LoggerUtil.debug(this@SquadSettingFragment.TAG, "squadInfoModel: ${squadInfoModel.value}")
            // Looked up once per composition and used by onBack, while goto looks the controller
            // up again on each call.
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
                        // Launched in viewModelScope, so the switch keeps running if the fragment
                        // goes away. The public/private toggle only shows the new type once
                        // squadInfo in a later state reflects it.
                        squadViewModel.switchRoomPermission(squadType)
                    }
                },
                dissolveSquad = {
                    lifecycleScope.launch {
                        // Runs in the fragment's lifecycleScope, so it is cancelled if the
                        // fragment is destroyed before the result returns.
                        val result = squadViewModel.dissolveSquad()
                        if (result.isFailure()) {
                            LoggerUtil.error(TAG, "dissolveSquad error: ${result.error}")
                            // Any failure shows the same generic network-error toast and the page
                            // stays open; only success pops it.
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

/**
 * Renders the settings from uiState and reports every action through its callbacks. The only state
 * it keeps is the two remembered slider positions.
 */
@Composable
fun SquadSettingScreen(
    onBack:()->Unit,
    uiState: SquadSettingUIState,
    goto:(resId:Int, bundle:Bundle)->Unit,
    switchSquadType:(SquadType)->Unit,
    dissolveSquad: () -> Unit,
    onMicVolumeChange:(volume: Float) -> Unit,
    onSpeakerVolumeChange:(volume: Float) -> Unit
){
    val squadData = uiState.squadInfo
    // A null squadInfo counts as not being the leader, so the name is not editable, the lobby
    // toggle is disabled and the dismiss button is hidden.
    val isSquadLeader : Boolean = squadData?.let{
        squadData.isSquadLeader()
    } ?: false
    val squadVoiceState = uiState.squadVoiceState
    AvatarTheme {
        Column (
            Modifier
                .fillMaxHeight()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 导航栏
            ComposeNavBar(Modifier, title = stringResource(R.string.createParty_party_setting), onBack = onBack)

            // 队伍名
            ListCommonL4_1(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp)
                    .padding(top = 10.dp),
                left = stringResource(R.string.party_room_name),
                right = squadData?.squadName ?: "",
                isEditor = isSquadLeader,
                onRightClicked = {
                    if (squadData?.isSquadLeader() == true) {
                        // Leadership is checked again at click time, which matches the isEditor
                        // flag passed above.
                        goto.invoke(R.id.squadNameChangeFragment, bundleOf())
                    }
                },
            )

            // The toggle is checked only when the squad type is TEAM_TYPE_PUBLIC, so a null squad
            // or any other type shows it as off.
            ListCommonL4_4(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 10.dp),
                        left = stringResource(R.string.party_post_lobby) ,
                leftColor = colorResource(if (isSquadLeader) R.color.t1 else R.color.t5),
                descColor = colorResource(R.color.a1),
                checked =squadData?.squadType== SquadType.TEAM_TYPE_PUBLIC,
                enable = isSquadLeader,
                onCheckedChanged = {
                                   checked->
                    val squadType = if (checked){
                        // Checked maps to public and unchecked to private; the toggle never
                        // produces any other SquadType.
                        SquadType.TEAM_TYPE_PUBLIC
                    }else{
                        SquadType.TEAM_TYPE_PRIVATE
                    }
                    switchSquadType(squadType)
                },
            )
            // The leader can also pick who may join on its own page.
            Text(
                modifier = Modifier
                    .padding(start = 36.dp,top = 8.dp)
                    .clickable(enabled = isSquadLeader) { goto(R.id.squadJoinPurviewChangeFragment, bundleOf()) },
                text = stringResource(
                    when (squadData?.squadType) {
                        // Only TEAM_TYPE_PRIVATE selects the invite-only text. Any other type,
                        // including a null squad, shows the allow-join text.
                        SquadType.TEAM_TYPE_PRIVATE -> R.string.party_post_to_invite_only
                        else -> R.string.party_post_to_allow_player_join
                    }
                ),
                style = PartyTextStyle.body2,
                color = colorResource(R.color.t3),

                )

            // Section header for the voice controls below.
            ListHeaderL2_2(
                modifier = Modifier
                    .padding(top = 24.dp),
                headerBGColor = Color.Transparent,
                left = stringResource(R.string.common_voice),
                leftColor = colorResource(R.color.t3),
                leftStyle = PartyTextStyle.caption1,
            )

            // volume bar
            Column (
                Modifier
                    .padding(horizontal = 20.dp)
                    .padding(top = 4.dp)
                    .background(colorResource(R.color.c1_1), RoundedCornerShape(12.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // remember has no keys, so this is seeded from squadVoiceState only on first
                // composition. Later states do not move the slider, which tracks the user's drag
                // instead.
                var rawMicVolume by remember {
                    mutableStateOf(squadVoiceState.microphoneVolume.toFloat())
                }
                var rawSpeakerVolume by
                remember {
                    mutableStateOf(squadVoiceState.speakerVolume.toFloat())
                }

                // The microphone volume is sent to the view model only when the drag ends.
                // Intermediate moves update only the local value and the icon.
                VolumeBar(
                    volume = rawMicVolume,
                    // 当前音量不大于0则显示禁麦图标
                    labelIconId =  if (rawMicVolume > 0) R.string.svg_microon else R.string.svg_microoff,
                    enabled = uiState.isMicrophoneEnable,
                    onVolumeChanged = { rawMicVolume = it },
                    onValueChangeFinished = { onMicVolumeChange(rawMicVolume) }
                )
                // The speaker volume is sent on every slider move. No onValueChangeFinished is
                // passed, so VolumeBar's default empty lambda is used.
                VolumeBar(
                    volume = rawSpeakerVolume,
                    // 当前音量不大于0则显示禁音图标
                    labelIconId =  if (rawSpeakerVolume > 0) R.string.svg_speakeron else R.string.svg_speakeroff,
                    enabled = uiState.isSpeakerEnable,
                    onVolumeChanged = {
                        rawSpeakerVolume = it
                        onSpeakerVolumeChange(it)
                    }
                )
            }

            // The dismiss button is not composed at all for non-leaders.
            if (isSquadLeader) {
                ButtonWith(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    text = stringResource(id = R.string.party_dismiss),
                    paddingValues = PaddingValues(top = 36.dp),
                    onClick = { dissolveSquad() }
                )
            }
        }
    }
}

/**
 * Draws one volume row: an optional icon glyph and text label, a slider on a 0 to 100 scale, and
 * the integer value pinned to the right edge. It only reports changes and does not store the
 * value. The default label color follows the volume, for example 0 gives t3 and 1 gives t1.
 */
@Composable
fun VolumeBar(
    volume: Float,
    modifier : Modifier = Modifier,
    labelIconId: Int? = null,
    labelDesc: String? = stringResource(id = R.string.gameMenu_volume),
    labelColor: Color = colorResource(
        if (volume > 0) R.color.t1 else R.color.t3
    ),
    enabled: Boolean = true,
    // 滑动条可以左移到和label平齐的位置，默认是与音量icon平齐
    sliderPaddingStart: Dp = 84.dp,
    onVolumeChanged:(volume: Float) -> Unit = {},
    onValueChangeFinished:(()-> Unit)? = {},
){
    // The Box lets the numeric readout overlay the row at its end. The Row's 50 dp end padding
    // keeps the slider from running under that text.
    Box(
        modifier = modifier
            .height(47.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart

    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 50.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is a string resource drawn with iconFontFamily, so the string's characters
            // render as a glyph. A null id omits the icon.
            labelIconId?.let{
                    iconResId ->
                Text(
                    text = stringResource(id = iconResId),
                    color = labelColor,
                    fontSize = 16.sp,
                    fontFamily = iconFontFamily
                )
            }
            // A null or empty description omits the label text entirely.
            labelDesc?.let { desc->
                if (desc.isNotEmpty()){
                    // The 4 dp start gap is applied only when an icon precedes the text; otherwise
                    // the gap is 0 dp.
                    Text(
                        modifier = Modifier.padding(start = labelIconId?.let { 4.dp } ?: 0.dp,bottom = 2.dp),
                        text = desc,
                        style = PartyTextStyle.title2,
                        color = labelColor
                    )
                }
            }

        // The range is fixed at 0..100, so callers pass volumes on that scale. The slider follows
        // the label and takes the room it leaves.
        CustomSlider(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp)
                .height(16.dp),
            value = volume,
            enabled = enabled,
            onValueChange = { onVolumeChanged(it) },
            onValueChangeFinished = onValueChangeFinished,
            valueRange = 0f..100f,
            colors = SliderDefaults.colors(
                thumbColor = colorResource(id = R.color.m2),
                inactiveTrackColor = colorResource(id = R.color.t3).copy(alpha = 0.05f),
                activeTrackColor = colorResource(id = R.color.m2),
            ),
            shapes = SliderDefaults.shapes(
                thumbHeight = 16.dp,
                thumbWidth = 16.dp,
                thumbRadius = 6.dp,
                trackShape = RoundedCornerShape(2.dp),
            ),
        )
        }
        // Truncated rather than rounded, so a volume of 40.6 is shown as "40".
        Text(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp),
            text = volume.toInt().toString(),
            style = PartyTextStyle.caption2,
            color = colorResource(id = R.color.t3)
        )
    }
}


/**
 * Preview with the microphone at 40 and the speaker at 0, so the speaker row shows the off icon
 * and the dimmed label color.
 */
@Composable
@Preview
fun PreviewSquadSettingScreen() {
    SquadSettingScreen(
        onBack = {},
        uiState = SquadSettingUIState(SquadVoiceState(microphoneVolume = 40, speakerVolume = 0), null, true),
        goto = { _: Int, _: Bundle -> },
        switchSquadType = {},
        dissolveSquad = {},
        onMicVolumeChange = {},
        onSpeakerVolumeChange = {}

    )
}

/**
 * Preview of two rows without icons, the second disabled, to compare the enabled and disabled
 * slider looks.
 */
@Composable
@Preview
fun PreviewVolumeController() {
    Column (
        Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 4.dp)
            .background(colorResource(R.color.c1_1), RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VolumeBar(labelDesc = "背景音乐", volume = 40f, enabled = true, onVolumeChanged = {})
        VolumeBar(labelDesc = "音效", volume = 40f, enabled = false, onVolumeChanged = {})
    }

}
