/*
 * Handles a map-shaped event by opening the user avatar screen for the given pid on the home
 * stage, with the Unity map navigation options.
 */
package com.ll.avatar.mobile.ui.hometab

import androidx.navigation.fragment.findNavController
import com.galnotra.avatar.unity.models.Stage
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.homepage.UserFocusFragmentArgs

internal class HomeUserFocusNavigator(private val fragment: HomeTabFragment) :
    (Map<String, Any?>) -> Unit {
    override fun invoke(map: Map<String, Any?>) {
        // A missing pid becomes an empty string, while a null or non-String value fails the cast.
        val pid = map.getOrDefault("pid", "") as String
        val bundle =
            UserFocusFragmentArgs(pid, false, Stage.HomePage.value).toBundle()
        fragment.findNavController().navigate(
            R.id.userAvatarFragment, bundle, NavUtils.unityMapOption
        )
    }
}
