package com.ll.avatar.mobile.splash

import com.ll.avatar.mobile.R

object GenerateAvatar {
    /**
     * There are six entries. smBgRes always repeats bgRes, and gmBgRes takes the af_ drawable with
     * the same number.
     */
    val avatarListV2 = listOf(
        SplashAvatar(name = "创角1", bgRes = R.drawable.am_1, fRes = R.drawable.f1, smBgRes = R.drawable.am_1,  gmBgRes = R.drawable.af_1),
        SplashAvatar(name = "创角2", bgRes = R.drawable.am_2, fRes = R.drawable.f2, smBgRes = R.drawable.am_2, gmBgRes = R.drawable.af_2),
        SplashAvatar(name = "创角3", bgRes = R.drawable.am_3, fRes = R.drawable.f3, smBgRes = R.drawable.am_3, gmBgRes = R.drawable.af_3),
        SplashAvatar(name = "创角4", bgRes = R.drawable.am_4, fRes = R.drawable.f4, smBgRes = R.drawable.am_4, gmBgRes = R.drawable.af_4),
        SplashAvatar(name = "创角5", bgRes = R.drawable.am_5, fRes = R.drawable.f5, smBgRes = R.drawable.am_5, gmBgRes = R.drawable.af_5),
        SplashAvatar(name = "创角6", bgRes = R.drawable.am_6, fRes = R.drawable.f6, smBgRes = R.drawable.am_6, gmBgRes = R.drawable.af_6)

    )

}
