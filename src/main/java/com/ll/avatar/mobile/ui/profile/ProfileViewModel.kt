/*
 * Holds editable profile fields as LiveData and sends single-field identity updates to the user
 * service through suspend commit methods. Each commit builds an UpdateIdentity with just one field
 * set, wraps it in UpdateUserInfoParams and calls OzoneLayer.userService.updateUserInfo. On
 * failure it logs and returns a failed Result whose exception carries the service's error message.
 * On success it asks LoginModule to refresh the current user info and returns success with an
 * empty string. The commit methods neither read nor write the LiveData fields; callers pass values
 * in and must call from a coroutine.
 */
package com.ll.avatar.mobile.ui.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.api.UpdateIdentity
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserInfoParams
import com.ll.avatar.mobile.login_mgr.LoginModule

class ProfileViewModel : ViewModel() {
    private val TAG = "ProfileViewModel"
    private val xlog: Logger.Builder = XLog.tag(TAG)

    val name = MutableLiveData<String>("")
    val profile = MutableLiveData<String>("")
    val displayID = MutableLiveData<String>("")

    val displayIDEnable = MutableLiveData<Boolean>(true)

    suspend fun commitName(name: String): Result<String> {
        val identity = UpdateIdentity(
            name = name
        )
        val param = UpdateUserInfoParams(
            identity = identity
        )

        val result = OzoneLayer.userService.updateUserInfo(
            updateUserInfoParams = param
        )

        if (!result.isSuccess) {
            xlog.e("commitName error:${result.error}")
            // If result.error is null, the RuntimeException is built with a null message.
            return Result.failure(RuntimeException(result.error?.errorMessage))
        }
        // The refresh runs only after a successful update, so a failed call leaves the cached user
        // info untouched.
        LoginModule.get().updateCurrentUserInfo()
        return Result.success("")
    }

    /**
     * Same flow as commitName, but only display_id is set on the identity.
     */
    suspend fun commitDisplayID(displayID: String): Result<String> {
        val identity = UpdateIdentity(
            display_id = displayID
        )
        val param = UpdateUserInfoParams(
            identity = identity
        )

        val result = OzoneLayer.userService.updateUserInfo(
            updateUserInfoParams = param
        )

        if (!result.isSuccess) {
            xlog.e("commitDisplayID error:${result.error}")
            return Result.failure(RuntimeException(result.error?.errorMessage))

        }
        LoginModule.get().updateCurrentUserInfo()
        return Result.success("")
    }

    /**
     * The profile text is sent as the identity profile field.
     */
    suspend fun commitProfile(profile: String): Result<String> {
        val identity = UpdateIdentity(
            profile = profile
        )
        val param = UpdateUserInfoParams(
            identity = identity
        )

        val result = OzoneLayer.userService.updateUserInfo(
            updateUserInfoParams = param
        )

        if (!result.isSuccess) {
            xlog.e("commitProfile error:${result.error}")
            return Result.failure(RuntimeException(result.error?.errorMessage))
        }
        // Refresh happens before the success result is returned, so callers see updated user info
        // once this suspends back.
        LoginModule.get().updateCurrentUserInfo()

        return Result.success("")
    }

}
