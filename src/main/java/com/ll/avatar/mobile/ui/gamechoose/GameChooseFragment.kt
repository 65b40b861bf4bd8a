/*
 * Shows a draggable dialog that lists recommended games under group headers, using
 * GameChooseViewModel as the data source. The list starts empty and redraws when the view model's
 * flow emits the grouped list. Tapping a game asks the parent fragment to open that game's detail
 * dialog. The callback passed along with that request dismisses this chooser.
 */
package com.ll.avatar.mobile.ui.gamechoose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import coil.compose.rememberAsyncImagePainter
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.ListHeaderL2
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.dialogfragment.DraggableType
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable

class GameChooseFragment : DialogFragment() {

    /**
     * Scoped to this fragment and created lazily on first access inside setContent. Its init block
     * starts the fetch at that point.
     */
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
                // Starts as an empty list, so the dialog shows no rows until the fetched list
                // arrives.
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

        // The Compose view is handed to makeDialogDraggable along with the title and background,
        // and the returned view becomes the dialog's root.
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

@Composable
fun GameChooseScreen(gameList: List<IChooseModel>, onGameClick: (GameChooseUIModel) -> Unit) {
    AvatarTheme {
        LazyColumn {
            itemsIndexed(gameList) { index, model ->
                if (model is GameChooseTitle) {
                    // A header at index 0 gets 10dp of top space. Later headers get 20dp, which
                    // separates the second group from the end of the first.
                    Spacer(Modifier.height(if (index == 0) 10.dp else 20.dp))
                    ListHeaderL2(
                        backgroundColor = colorResource(id = R.color.transparent),
                        title = stringResource(id = model.titleResId)
                    )
                } else if (model is GameChooseUIModel) {
                    // The click modifier is chained before the row's own size and padding, so the
                    // whole 74dp-high row is tappable.
                    GameChooseItem(Modifier.clickableReact {
                        onGameClick(model)
                    }, model)
                }
            }
        }
    }
}

@Composable
fun GameChooseItem(modifier: Modifier, game: GameChooseUIModel) {
    Row(modifier = modifier
        .fillMaxWidth()
        .height(74.dp)
        .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil loads the icon URL asynchronously into a 60dp image with rounded corners. The
        // content description is empty.
        Image(
            painter = rememberAsyncImagePainter(game.gameIcon),
            contentDescription = "",
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(14.dp))
        )
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(text = game.gameName, color = colorResource(id = R.color.t1), style = PartyTextStyle.title1)
            Text(text = game.gameRecommend, modifier = Modifier.padding(top = 6.dp),color = colorResource(id = R.color.t3), style = PartyTextStyle.body2)
        }
    }
}
