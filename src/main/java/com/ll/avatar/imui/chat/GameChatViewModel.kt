/*
 * Tracks the game chat screen's selected conversation, exposes its title and member count as
 * LiveData, and stores the last selected conversation key in MMKV. selectConv marks the new
 * conversation and saves its key. It then cancels lookups still running for the previous one and
 * starts a user lookup for single chats or a member lookup for channels, plus a collection of the
 * conversation's flow. All of these run on IO and report back through postValue.
 * getLastGameChatConvKey reads what saveLastGameChatConvKey wrote, with -1 meaning nothing saved.
 */
@file:JvmName("GameChatViewModelKt")

package com.ll.avatar.imui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ll.avatar.imui.chatlist.data.ConvUIModel
import com.ll.avatar.mobile.utils.localizedName
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GameChatViewModel : ViewModel() {
    companion object {
        const val GAME_CHAT_LAST_CONV_ID = "game_chat_last_conv_id"
        const val GAME_CHAT_LAST_CONV_TYPE = "game_chat_last_conv_type"
    }

    /**
     * Jobs of the current selection; a later selectConv cancels them so results for an earlier
     * conversation cannot overwrite the new one.
     */
    private var mConvCollectJob: Job? = null
    private var mUserCollectJob: Job? = null
    private var mChannelMembersJob: Job? = null

    private val _selectConv = MutableLiveData<ConvUIModel?>(null)
    val selectConv: LiveData<ConvUIModel?> = _selectConv


    // 是否需要在群聊列表里定位到会话
    var needLocationList = true

    // 会话标题
    private val _convTitle = MutableLiveData<String?>(null)
    val convTitle: LiveData<String?> = _convTitle

    // 成员数量
    private val _memberCount = MutableLiveData<Int>(0)
    val memberCount: LiveData<Int> = _memberCount


    /**
     * 选择会话
     */

    fun selectConv(messageBean: ConvUIModel) {
        val currentConv = selectConv.value
        // Reselecting the same conversation only re-posts it when its flag was cleared, and skips
        // saving and reloading.
        if (currentConv != null && messageBean.areItemsTheSame(currentConv)) {
            if (!messageBean.selectConv) {
                messageBean.selectConv = true
                _selectConv.postValue(messageBean)
            }
            return
        }
        // Clears the previous model's flag so that only one list item stays marked as selected.
        currentConv?.selectConv = false
        messageBean.selectConv = true
        _selectConv.postValue(messageBean)
        saveLastGameChatConvKey(ConvUniqueKey(messageBean.conv_id, messageBean.conv_type))
        // Drop pending lookups of the previous conversation so they cannot post stale values.
        mUserCollectJob?.cancel()
        mChannelMembersJob?.cancel()
        // Resets the count, so single chats show 0 and a channel shows 0 until its member lookup
        // succeeds.
        _memberCount.postValue(0)

        if (messageBean.conv_type == LIMConvType.Single) {
            messageBean.conv_id.let {
                loadUserInfo(it.toString())
            }
        } else if (messageBean.conv_type == LIMConvType.Channel) {
            messageBean.conv_id.let {
                mChannelMembersJob = loadChannelMembers(it)
            }
        }
        mConvCollectJob?.cancel()

        mConvCollectJob = viewModelScope.launch(Dispatchers.IO) {
            LLTIMModuleLocator.get().imRepository.getConvFlow(ConvUniqueKey(messageBean.conv_id,messageBean.conv_type)).collectLatest {
                // Single chat titles come from loadUserInfo, so this flow sets the title only for
                // other types. It posts an empty string when the conversation is missing.
                if(it == null || it.conv_type != LIMConvType.Single.value) {
                    _convTitle.postValue(it?.name ?: "")
                }
            }
        }
    }

    private fun loadUserInfo(numberId: String) {
        mUserCollectJob?.cancel()
        mUserCollectJob = viewModelScope.launch(Dispatchers.IO) {
            // The conversation id serves as the user id for the cache lookup; a null result posts
            // a null title.
            _convTitle.postValue(OzoneLayer.userService.userCacheWithLimId.load(numberId)?.localizedName())
        }
    }

    private fun loadChannelMembers(convId: Long): Job {
        val loadJob = viewModelScope.launch(Dispatchers.IO) {
            // Only a successful lookup posts; a null member list counts as 0, and a failure leaves
            // the 0 set by selectConv.
            LLTIMModuleLocator.get().groupRepository.getChannelInfoAndMembers(convId).onSuccess {
                _memberCount.postValue(it?.size?:0)
            }
        }
        return loadJob
    }

    /**
     * The job is returned so the caller can wait for or cancel the mute change.
     */
    fun muteConversation(convUniqueKey: ConvUniqueKey,mute: Boolean): Job{
        val muteJob = viewModelScope.launch(Dispatchers.IO) {
            LLTIMModuleLocator.get().imRepository.setConvMute(convUniqueKey.convId, convUniqueKey.convType, mute)
        }
        return muteJob
    }

}

/**
 * A null key stores -1 for both id and type, which getLastGameChatConvKey reads back as no saved
 * conversation.
 */
fun saveLastGameChatConvKey(convUniqueKey: ConvUniqueKey?) {
    MMKV.defaultMMKV().putLong(
        GameChatViewModel.GAME_CHAT_LAST_CONV_ID,
        convUniqueKey?.convId ?: -1L
    )
    MMKV.defaultMMKV().putInt(GameChatViewModel.GAME_CHAT_LAST_CONV_TYPE,
        convUniqueKey?.convType?.value ?: -1)
}

fun getLastGameChatConvKey(): ConvUniqueKey? {
    val convId = MMKV.defaultMMKV().getLong(GameChatViewModel.GAME_CHAT_LAST_CONV_ID, -1L)
    val convType = MMKV.defaultMMKV().getInt(GameChatViewModel.GAME_CHAT_LAST_CONV_TYPE, -1)
    // If either value is missing or -1, it returns null; for example, a stored id 42 with a valid
    // type value gives ConvUniqueKey(42, parsed type).
    return if (convId == -1L || convType == -1) null else ConvUniqueKey(convId, LIMConvType.parseValue(convType))
}
