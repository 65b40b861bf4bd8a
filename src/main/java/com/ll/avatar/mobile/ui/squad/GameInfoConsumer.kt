/*
 * Fills the squad panel's game header from a game model. It stores the game's maximum player count
 * in a shared int holder, sets the title and loads the icon through Glide with the given
 * transformation. It then attaches icon and title click listeners bound to this model.
 */
package com.ll.avatar.mobile.ui.squad

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.ll.avatar.mobile.squad.entity.SquadGameInfoModel
import kotlin.jvm.internal.Ref

internal class GameInfoConsumer(
    private val maxPlayers: Ref.IntRef,
    private val fragment: SquadPanelFragment,
    private val coverTransformation: MultiTransformation<Bitmap>
) : (SquadGameInfoModel?) -> Unit {

    override fun invoke(gameModel: SquadGameInfoModel?) {
        // A null model leaves the header and maxPlayers unchanged.
        gameModel ?: return
        maxPlayers.element = gameModel.maxPlayerSize
        fragment.mViewBinding.tvGameTitle.text = gameModel.gameName
        Glide.with(fragment.requireContext()).load(gameModel.gameIconUrl)
            .transform(coverTransformation)
            .into(fragment.mViewBinding.ivGameIcon)
        fragment.mViewBinding.ivGameIcon.setOnClickListener(GameIconClickListener(fragment, gameModel))
        fragment.mViewBinding.tvGameTitle.setOnClickListener(GameTitleClickListener(fragment, gameModel))
    }
}
