/*
 * Contract for a feed of list rows: a source id, a flow of current rows, and click and long-click
 * handlers that receive the hosting fragment.
 */
package com.ll.avatar.imui.chatlist.data

import android.graphics.Point
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

interface UIListSource<T: UIListModel> {
    val id: Any
    fun dataFlow(): Flow<List<T>>
    fun dataClicked(fragment: Fragment, data: T)
    fun dataLongClicked(fragment: Fragment, touchPoint: Point, data: T)
}
