package com.ll.avatar.rn

private const val TAG: String = "RNPackageManager"
