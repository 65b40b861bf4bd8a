/*
 * Shows a Compose screen where a squad's join permission is switched between public and
 * invite-only. The fragment collects the squad settings state from SquadViewModel and builds two
 * Option rows whose selected flag follows the current squad type. It hands those rows to
 * SquadJoinPurviewChangeScreen. Tapping an unselected row starts switchRoomPermission in the view
 * model's scope, shows a network-error toast if that returns false, and then pops the back stack
 * on the main thread. A fragment-level flag keeps a second request from starting while one is in
 * flight.
 */
package com.ll.avatar.mobile.ui.squad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.ListCommonL4_2
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.ll.avatar.imui.dialog.Option
import com.ll.avatar.mobile.R
import com.ll.avatar.pure_ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SquadJoinPurviewChangeFragment : Fragment() {

    /**
     * viewModels() scopes this instance to the fragment, so the squad state read here is the one
     * this fragment owns.
     */
    val squadViewModel: SquadViewModel by viewModels()

    /**
     * Set before the coroutine starts and not cleared anywhere in this file, so after the first
     * accepted tap every later tap on this fragment instance is ignored.
     */
    private var switching = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also {
            it.setContent {
                // collectAsState recomposes this block whenever squadSettingUIStateNew emits,
                // which rebuilds options with fresh selected flags; a null squadInfo leaves both
                // rows unselected.
                val uiState = squadViewModel.squadSettingUIStateNew.collectAsState()

                // Pass data directly to compose
                val options = listOf(
                    Option(
                        getString(R.string.party_public),
                        getString(R.string.party_allow_everyone),
                        uiState.value.squadInfo?.squadType == SquadType.TEAM_TYPE_PUBLIC
                    ),
                    Option(
                        getString(R.string.party_by_invite),
                        getString(R.string.party_member_invite_friend),
                        uiState.value.squadInfo?.squadType == SquadType.TEAM_TYPE_PRIVATE
                    )
                )

                SquadJoinPurviewChangeScreen(
                    list = options,
                    onBack = {
                        it.findNavController().popBackStack()
                    },
                    onPurviewChange = { option ->
                        if (!option.selected && !switching) {
                            // This is set synchronously on the click, before launch, so a quick
                            // second tap already sees it.
                            switching = true
                            // The application context is captured now because the coroutine can
                            // outlive the fragment, and requireContext throws once the fragment is
                            // detached.
                            val appContext = requireContext().applicationContext
                            squadViewModel.viewModelScope.launch {
                                // The type comes from the row's position in options: index 0 maps
                                // to public and any other index to private, so reordering the list
                                // changes the mapping.
                                val teamType = if(options.indexOf(option) == 0) SquadType.TEAM_TYPE_PUBLIC else SquadType.TEAM_TYPE_PRIVATE
                                // A false result only adds the error toast; the screen is still
                                // popped below.
                                if (!squadViewModel.switchRoomPermission(teamType)) {
                                    appContext.toast(R.string.common_network_error)
                                }
                                // The back-stack pop runs on the main thread after either outcome,
                                // unless this view is already gone (e.g. rebuilt after a rotation).
                                withContext(Dispatchers.Main){
                                    if (view != null) it.findNavController().popBackStack()
                                }
                            }

                        }

                    }
                )
            }
        }
    }
}

/**
 * Stateless screen with a nav bar and one selectable row per option; all navigation and permission
 * logic stays in the two callbacks.
 */
@Composable
fun SquadJoinPurviewChangeScreen(
    list: List<Option>,
    onBack: () -> Unit,
    onPurviewChange: (option: Option) -> Unit
) {
    AvatarTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ComposeNavBar(
                title = stringResource(id = R.string.createParty_who_can_join),
                onBack = onBack
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows are drawn in list order, each padded 16dp on both sides and 10dp on top,
                // and each click passes its own Option back.
                list.forEach {
                    ListCommonL4_2(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 10.dp),
                        title = it.title,
                        subTitle = it.desc,
                        isChoice = it.selected,
                        onClick = { onPurviewChange(it) }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun SquadJoinPurviewChangeScreenPreview() {
    val list = listOf(
        Option(title = "公开", desc = "允许任何人加入", selected = true),
        Option(title = "通过邀请", desc = "仅允许成员邀请好友加入", selected = false)
    )
    // In the preview, a click mutates the shared Option objects so that only the row with a
    // matching title is marked selected.
    SquadJoinPurviewChangeScreen(
        list,
        onBack = {},
        onPurviewChange = {
            list.forEach { op ->
                op.selected = op.title == it.title
            }
        }
    )
}
