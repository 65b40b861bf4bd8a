/*
 * Builds a lambda that clears the activity's ViewModels and then navigates to the splash page.
 */
package com.ll.avatar.mobile

import androidx.navigation.findNavController

fun logoutNavigator(activity: MainActivity) = {
    activity.viewModelStore.clear()
    activity.findNavController(R.id.nav_host_fragment_activity_main)
        .navigate(R.id.action_to_splash_page)
}
