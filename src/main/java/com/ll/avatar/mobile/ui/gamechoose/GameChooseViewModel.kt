/*
 * Fetches recommended games once when the view model is created. It splits them into two groups by
 * game type and publishes one flat list for the fragment. In that list, each non-empty group is a
 * header followed by its games.
 */
package com.ll.avatar.mobile.ui.gamechoose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.gamedetailpage.GameType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GameChooseViewModel : ViewModel() {
    /**
     * This must stay declared above init. viewModelScope starts on the main dispatcher
     * immediately, so fetchData may touch the flow before init returns.
     */
    private val _gameDataFlow = MutableStateFlow(emptyList<IChooseModel>())

    init {
        fetchData()
    }

    val gameDataFlow: Flow<List<IChooseModel>> = _gameDataFlow

    private fun fetchData() {
        viewModelScope.launch {
            val listResult =
                OzoneLayer.gameService.fetchRecommendGameList(20, 0)
            // If the result value or its game_list is null, both groups become empty and the list
            // stays empty with no headers.
            val gameList = listResult.value?.game_list

            // Trivia-like and social-reasoning games go to the multiplayer group, the rest to two-player
            val (gameFoNGroup, socialFoNGroup) = gameList?.partition { gameInfo ->
                gameInfo.game_types?.contains(GameType.GAME_TYPE_TRIVIA_LIKE.value) == true ||
                gameInfo.game_types?.contains(GameType.GAME_TYPE_SOCIAL_REASONING.value) == true
            } ?: Pair(emptyList(), emptyList())

            // A header is added only when its group has games. For example, three trivia-like
            // games and no others give a header plus three rows.
            val resultList = mutableListOf<IChooseModel>()
            if (gameFoNGroup.isNotEmpty()) {
                resultList.add(GameChooseTitle(R.string.home_multiplayer_games))
                resultList.addAll(gameFoNGroup.map { GameChooseUIModel(it) })
            }
            if (socialFoNGroup.isNotEmpty()) {
                resultList.add(GameChooseTitle(R.string.home_two_players_games))
                resultList.addAll(socialFoNGroup.map { GameChooseUIModel(it) })
            }

            // The whole list is replaced in a single emission, and no loading or error state is
            // published.
            _gameDataFlow.update { resultList }
        }
    }
}
