/*
 * One selectable game row, built from the service's GameInfo by copying its id, name,
 * recommendation text and icon URL.
 */
package com.ll.avatar.mobile.ui.gamechoose

import com.obvivia.kmpozonelayer.domain.game.api.GameInfo

data class GameChooseUIModel(
    val gameId: String,
    val gameName: String,
    val gameRecommend: String,
    val gameIcon: String,
) : IChooseModel() {

    constructor(game: GameInfo) : this(
        game.game_id,
        game.game_name,
        game.recommend_words,
        game.icon_url
    )

}
