/*
 * Callbacks that the developer-menu cells invoke; the switch methods receive the clicked CellData,
 * whose title and icon are mutable states.
 */
package com.ll.avatar.mobile.ui.dev

import android.os.Bundle
import androidx.annotation.IdRes

interface CellActionsListener {
    fun showInputDialog()
    fun copyLocalSmap()
    fun updateDailyPackage()
    fun downloadFromNexus()
    fun clearDressUpData()
    fun switchChooseServer(cellData: CellData)
    fun switchQaHomeGames(cellData: CellData)
    fun switchSmapPreDownload(cellData: CellData)
    fun skipTo()
    fun navigateTo(@IdRes actionId: Int, args: Bundle?)
}
