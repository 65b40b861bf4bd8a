/*
 * Runs when a GameBean arrives. It adds a watch tab if the game supports watching, refreshes the
 * tab adapter, and then switches the pager.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import com.ll.avatar.mobile.R

internal class TabsLoadedHandler(
    private val tabTitles: ArrayList<GameDetailTab>,
    private val fragment: GameDetailPageFragment,
    private val tabAdapter: GameDetailTabAdapter
) : Function1<GameBean, Unit> {
    override fun invoke(bean: GameBean) {
        // 根据游戏是否允许观战添加观战 tab
        if (bean.supportWatch && tabTitles.size < 3) {
            // With three or more tabs already present, nothing is added, so a repeated call cannot
            // append a second watch tab after two others.
            tabTitles.add(GameDetailTab(fragment.getString(R.string.party_view_game), GameDetailTabAdapter.PAGE_WATCH_ROOM))
        }
        tabAdapter.notifyDataSetChanged()
        // Posted so that the page switch runs after the adapter refresh. Index 1 is the second
        // tab.
        fragment.binding.viewpager.apply { post { setCurrentItem(1) } }
    }
}
