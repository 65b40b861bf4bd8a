package com.ll.avatar.mobile.splash_new

import com.ll.avatar.mobile.R
import com.ll.avatar.ui.demo.AlertDialogFragment
import com.ll.avatar.ui.demo.AlertDialogStyle

/**
 * A single "retry" button restarts login. The cancel text is empty and there is no close button.
 */
internal fun SplashPageFragment.showServerValidDialog(title: String, content: String) : AlertDialogFragment {
    val dialogFragment = AlertDialogFragment(
        title,
        content,
        confirmText = getString(R.string.loadpage_retry),
        cancelText = "",
        alertDialogStyle = AlertDialogStyle.P2_1,
        confirmAction = {
            startLoginAction()
        },
    )

    // 禁止手机返回键取消
    dialogFragment.isCancelable = false
    dialogFragment.show(requireActivity().supportFragmentManager, "")
    return dialogFragment
}
