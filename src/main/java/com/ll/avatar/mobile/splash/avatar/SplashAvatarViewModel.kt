/*
 * Drives an onboarding screen where the user picks a preset avatar and a nickname. On creation it
 * loads the preset avatar list, fills each entry with dress ids and a face color list from remote
 * config, and publishes it through avatarList; selectAvatar finds nothing until that load has
 * posted. The nickname text and its check state live in state flows exposed as LiveData.
 * checkNickname runs an emoji check and then a remote text scan, and commitNickName saves the
 * name. initialUser needs a selected avatar: it uploads the avatar's two images, then saves icon,
 * body, colors and dresses to the profile.
 */
package com.ll.avatar.mobile.splash.avatar

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.galnotra.avatar.unity.ext.stringToColorList
import com.galnotra.avatar.unity.models.SavedColorListKV
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.common.api.ScanTextParams
import com.obvivia.kmpozonelayer.domain.user.api.Avatar
import com.obvivia.kmpozonelayer.domain.user.api.Depict
import com.obvivia.kmpozonelayer.domain.user.api.UpdateIdentity
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserInfoParams
import com.ll.avatar.imui.chatlist.data.getDrawableUri
import com.ll.avatar.lib.exception.RepoException
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.splash.GenerateAvatar
import com.ll.avatar.mobile.splash.GenerateNickName
import com.ll.avatar.mobile.splash.SplashAvatar
import com.ll.avatar.mobile.ui.textedit.ScanTextSuggestion
import com.ll.avatar.mobile.utils.containsEmoji
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext

class SplashAvatarViewModel : ViewModel() {

    internal val TAG = "SplashAvatarViewModel"

    private val xLog = XLog.tag("SplashAvatarViewModel")

    private val useRemoteBMSData = true

    /**
     * Stays null until selectAvatar matches an id; while it is null, initialUser fails with the
     * message "avatar".
     */
    private val _selectedAvatarFlow: MutableStateFlow<SplashAvatar?> = MutableStateFlow(null)
    val selectedAvatarData = _selectedAvatarFlow.asLiveData()

    // 昵称输入体
    private val _inputNameFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val inputNameData = _inputNameFlow.asLiveData()

    // 昵称输入状态
    internal val _inputStateFlow: MutableStateFlow<CheckState> = MutableStateFlow(CheckState.empty)
    val inputStateData = _inputStateFlow.asLiveData()

    private val _avatarList = MutableLiveData<List<SplashAvatar>>()
    val avatarList: LiveData<List<SplashAvatar>> get() = _avatarList

   init {
        // Loading runs on the IO dispatcher, which is why fetchAvatarList publishes with postValue
        // instead of setting the value directly.
        viewModelScope.launch(Dispatchers.IO) {
            fetchAvatarList()
        }
    }

    /**
     *  通过id定位选中头像
     */
    fun selectAvatar(id: Int) {
        // Before the list has loaded, or for an unknown id, the current selection is left
        // unchanged.
        val avatar = avatarList.value?.find { it.id == id }
        if (avatar != null) {
            _selectedAvatarFlow.tryEmit(avatar)
        }
    }

    /**
     *  设置输入的昵称
     */
    fun setInputName(name: String) {
        _inputNameFlow.tryEmit((name))
        // Only a blank name resets the state; a non-blank edit keeps the previous state until
        // checkNickname runs again.
        if (name.isBlank()) _inputStateFlow.tryEmit(CheckState.empty)
    }

    /**
     *  昵称为空时随机生成昵称
     */
    fun generateRandomName() {
        // Fills in a random name only when the field is null or blank, so a typed name is never
        // replaced.
        if (_inputNameFlow.value.isNullOrBlank()) {
            _inputNameFlow.tryEmit(GenerateNickName.randomPlayerName())
        }
    }

    /**
     *  校验是否合规
     */
    suspend fun checkNickname(name: String): String? = withContext(Dispatchers.IO) {
        // Whitespace-only input returns null, the same value as a finished check, so callers must
        // read the input state rather than the return value.
        if (name.trim().isEmpty()) {
            _inputStateFlow.tryEmit(CheckState.empty)
            return@withContext null
        }

        _inputStateFlow.tryEmit(CheckState.load)
        var pass = true
        val containsEmoji = containsEmoji(name)
        // Input containing an emoji fails here and skips the remote scan entirely.
        if (name.isNotEmpty() && containsEmoji) pass = false

        if (pass) {
            val checkIllegalResult = checkIllegal(name)
            // A failed scan resets the state to empty and returns the error text; this is the only
            // path that returns a non-null value.
            if (checkIllegalResult.isFailure) {
                _inputStateFlow.tryEmit(CheckState.empty)
                return@withContext checkIllegalResult.exceptionOrNull()?.localizedMessage
            }

            // checkIllegal reports its verdict as the strings "true" or "false", so any other
            // value also clears pass.
            checkIllegalResult.getOrNull()?.let { pass = it == "true" }
        }

        if (pass) {
            _inputStateFlow.tryEmit(CheckState.succeed)
        } else {
            // Emoji input maps to requirementNotMet and a scan rejection maps to illegal; for
            // example, "Tom😀" gives requirementNotMet without any network call.
            _inputStateFlow.tryEmit(if (containsEmoji) CheckState.requirementNotMet else CheckState.illegal)
        }

        return@withContext null
    }

    private suspend fun checkIllegal(txt: String): Result<String> = withContext(Dispatchers.IO) {
        // Only a suggestion equal to ScanTextSuggestion.Pass counts as passing; a successful call
        // with a null value is reported as "false".
        val localResult = OzoneLayer.commonService.scanText(ScanTextParams(txt, "avatar_newname_cn"))
        if (localResult.isSuccess()) {
            if (localResult.value?.suggestion == ScanTextSuggestion.Pass.value) {
                LoggerUtil.info(TAG, "checkIllegalResult: pass true")
                Result.success("true")
            } else {
                LoggerUtil.info(TAG, "checkIllegalResult: pass false")
                Result.success("false")
            }
        } else {
            LoggerUtil.error("SplashNameViewModel", "checkIllegal >>> error = ${localResult.error}")
            Result.failure(java.lang.RuntimeException(localResult.error?.errorMessage ?: ""))
        }
    }

    /**
     *  提交昵称
     */
    suspend fun commitNickName(nickname: String): Result<Int> = withContext(Dispatchers.IO) {
        val res = OzoneLayer.userService.updateUserInfo(
            UpdateUserInfoParams(
                UpdateIdentity(
                    name = nickname
                )
            )
        )
        if (res.isSuccess()) {
            LoginModule.get().updateCurrentUserInfo() //更新用户信息
            Result.success(0)
        } else {
            val error = res.error
            LoggerUtil.error("SplashNameViewModel", "commitNickName >>> code = ${error?.errorCode}, msg = ${error?.errorMessage}")
            when {
                // This code also sets the input state to illegal and keeps the code in a
                // RepoException; every other error becomes a plain RuntimeException carrying only
                // the message.
                error?.errorCode == 10021006 -> {
                    _inputStateFlow.tryEmit(CheckState.illegal)
                    Result.failure(RepoException(error?.errorCode ?: -1, error?.errorMessage))
                }

                else -> Result.failure(java.lang.RuntimeException(error?.errorMessage))
            }
        }
    }

    /**
     *  初始化用户基本信息
     */
    suspend fun initialUser(context: Context): Result<String> = withContext(Dispatchers.IO) {
        val selectedAvatar = (_selectedAvatarFlow.value
            ?: return@withContext Result.failure(Exception("avatar")))

        // The drawable is resolved to a file and uploaded; single() waits for exactly one
        // emission. If the body upload fails after the icon upload succeeded, the icon is uploaded
        // but never saved to the profile.
        val iconImg = UriUtils.uri2File(getDrawableUri(context, selectedAvatar.avatar)).absolutePath
        val avatarResource = OzoneLayer.ossService.uploadFileWithFlow(iconImg!!).single()
        if (avatarResource.isFailure()) return@withContext Result.failure(Exception("icon"))

        val icon = avatarResource.value ?: ""

        val bodyImg = UriUtils.uri2File(getDrawableUri(context, selectedAvatar.body)).absolutePath
        val bodyResource = OzoneLayer.ossService.uploadFileWithFlow(bodyImg!!).single()
        if (bodyResource.isFailure()) return@withContext Result.failure(Exception("body"))

        val body = bodyResource.value ?: ""

        val colorList = selectedAvatar.colorList

        // The colors are wrapped with the constant 3, turned into JSON and stored under
        // "faceList", the same key that fetchAvatarList reads back.
        var colorListSave = SavedColorListKV(3, colorList ?: emptyList())
        val colorListString = Gson().toJson(colorListSave)
        var depict = listOf(Depict("faceList", colorListString))
        var dressList = selectedAvatar.dressList ?: emptyList()

        val res = OzoneLayer.userService.updateUserInfo(
            UpdateUserInfoParams(
                UpdateIdentity(
                    icon_id = icon,
                    body_id = body
                ),
                Avatar(depict, dressList)
            )
        )

        if (res.isSuccess()) {
            // The user cache is awaited before LuaModule is told to update, so the Lua side reads
            // the new profile.
            LoginModule.get().suspendUpdateCurrentUserInfo()
            LuaModule.get().updateLocalUser()
            Result.success("")
        } else {
            Result.failure(Exception(""))
        }
    }

    /**
     * 获取形象列表和BMS配置
     */
    private suspend fun fetchAvatarList() {
        if (useRemoteBMSData) {
            val response = OzoneLayer.dressService.fetchCreateRoleSetList(3, 3)
            // A failure is only logged. The loop still runs, and any avatar with no matching entry
            // gets a null dressList.
            if (response.isFailure()) {
                xLog.e("fetchAvatarList error = ${response.error?.errorMessage}")
            }

            val avatarClassifyList = response.value?.avatar_classify_list;
            for (avatarSplash in GenerateAvatar.avatarListV2) {
                // Entries are matched by name against bmsId. Only the first string entry is read,
                // and only when its key is "faceList".
                val handledAvatar = avatarClassifyList?.find { it.name == avatarSplash.bmsId }
                // This writes into the shared GenerateAvatar.avatarListV2 objects in place, so
                // anything else that reads that list sees the new values.
                avatarSplash.dressList = handledAvatar?.dress_id_list
                handledAvatar?.string_list?.firstOrNull()?.let {
                    if (it.k == "faceList") {
                        avatarSplash.colorList = it.v.stringToColorList()
                    }
                }
            }

            _avatarList.postValue(GenerateAvatar.avatarListV2)
        } else {
            _avatarList.postValue(GenerateAvatar.avatarListV2)
        }
    }

}
