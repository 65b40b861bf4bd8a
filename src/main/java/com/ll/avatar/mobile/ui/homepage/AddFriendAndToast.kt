/*
 * Logs an add-friend click for the page's role, asks the friend service to add the page's user,
 * then turns the response into a Result that picks the toast.
 */
package com.ll.avatar.mobile.ui.homepage

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.mobile.ui.userpage.toastFriendOperationRet

internal suspend fun UserFocusFragment.addFriendAndToast() {
    AvatarAnalytics.instance().onClick(
        "add_friend",
        "home_page_focus",
        mapOf(
            "to_user_id" to this.pageRoleId(),
        )
    )
    val fetchResult = OzoneLayer.friendService.addFriend(pageUserId())
    val result = if (!fetchResult.isSuccess()) {
        // A failed response carries its error code as text, and reads "null" when the response has
        // no error object.
        Result.failure<Unit>(Error(fetchResult.error?.errorCode.toString()))
    } else {
        Result.success(Unit)
    }
    // No toast is shown once the fragment has no context, such as after it is detached.
    context?.toastFriendOperationRet(result)
}
