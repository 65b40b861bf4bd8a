/*
 * Lets the fragment manager build ChatFragment and InputEmotionFragment with constructor
 * arguments, which the default reflective path cannot supply. Both fragments get the same
 * conversation key, ViewModelStoreOwner and style id, so view models taken from that owner are
 * shared between them. Any other class name falls back to the standard factory.
 */
package com.ll.avatar.imui.chat.provider

import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.ll.avatar.imui.chat.ChatFragment
import com.ll.avatar.imui.chat.input.InputEmotionFragment
import com.ll.imlibrary.db.entity.ConvUniqueKey

/**
 * ===============
 * Description :ChatFragment 工厂
 * ===============
 */
internal class ChatFragmentFactory(
    private val convUniqueKey: ConvUniqueKey,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    @StyleRes private val styleId: Int = 0
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {

        // Matching is on the fully qualified class name, which is what the fragment manager passes
        // in, including when it recreates fragments.
        if (className == ChatFragment::class.java.name) {
            return ChatFragment(
                mConvUniqueKey = convUniqueKey,
                mStoreOwner = viewModelStoreOwner,
                styleId = styleId
            )
        } else if (className == InputEmotionFragment::class.java.name) {
            return InputEmotionFragment(
                mConvUniqueKey = convUniqueKey,
                mStoreOwner = viewModelStoreOwner,
                styleId = styleId
            )
        } else {
            // The default path needs a public no-argument constructor on the fragment class.
            return super.instantiate(classLoader, className)

        }
    }

}
