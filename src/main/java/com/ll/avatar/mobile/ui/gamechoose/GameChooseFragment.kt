package com.ll.avatar.mobile.ui.gamechoose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.dialogfragment.DraggableType
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable

/**
 * Draggable dialog listing recommended games grouped under section titles; picking one opens that
 * game's detail page.
 */
class GameChooseFragment : DialogFragment() {

    val viewModel by viewModels<GameChooseViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val title = getString(R.string.common_select_game)
        val titleType = DraggableType.TITLE
        val contentView = ComposeView(requireContext()).apply {
            setContent {
                // Starts from an empty list, so the screen renders with no rows until the first
                // fetch result arrives.
                val gameList by viewModel.gameDataFlow.collectAsState(emptyList())
                GameChooseScreen(
                    gameList = gameList,
                    onGameClick = { gameModel ->
                        parentFragment?.let { DialogUtils.showGameDetailPageDialog(it, gameModel.gameId,arguments,true){
                           dismiss()
                        }}
                    }
                )
            }
        }

        return makeDialogDraggable(
            contentView,
            title,
            bgId = R.drawable.dialog_f_bg_c1_1,
            touchCloseable = true,
            draggableType = titleType,
            draggable = true
        )
    }
}
