package com.ll.avatar.mobile.ui.common

import androidx.fragment.app.DialogFragment

/** The app's screens shown as dialogs. */
open class BaseDialogFragment : DialogFragment()
