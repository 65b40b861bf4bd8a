/*
 * Holds the state and actions of one chat screen for the conversation key given at construction.
 * Sending, resending, revoking and paging each run as a coroutine in viewModelScope, mostly on IO.
 * Sends and resends take the current user's number ID and name from LoginModule and all of these
 * go through a lazily built IMRepository. Pulled pages and revoke results are posted to a lazily
 * built MessageUIConverter, and send and resend result flows are collected in async jobs kept in
 * mObserverJobs under a lock. The companion holds emoji data shared by every instance: a generated
 * emoji list, a recently used list stored in MMKV, and a channel of emotion actions.
 */
package com.ll.avatar.imui.chat

import android.net.Uri
import android.text.Editable
import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ll.avatar.imui.chat.component.MessageUIConverter
import com.ll.avatar.imui.chat.component.MessageUIOptions
import com.ll.avatar.imui.chat.component.localIndex2String
import com.ll.avatar.imui.chat.component.messageUIOptions
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.imlibrary.db.entity.SquadInviteText
import com.ll.imlibrary.IMMsgEvent
import com.ll.imlibrary.model.IMState
import com.ll.imlibrary.model.IMMessageStatus
import com.ll.imlibrary.model.ImgSendData
import com.ll.imlibrary.model.LIMSubType
import com.ll.imlibrary.model.MsgPullDirection
import com.ll.imlibrary.model.MsgPullParams
import com.ll.imlibrary.repository.IMRepository
import com.lzy.imagepicker.bean.ImageItem
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.LinkedList
import java.util.UUID
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * convUniqueKey scopes every pull, send, read sync and conversation load this instance makes;
 * isSquadChat defaults to false.
 */
class ChatViewModel(val convUniqueKey: ConvUniqueKey, internal val isSquadChat: Boolean = false) :
    ViewModel() {

    private val TAG = "ChatViewModel"

    internal var imConv: IMConversation? = null

    /**
     * Built on first access, not at construction. It shares viewModelScope, so its work ends when
     * this ViewModel is cleared. Its options come from a builder that MsgUIOptionsConfigurer fills
     * in with this instance.
     */
    internal val msgUIConverter by lazy {
        MessageUIConverter(
            convUniqueKey,
            viewModelScope,
            messageUIOptions(msgUIOptionsHandler(this))
        )
    }
    /**
     * Lazy, so the repository is only created when a load, send, revoke or report first needs it.
     */
    internal val imRepository: IMRepository by lazy {
        loadImRepository()
    }

    val isVoiceInputMode = MutableLiveData(false)
    val inputTextData = MutableLiveData<Editable?>(null)
    val keyboardHeightData = MutableLiveData<Int?>(null)
    val sendToScrollData = MutableLiveData<Boolean?>(null)

    /**
     * Writable backing field for subType; code outside this module only sees the read-only
     * LiveData.
     */
    internal val _subType = MutableLiveData<LIMSubType?>(null)
    val subType: LiveData<LIMSubType?> = _subType

    fun getImConv(): IMConversation? = imConv

    fun setImConv(imConv: IMConversation?) {
        this.imConv = imConv
    }

    internal var mIMLoaded = false

    init {
        // Runs for the life of viewModelScope. With collectLatest, a new IM state cancels the
        // handling of the previous state if it has not yet finished. stateCollector builds a fresh
        // IMStateCollector for each state.
        viewModelScope.launch(Dispatchers.IO) {
            LLTIMModuleLocator.get().stateFlow.collectLatest(
                stateCollector(this@ChatViewModel)
            )
        }
    }

    internal fun loadConv(): Job {
        // Each emitted conversation, including null, goes to a new ConversationLoader. A newer
        // emission cancels handling of the older one. Each call starts another collection, so
        // callers should not call this twice for the same screen.
        return viewModelScope.launch(Dispatchers.IO) {
            imRepository.getConvFlow(convUniqueKey).collectLatest(
                loadConvCollector(this@ChatViewModel)
            )
        }
    }

    internal fun loadMsgPageList(
        direction: MsgPullDirection = MsgPullDirection.History,
        startMsgKey: MsgUniqueKey? = null
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            LoggerUtil.debug(
                TAG,
                "loadMsgList >>> startMsgKey=${startMsgKey?.localIndex2String()}, direction=${direction}"
            )
            // A null startMsgKey leaves the start point to the repository. The same null check
            // becomes the converter's third argument, which is true only for this case.
            val params = MsgPullParams(convUniqueKey, direction, startMsgKey)
            val result = imRepository.pullMsgList(params)
            // On failure nothing is posted to the converter, so the list keeps its current content
            // and only a log line remains.
            if (result.isFailure) {
                LoggerUtil.error(TAG, "loadMsgList >>> fail!", result.exceptionOrNull())
                return@launch
            }
            val pullResult =
                MessageUIConverter.MsgPullResult(
                    result.getOrDefault(emptyList()),
                    direction,
                    startMsgKey == null
                )
            msgUIConverter.postMsgAction(pullResult)
        }
    }

    internal fun startMsgEventCollect(): Job {
        // Runs on Default rather than IO. The global message event flow is narrowed by
        // ConvFilteredFlow with this ViewModel before MsgEventCollector receives the events.
        return viewModelScope.launch(Dispatchers.Default) {
            LLTIMModuleLocator.get().msgEventFlow.filterMsgEvents(this@ChatViewModel)
                .collect(msgEventCollector(this@ChatViewModel))
        }
    }

    /**
     * Clears the unread count and marks the last valid message as read
     */
    fun syncLastReadMsgId(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val lastMsgId = msgUIConverter.getConvLastValidMsgId()
            LoggerUtil.info(TAG, "syncLastReadMsgId >>> lastMsgId=$lastMsgId")
            // An id of 0 or below means the converter found no valid message, so the repository is
            // not called and the unread count stays as it is.
            if (lastMsgId > 0L) {
                imRepository.cleanUnreadAndMarkLastRead(convUniqueKey, lastMsgId)
            }
        }
    }

    fun sendText(content: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            LoggerUtil.debug(TAG, "sendText >>> Start. content=$content")
            // With no logged-in user the id falls back to 0 and the guard below returns before
            // anything is sent. sendImages, sendVoice, sendSquadInvite and resendMessage repeat
            // this same check.
            val roleId = LoginModule.get().currentUser?.numberID?.toLong() ?: 0
            val roleName = LoginModule.get().currentUser?.name ?: ""
            if (roleId <= 0L) {
                LoggerUtil.error(TAG, "sendText >>> error! roleId invalid")
                return@launch
            }
            // A new send channel is built per call, addressed only to this conversation's key.
            val channel =
                imRepository.buildSendChannel(roleId, roleName, listOf(convUniqueKey))
            channel.sendText(content)
        }
    }

    fun sendImages(items: List<ImageItem>): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            LoggerUtil.debug(TAG, "sendImages >>> Start.items=${items.size} ")
            val roleId = LoginModule.get().currentUser?.numberID?.toLong() ?: 0
            val roleName = LoginModule.get().currentUser?.name ?: ""
            if (roleId <= 0L) {
                LoggerUtil.error(TAG, "sendImages >>> error! roleId invalid")
                return@launch
            }
            // A blank or null mime type falls back to "jpg"; uri and size pass through unchanged.
            val sendData = items.map {
                ImgSendData(
                    it.uri,
                    it.width,
                    it.height,
                    if (it.mimeType.isNullOrBlank()) "jpg" else it.mimeType)
            }
            val channel =
                imRepository.buildSendChannel(roleId, roleName, listOf(convUniqueKey))
            // Images are handed to one channel in the order of the picker list, in this one
            // coroutine.
            for (sendDatum in sendData) {
                channel.sendImage(sendDatum)
            }
        }
    }

    fun sendVoice(filePath: String, duration: Long): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            LoggerUtil.debug(TAG, "sendVoice >>> Start. filePath=$filePath, duration=$duration")
            val roleId = LoginModule.get().currentUser?.numberID?.toLong() ?: 0
            val roleName = LoginModule.get().currentUser?.name ?: ""
            if (roleId <= 0L) {
                LoggerUtil.error(TAG, "sendVoice >>> error! roleId invalid")
                return@launch
            }
            // The local file path becomes a file Uri. The repository's result flow is not
            // collected here but registered through collectSendResult.
            val uri = Uri.fromFile(File(filePath))
            imRepository.sendVoiceMessage(
                convUniqueKey,
                roleId,
                roleName,
                uri,
                duration
            ).collectSendResult()
        }
    }

    /**
     * Unlike the other senders this suspends, so the caller resumes only after the send on IO
     * returns. An empty squadId is used when none is given, and shareTitle is passed as the
     * invite's squad name.
     */
    suspend fun sendSquadInvite(
        gameId: String,
        gameTitle: String,
        gameLogoURL: String,
        shareTitle: String,
        squadId: String = ""
    ) {
        withContext(Dispatchers.IO) {
            LoggerUtil.debug(
                TAG,
                "sendSquadInvite >>> Start. gameId=$gameId, gameTitle=$gameTitle," +
                        "gameLogoURL=$gameLogoURL,shareTitle=$shareTitle"
            )
            val roleId = LoginModule.get().currentUser?.numberID?.toLong() ?: 0
            val roleName = LoginModule.get().currentUser?.name ?: ""
            if (roleId <= 0L) {
                LoggerUtil.error(TAG, "sendGameShare >>> error! roleId invalid")
                return@withContext
            }
            val channel =
                imRepository.buildSendChannel(roleId, roleName, listOf(convUniqueKey))
            channel.sendCustomMessage(SquadInviteText(gameId, gameTitle, gameLogoURL, squadId, squadName = shareTitle))
        }
    }

    fun resendMessage(msgModel: MessageUIModel): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            LoggerUtil.debug(
                TAG,
                "resendMessage >>> Start. msgUniqueKey=${msgModel.uniqueKey}"
            )
            val roleId = LoginModule.get().currentUser?.numberID?.toLong() ?: 0
            val roleName = LoginModule.get().currentUser?.name ?: ""
            if (roleId <= 0L) {
                LoggerUtil.error(TAG, "sendGameShare >>> error! roleId invalid")
                return@launch
            }
            // Only a message whose msgId is 0 or below is resent. Any positive id is logged and
            // the call returns with no action.
            if (msgModel.msgId > 0) {
                LoggerUtil.error(
                    TAG,
                    "resendMessage >>> msgId invalid. msgId=${msgModel.msgId}, msgIndex=${msgModel.model.local_msg_index}"
                )
                return@launch
            }
            // The key is the message's local index, so two resends of the same message map to one
            // key while different messages never collide.
            val mergeKey = msgModel.model.local_msg_index.toString()
            // The job starts lazily, so it cannot begin collecting until it has been registered
            // under the lock below.
            val job = viewModelScope.async(Dispatchers.IO, start = CoroutineStart.LAZY) {
                val flow = imRepository.resendMessage(
                    convUniqueKey,
                    roleId,
                    roleName,
                    msgModel.uniqueKey
                )
                flow.resendJob(this@ChatViewModel, msgModel, mergeKey)
            }
            // ArrayMap is not thread-safe and is shared with collectSendResult, so every read and
            // write here holds the map's monitor. If the key is already present, a resend of this
            // message is in flight. The new lazy job is then cancelled before it ever ran.
            synchronized(mObserverJobs) {
                if (mObserverJobs.containsKey(mergeKey)) {
                    LoggerUtil.error(
                        TAG,
                        "resendMessage >>> msg is resending! msgIndex=${msgModel.model.local_msg_index}"
                    )
                    job.cancel()
                    return@launch
                }
                mObserverJobs[mergeKey] = job
            }
            // Started only after registration, outside the lock, so the lock is never held while
            // the repository works.
            job.start()
        }
    }

    suspend fun revokeMessage(
        msgUniqueKey: MsgUniqueKey,
        content: MessageContent? = null
    ): Result<IMMsg> {
        return withContext(Dispatchers.IO) {
            LoggerUtil.debug(
                TAG,
                "revokeMessage >>> Start. msgUniqueKey=$msgUniqueKey"
            )
            val result = imRepository.revokeMessage(msgUniqueKey)
            // On failure the original Result, with its exception, is returned untouched and the
            // converter is not told anything.
            val msg = result.getOrNull() ?: let {
                LoggerUtil.error(TAG, "revokeMessage error!", result.exceptionOrNull())
                return@withContext result
            }
            // A revoke that left the message Deleted removes it from the list. Otherwise the
            // caller's content, which may be null, replaces the message content before the
            // converter updates the row.
            if (msg.local_status == IMMessageStatus.Deleted) {
                msgUIConverter.postMsgAction(MessageUIConverter.MsgDelete(msg))
            } else {
                msg.content = content
                msgUIConverter.postMsgAction(MessageUIConverter.MsgUpdate(msg))
            }
            return@withContext result
        }
    }

    suspend fun reportMessage(msgUniqueKey: MsgUniqueKey): Result<String> {
        // Runs on the caller's dispatcher. The overload taking a MessageUIModel instead switches
        // to IO and goes through ReportMessageHandler.
        return imRepository.reportMessage(msgUniqueKey)
    }

    /*
     * Send message job to collect and merge while loaded on UI
     * */
    internal val mObserverJobs: ArrayMap<String, Job> = ArrayMap()

    internal fun Flow<IMMsg>.collectSendResult() {
        // A random key gives each send its own entry, so two sends of the same file never share a
        // job.
        val jobKey = UUID.randomUUID().toString()
        // Unlike resendMessage, this async starts at once rather than lazily.
        val job = viewModelScope.async(Dispatchers.IO) {
            this@collectSendResult.collectSendJob(this@ChatViewModel, jobKey)
        }
        synchronized(mObserverJobs) {
            mObserverJobs[jobKey] = job
        }
    }

    internal fun loadEmotionList(): LiveData<List<String>> {
        // The list lives in the companion, so it is generated at most once while it stays
        // non-empty, and later screens reuse it. The LiveData is returned at once and gets its
        // value later through postValue.
        val list = emojiListData.value
        if (list.isNullOrEmpty()) {
            viewModelScope.launch {
                emojiListData.postValue(generateEmojiList())
            }
        }
        return emojiListData
    }

    private val _recentlyEmojiData = MutableLiveData<List<String>?>()
    internal fun loadRecentlyEmotionList(): LiveData<List<String>?> {
        // Reloads from MMKV on every call, so the returned LiveData reflects the latest stored
        // order.
        viewModelScope.launch {
            val recentlyList = loadRecentlyEmojiList()
            _recentlyEmojiData.postValue(recentlyList)
        }
        return _recentlyEmojiData
    }

    internal fun refreshEmojiList() {
        // Reads MMKV on the calling thread and posts the result. Unlike loadRecentlyEmotionList,
        // it does not launch a coroutine.
        _recentlyEmojiData.postValue(loadRecentlyEmojiList())
    }

    internal fun getEmotionActionFlow() = emotionActionChannel.receiveAsFlow()

    /**
     * post event to receiver channel
     * */
    internal fun postEmotionAction(emotionAction: EmotionAction): Job {
        // The channel has no buffer, so send suspends until a collector of getEmotionActionFlow
        // takes the action. Launching here keeps the caller from suspending. receiveAsFlow hands
        // each action to only one collector.
        return viewModelScope.launch(Dispatchers.Main) {
            emotionActionChannel.send(emotionAction)
        }
    }

    suspend fun reportMessage(msg: MessageUIModel): Result<String> {
        return withContext(Dispatchers.IO) {
            reportMessageTask(msg, this@ChatViewModel)
        }
    }

    companion object {
        /**
         * Number of emoji columns per row; generateEmojiList also pads the list by it.
         */
        const val emotionSpanCount = 7

        var isInInfoPage = false
        /**
         * Upper bound on stored recent emojis; addEmotion2Recent trims the list to it.
         */
        private const val recentlyEmojiSize = 10
        private const val recentEmojiKey = "recently_used_emoji"

        private val emojiConfig by lazy { EmojiConfig() }

        internal val emojiListData = MutableLiveData<List<String>>()

        internal val emotionActionChannel = Channel<EmotionAction>()

        private fun loadRecentlyEmojiList(): MutableList<String>? {
            return try {
                // The stored value is one comma-joined string. A missing key or a read error both
                // give null, which callers treat as no recent emojis.
                val text = MMKV.defaultMMKV().decodeString(recentEmojiKey)
                if (text != null) {
                    return text.split(",").toMutableList()
                }
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        internal fun addEmotion2Recent(emotion: String) {
            try {
                var recentlyList = loadRecentlyEmojiList()
                // When a saved list exists, any earlier entry of this emotion is removed before it
                // is put back at the front. This keeps it from appearing twice and moves it to the
                // top. For example, [a, b, c] plus b gives [b, a, c].
                recentlyList = if (recentlyList.isNullOrEmpty()) {
                    LinkedList()
                } else {
                    recentlyList.remove(emotion)
                    recentlyList
                }

                recentlyList.add(0, emotion)

                // Keeps only the newest entries: an 11th addition drops the oldest, leaving 10.
                if (recentlyList.size > recentlyEmojiSize) {
                    recentlyList = recentlyList.subList(0, recentlyEmojiSize)
                }
                // The list always has at least the new emotion here, so reduce never sees an empty
                // list. It joins entries as "x,y,z" to match the split in loadRecentlyEmojiList.
                val text = recentlyList.reduce { acc, next -> "$acc,$next" }

                MMKV.defaultMMKV().encode(recentEmojiKey, text)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        internal fun generateEmojiList(): List<String> {
            val emotionList = LinkedList<String>()
            // Each pair is read as an inclusive range of code points. Every point in it is turned
            // into a one-emoji string, so a range from n to n+2 adds three entries.
            for (pair in emojiConfig) {
                for (i in pair.first..pair.second) {
                    val c = Character.toChars(i)
                    emotionList.add(String(c))
                }
            }
            // Add empty cell to last page.
            val remain = emotionList.size % emotionSpanCount
            // Two empty strings are appended only when the last row is missing exactly one cell or
            // is already full. With 7 columns, 13 entries give remain 6 and add 1, and 14 give
            // remain 0 and add 7. Both get two blanks, ending at 15 and 16. Any other remainder
            // adds none.
            val add = emotionSpanCount - remain
            if (add == 1 || add == emotionSpanCount) {
                for (i in 0 until 2) {
                    emotionList.add("")
                }
            }
            return emotionList
        }
    }

    private fun loadImRepository(): IMRepository = ImRepositoryProvider()

    /**
     * A new IMStateCollector is made for every state value, so it keeps no fields between states;
     * lasting state has to be kept on the ViewModel.
     */
    private fun stateCollector(viewModel: ChatViewModel): suspend (IMState) -> Unit =
        { IMStateCollector(viewModel).onState(it) }

    private fun loadConvCollector(viewModel: ChatViewModel): suspend (IMConversation?) -> Unit =
        { ConversationLoader(viewModel).onConversation(it) }

    private fun Flow<IMMsgEvent>.filterMsgEvents(viewModel: ChatViewModel): Flow<IMMsgEvent> =
        ConvFilteredFlow(this, viewModel)

    private fun msgEventCollector(viewModel: ChatViewModel) = MsgEventCollector(viewModel)

    /**
     * Hands the resend flow, the message and its map key to resendMessageJob, which collects it as
     * the lazy resend job.
     */
    private suspend fun Flow<IMMsg>.resendJob(viewModel: ChatViewModel, msgModel: MessageUIModel, observerId: String) =
        viewModel.resendMessageJob(this, msgModel, observerId)

    /**
     * The observer id is the UUID key under which the calling job sits in mObserverJobs.
     */
    private suspend fun Flow<IMMsg>.collectSendJob(viewModel: ChatViewModel, observerId: String) =
        SendResultCollector(this, viewModel, observerId).collect()

    private suspend fun reportMessageTask(msg: MessageUIModel, viewModel: ChatViewModel) =
        ReportMessageHandler(msg, viewModel).reportMessage()

    /**
     * Builds a new MsgUIOptionsConfigurer each time the builder is applied, passing it this
     * ViewModel.
     */
    private fun msgUIOptionsHandler(viewModel: ChatViewModel): (MessageUIOptions.Builder) -> Unit =
        { MsgUIOptionsConfigurer(viewModel)(it) }
}
