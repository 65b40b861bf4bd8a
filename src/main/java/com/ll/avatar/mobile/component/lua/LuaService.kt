/*
 * Declares the bridge a native container Activity uses to drive the Lua side and to hear back from
 * it. The first group pushes data and commands into Lua: home and friend lists, squad state, dress
 * and colour changes, avatar setup, audio and stage switches. The second group registers native
 * callbacks through suspend setters, each taking one listener lambda. dressUpFinishedFlow hands
 * out a Flow of LuaData instead of taking a listener, and doOnceLoaded and doOnceSmapReady take
 * suspend blocks so callers can defer work until those points. Many default parameters let callers
 * pass only the fields they need.
 */
package com.ll.avatar.mobile.component.lua

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import com.galnotra.avatar.unity.models.AudioCommand
import com.galnotra.avatar.unity.models.AvatarUser
import com.galnotra.avatar.unity.models.ChangeColor
import com.galnotra.avatar.unity.models.ChangeDress
import com.galnotra.avatar.unity.models.ChangeDressCamera
import com.galnotra.avatar.unity.models.FriendAvatarUser
import com.galnotra.avatar.unity.models.HomeMessage
import com.galnotra.avatar.unity.models.LuaData
import com.galnotra.avatar.unity.models.LuaPoseType
import com.galnotra.avatar.unity.models.LuaSquadMember
import com.galnotra.avatar.unity.models.LuaSquadVoice
import com.galnotra.avatar.unity.models.SquadLoadingState
import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StageInfo
import com.galnotra.avatar.unity.models.StagePosition
import com.galnotra.avatar.unity.models.UserWithMessage
import kotlinx.coroutines.flow.Flow

/**
 * LuaService 服务层，用于 Container Activity 操作 Lua
 */
interface LuaService {
    ///// ToLua function ///

    /**
     * 刷新页容器 activity
     */
    fun refreshContainerActivity(activity: Activity)

    /**
     * 首页数据传入 lua 页面初始化
     */
    fun initSmapData(homeUserList: List<UserWithMessage>, userFriendList: List<FriendAvatarUser>)

    /**
     * 更新底板概览
     */
    fun homePageUpdate(list: List<UserWithMessage>)


    /**
     * 设置声音播放，暂停，停止
     */
    fun audioControl(command: AudioCommand)

    /**
     * 首页展示数据更新
     */
    fun homeMessageUpdate(list: List<HomeMessage>)


    /**
     * 初始化小队信息
     */
    fun initSquad(minPlayers: Int, maxPlayers: Int)

    /**
     * 小队状态更新
     */
    fun squadUpdate(members: List<LuaSquadMember>)


    /**
     * 小队语音状态更新
     */
    fun squadUpdateVoice(luaSquadVoiceList: List<LuaSquadVoice>)

    /**
     * 小队游戏结束以及结算信息
     */
    fun squadGameEnd(users: List<String>)

    /**
     * 退出小队
     */
    fun squadExit()


    fun finishDressUp()

    /**
     * 变肤色
     */
    fun changeColor(bodyPart: String, color: String, camera: ChangeDressCamera = ChangeDressCamera.body)

    /**
     * Batch form of changeColor: each ChangeColor item carries its own values, and unlike
     * changeColor this signature has no camera parameter with a default.
     */
    fun changeColorList(list: List<ChangeColor>)

    /**
     * 变装列表
     */
    fun changeDressList(list: List<ChangeDress>)

    /**
     * 变装
     */
    fun changeDress(
        assetId: String,
        putOn: Boolean = true,
        actionId: String = "",
        camera: ChangeDressCamera = ChangeDressCamera.body
    )

    /**
     * putOn defaults to true, as in changeDress, so a call that passes only moodId keeps that
     * default.
     */
    fun changeMood(moodId: String, putOn: Boolean = true)

    /**
     * 同步友人展示模型数据
     */
    fun friendInitAvatarList(userList: List<FriendAvatarUser>)

    /**
     * 重置友人展示位置
     */
    fun friendResetPosition()

    /**
     * 分享形象使用
     */
    fun shareDressUp()

    /**
     * 进入吹哨模式
     */
    fun enterWhistleMode()

    /**
     * 离开吹哨模式
     */
    fun leaveWhistleMode()

    /**
     * 切换场景
     * @param extra 额外的key-value参数，Lua不使用到的字段可以传到这里
     * @param callBack 场景跳转完成时回调
     */
    fun changeStage(
        stage: Stage,
        animated: Boolean = false,
        rect: Rect? = null,
        position: StagePosition = StagePosition.None,
        extra: Map<String, Any?> = emptyMap(),
        callBack: (StageInfo) -> Unit = {}
    )
    /**
     * The listener is keyed by a Stage and receives StageInfo, the same type passed to the
     * callBack of changeStage, so both paths report a finished stage in one shape.
     */
    fun setStageLoadFinishListener(stage: Stage, listener: (StageInfo) -> Unit)

    /**
     * 小队加载状态更新
     * @param squadLoadingStateList 小队成员加载状态列表
     */
    @Deprecated("")
    fun squadUpdateLoading(squadLoadingStateList: List<SquadLoadingState>)

    /**
     * 设置头像
     */
    fun setUserAvatar(user: AvatarUser)
    fun setProfileAvatar(user: AvatarUser)

    /**
     * Unlike the listener setters below, this returns a Flow of LuaData that callers collect
     * instead of registering a lambda.
     */
    fun dressUpFinishedFlow(): Flow<LuaData>

    ///// ToNative callback  (change by Lua)///
    /**
     * 吹哨模式切换监听
     */
    suspend fun setWhistleModeListener(listener: (Boolean) -> Unit)

    /**
     * 好友点击监听
     */
    @Deprecated("")
    suspend fun setFriendClickListener(listener: (avatarId: String) -> Unit)


    @Deprecated("")
    suspend fun setFriendShowResetListener(listener: (effect: Boolean) -> Unit)



    /**
     * 退出聚焦监听
     */
    suspend fun setQuitFocusListener(listener: () -> Unit)

    /**
     * 分享上传完成监听
     */
    suspend fun setUploadShareFinishListener(listener: (imageOSSUrl: String?) -> Unit)

    /**
     * 小队添加好友监听
     */
    @Deprecated("")
    suspend fun setSquadAddFriendClick(listener: (avatarId: String) -> Unit)


    @Deprecated("")
    suspend fun setSquadInviteClick(listener: () -> Unit)


    /**
     * 小队头像点击监听
     */
    @Deprecated("")
    suspend fun setSquadAvatarClick(listener: (pid: String) -> Unit)

    /**
     * The listener gets a Map<String, Any?>, so this signature fixes neither the keys nor the
     * value types a handler should read.
     */
    suspend fun setPlayerClickListener(listener: (Map<String, Any?>) -> Unit)
    suspend fun setMoodClick(listener: () -> Unit)

    /**
     * Updates the message for one member picked by pid, while squadUpdate replaces the whole
     * member list.
     */
    fun squadMessageUpdate(pid: String, message: String)

    @Deprecated("")
    fun sendVisibleArea(percent: Float)

    /**
     * Takes the same Float percent argument as the deprecated sendVisibleArea above it.
     */
    fun sendPageVisiblePercent(percent: Float)


    @Deprecated("")
    fun nativeAddFriends(pidList: List<String>)

    /**
     * Both capture calls suspend and return a nullable String, so callers must handle a null
     * result.
     */
    @Deprecated("")
    suspend fun capturePose(poseType: LuaPoseType): String?

    @Deprecated("")
    suspend fun captureRandomPose(): String?


    /**
     * 设置音频控制转发
     */
    fun setAudioControlForward(context: Context)


    /**
     * lua 加载完成后执行 block
     */
    suspend fun doOnceLoaded(block: suspend () -> Unit)

    /**
     * Takes a suspend block in the same form as doOnceLoaded, so deferred work can wait on either
     * condition through the same call shape.
     */
    suspend fun doOnceSmapReady(block: suspend () -> Unit)

    /**
     * 本地数据更新
     */
    fun updateLocalUser(requestMapState: LuaModule.LocalMapState = LuaModule.LocalMapState.Loaded)
}
