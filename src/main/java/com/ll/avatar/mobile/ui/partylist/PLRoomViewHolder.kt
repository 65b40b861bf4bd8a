package com.ll.avatar.mobile.ui.partylist

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A room row that binds a PLRoomBean and stops its work when recycled. */
abstract class PLRoomViewHolder(
    view: View,
    protected val lifecycleOwner: LifecycleOwner,
    protected val context: Context,
    protected val roomType: PLRoomType
) : BaseViewHolder(view) {
    abstract fun attachUIModel(room: PLRoomBean)
    abstract fun detachUIModel()
}
