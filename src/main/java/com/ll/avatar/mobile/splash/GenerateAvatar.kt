/*
 * Supplies a fixed list of six SplashAvatar entries, each built from a label and four drawable
 * resources.
 */
package com.ll.avatar.mobile.splash

import com.ll.avatar.mobile.R

object GenerateAvatar {
    /**
     * The list order sets each entry's index, and in every entry the first and third drawable
     * arguments are the same am_ resource.
     */
    val avatarListV2 = listOf(
        SplashAvatar("创角1", R.drawable.am_1, R.drawable.f1, R.drawable.am_1, R.drawable.af_1),
        SplashAvatar("创角2", R.drawable.am_2, R.drawable.f2, R.drawable.am_2, R.drawable.af_2),
        SplashAvatar("创角3", R.drawable.am_3, R.drawable.f3, R.drawable.am_3, R.drawable.af_3),
        SplashAvatar("创角4", R.drawable.am_4, R.drawable.f4, R.drawable.am_4, R.drawable.af_4),
        SplashAvatar("创角5", R.drawable.am_5, R.drawable.f5, R.drawable.am_5, R.drawable.af_5),
        SplashAvatar("创角6", R.drawable.am_6, R.drawable.f6, R.drawable.am_6, R.drawable.af_6),

    )

}
