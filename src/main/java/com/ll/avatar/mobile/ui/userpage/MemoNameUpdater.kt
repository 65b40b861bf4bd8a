/*
 * A fragment extension that saves a memo name for this page's user through its view model.
 */
package com.ll.avatar.mobile.ui.userpage

internal suspend fun UserPageFragment.updateMemoName(memoName: String): Result<String> {
    return viewModel.setMemoName(userId, memoName)
}
