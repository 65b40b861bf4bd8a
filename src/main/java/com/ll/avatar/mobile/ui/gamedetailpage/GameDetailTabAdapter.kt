/*
 * Gives ViewPager2 one page per GameDetailTab and chooses each page's fragment from the tab's
 * type. Room tabs are built with the gameId and a room type, and the game info page is built with
 * no arguments.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GameDetailTabAdapter(
    fragment: Fragment,
    private val gameId: String,
    private val tabTitles: List<GameDetailTab>
) : FragmentStateAdapter(fragment) {

    companion object {
        /**
         * createFragment matches these values against GameDetailTab.type.
         */
        const val PAGE_GAME_INFO = 0
        const val PAGE_PLAY_ROOM = 1
        const val PAGE_WATCH_ROOM = 2
    }

    /**
     * The page count follows tabTitles, so every position createFragment receives indexes that
     * list.
     */
    override fun getItemCount() = tabTitles.count()

    /**
     * Any other type falls back to the game info page.
     */
    override fun createFragment(position: Int): Fragment = when (tabTitles[position].type) {
        PAGE_GAME_INFO -> GameInfoTabFragment()
        PAGE_PLAY_ROOM -> GameRoomTabFragment.newInstance(GameRoomType.PLAY_ROOM.value,gameId)
        PAGE_WATCH_ROOM -> GameRoomTabFragment.newInstance(GameRoomType.WATCH_ROOM.value,gameId)
        else -> GameInfoTabFragment()
    }
}
