/*
 * Reads the input accessory height in pixels from dimension resources; needs a fragment attached
 * to a context.
 */
package com.ll.avatar.imui.chat

import com.ll.avatar.mobile.R

class InputAccessoryHeight(private val fragment: ChatFragment) : () -> Int {
    override fun invoke(): Int {
        return fragment.requireContext().resources.getDimensionPixelOffset(R.dimen.input_accessory_view_height)
    }
}
