/*
 * View holder for emotion items; adds nothing to BaseViewHolder.
 */
package com.ll.avatar.imui.chat.input

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EmotionViewHolder(rootView: View) : BaseViewHolder(rootView)
