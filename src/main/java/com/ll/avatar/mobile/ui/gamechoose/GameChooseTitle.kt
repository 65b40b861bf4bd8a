/*
 * Group header row, holding the string resource id for its title.
 */
package com.ll.avatar.mobile.ui.gamechoose

data class GameChooseTitle(val titleResId: Int) : IChooseModel()
