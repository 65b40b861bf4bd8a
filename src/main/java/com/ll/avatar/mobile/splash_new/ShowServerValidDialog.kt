package com.ll.avatar.mobile.splash_new

import com.ll.avatar.mobile.R
import com.ll.avatar.ui.demo.AlertDialogFragment
import com.ll.avatar.ui.demo.AlertDialogStyle

/**
 * A single "retry" button (the cancel slot) restarts login. The confirm text is empty and there is
 * no close button.
 */
internal fun SplashPageFragment.showServerValidDialog(title: String, content: String) : AlertDialogFragment {
    val dialogFragment = AlertDialogFragment(
        title,
        content,
        btnCancel = getString(R.string.loadpage_retry),
        btnConfirm = "",
        style = AlertDialogStyle.P2_1,
        showCloseBtn = false,
        btnCancelCallback = {
            startLoginAction()
        },
    )

    // 禁止手机返回键取消
    dialogFragment.isCancelable = false
    dialogFragment.show(requireActivity().supportFragmentManager, "")
    return dialogFragment
}
