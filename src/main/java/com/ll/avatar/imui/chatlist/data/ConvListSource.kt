/*
 * Supplies the chat list with conversation rows and handles taps and long presses on them. After
 * the IM module's state first reaches loaded, it collects the repository's conversation list on
 * IO. Each conversation is mapped to a ConvUIModel and the related user caches are warmed lazily.
 * Rooms that have no messages get their timestamp from a join time cache, and the finished list
 * goes into a state flow that dataFlow exposes. Long presses open a menu whose entries call
 * repository methods in the fragment's lifecycle scope and show a toast when the call fails.
 */
package com.ll.avatar.imui.chatlist.data

import android.graphics.Point
import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.localizedName
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.db.entity.parseCustomMessageText
import com.ll.imlibrary.model.LIMMsgContentType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.cache.FetchMode
import com.ll.avatar.imui.chatlist.cache.ChannelJoinTimeCache
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.rn.R as RnR
import com.ll.avatar.ui.menu.MenuFragment
import com.ll.avatar.ui.menu.MenuFragment.MenuBean
import com.ll.avatar.ui.utils.ToastUtils
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.IMState
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMSubType
import com.ll.imlibrary.utils.uids
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ConvListSource(
    private val coroutineScope: CoroutineScope,
) : UIListSource<ConvUIModel> {

    /**
     * Holds null until the first conversation list is built; dataFlow hands on only built lists,
     * so its consumers wait for the first.
     */
    private val mDataFlow = MutableStateFlow<List<ConvUIModel>?>(null)

    /**
     * Shares this source's scope and is used only to look up timestamps for rooms that have no
     * sender and no message time.
     */
    private val mChannelJoinTimeCache = ChannelJoinTimeCache(coroutineScope)

    /**
     * Set before observeConvList is started, so later state emissions at or above loaded never
     * start a second collector for this instance.
     */
    private var mConvLoad = false

    init {
        // This collection lasts as long as the given scope, so the check below runs on every state
        // emission, not just the first.
        coroutineScope.launch {
            LLTIMModuleLocator.get().stateFlow.collect { state ->
                //conv load 监听
                if (state >= IMState.STATE_LOADED && !mConvLoad) {
                    mConvLoad = true
                    observeConvList()
                }
            }
        }
    }

    /**
     * Same value that toConvUIModel puts into every model's sourceId.
     */
    override val id: Any
        get() = ConvUISource.Conv

    /**
     * Drops only the initial null. Because the backing flow is a StateFlow, new collectors get the
     * most recently built list right away.
     */
    override fun dataFlow(): Flow<List<ConvUIModel>> {
        return mDataFlow.filterNotNull()
    }

    override fun dataClicked(fragment: Fragment, data: ConvUIModel) {
        Log.d("=>>>",data.toString())
        if (data.sub_type != LIMSubType.Official) {
            if (data.conv_type == LIMConvType.Room) {
                // no special handling for rooms
            }
        }

        // The conversation id goes into the arguments as a string under convId, and the type goes
        // in as its int value under convType.
        fragment.findNavController().navigate(
            R.id.appChatFragment,
            Bundle().apply {
                putString("convId", data.conv_id.toString())
                putInt("convType", data.conv_type.value)
            },
            NavUtils.navOptions
        )
    }

    override fun dataLongClicked(fragment: Fragment, touchPoint: Point, data: ConvUIModel) {
        // Gives 50 ms of haptic feedback before the menu opens.
        DeviceUtils.vibrate(fragment.requireContext(), 50)
        val menuArrs = arrayListOf<MenuBean>()

        // The pin entry is always present, so the menu has one to three entries. Its label
        // reflects the current state, and both branches call pinAction, which sends the opposite
        // of data.pin.
        val pinBean = if (data.pin) {
            MenuBean(
                fragment.getString(RnR.string.svg_unpin),
                fragment.getString(R.string.chatlist_cancel_pin),
                { pinAction(fragment, data) }
            )
        } else {
            MenuBean(
                fragment.getString(RnR.string.svg_pin),
                fragment.getString(R.string.friendlist_top),
                { pinAction(fragment, data) }
            )
        }

        menuArrs.add(pinBean)

        // World and official channels get no mute entry. Every other conversation gets a toggle
        // that sends the opposite of data.mute.
        val muteBean = when {
            data.isWorldChannel || data.isOfficialChannel -> {
                null
            }

            data.mute -> {
                MenuBean(
                    fragment.getString(RnR.string.svg_alarmon),
                    fragment.getString(R.string.chatlist_cancel_mute),
                    {
                        muteAction(fragment, data)
                    }
                )
            }

            else -> {
                MenuBean(
                    fragment.getString(RnR.string.svg_alarmoff),
                    fragment.getString(R.string.friendlist_mute),
                    { muteAction(fragment, data) }
                )
            }
        }
        muteBean?.let {
            menuArrs.add(it)
        }

        // Branch order matters. Single conversations are offered hide even when kicked. Other
        // kicked conversations are offered snapshot deletion even if they are channels. Only
        // channels that are not kicked are offered leave, and rooms that are not kicked get no
        // entry. For example, a kicked Channel shows delete, not leave.
        val leaveBean = when {
            data.conv_type == LIMConvType.Single -> {
                MenuBean(
                    fragment.getString(RnR.string.svg_hide),
                    fragment.getString(R.string.chatlist_hide),
                    { hideAction(fragment, data) }
                )
            }
            //被提出房间后才能删除
            data.kicked -> {
                MenuBean(
                    fragment.getString(RnR.string.svg_delete),
                    fragment.getString(R.string.chat_delete),
                    { deleteSnapshotAction(fragment, data) }
                )
            }
            data.conv_type == LIMConvType.Channel -> {
                MenuBean(
                    fragment.getString(RnR.string.svg_delete),
                    fragment.getString(R.string.chatlist_leave),
                    { leaveAction(fragment, data) }
                )
            }
            else -> null
        }

        leaveBean?.let {
            menuArrs.add(leaveBean)
        }

        // The menu is placed at the raw touch coordinates that the caller passes in.
        MenuFragment(
            (touchPoint.x),
            touchPoint.y,
            menuArrs
        ).show(fragment.requireActivity().supportFragmentManager, "")
    }

    /**
     * Nothing local is changed here. The row reflects the new pin state only through whatever list
     * observeConvList publishes next. The job is tied to the fragment's lifecycle, so leaving the
     * screen cancels a pending call.
     */
    private fun pinAction(fragment: Fragment, convUIModel: ConvUIModel): Job {
        return fragment.lifecycleScope.launch {
            val status = LLTIMModuleLocator.get().imRepository.setConvPin(
                convUIModel.conv_id,
                convUIModel.conv_type,
                !convUIModel.pin
            )
            // Only a failed result shows a toast, and pinAction, muteAction, hideAction and
            // deleteSnapshotAction all use the same failure string.
            if (status.isFailure) {
                ToastUtils.fail(
                    fragment.requireContext(),
                    fragment.getString(R.string.chatsetting_set_remark_failed)
                )
            }
        }
    }

    private fun muteAction(fragment: Fragment, convUIModel: ConvUIModel): Job {
        return fragment.lifecycleScope.launch {
            val status = LLTIMModuleLocator.get().imRepository.setConvMute(
                convUIModel.conv_id,
                convUIModel.conv_type,
                !convUIModel.mute
            )
            if (status.isFailure) {
                ToastUtils.fail(
                    fragment.requireContext(),
                    fragment.getString(R.string.chatsetting_set_remark_failed)
                )
            }
        }
    }

    /**
     * Always passes true, since this menu only hides. Nothing here offers a way to unhide a
     * conversation.
     */
    private fun hideAction(fragment: Fragment, convUIModel: ConvUIModel): Job {
        return fragment.lifecycleScope.launch {
            val status = LLTIMModuleLocator.get().imRepository.setConvHide(
                convUIModel.conv_id,
                convUIModel.conv_type,
                true
            )

            if (status.isFailure) {
                ToastUtils.fail(
                    fragment.requireContext(),
                    fragment.getString(R.string.chatsetting_set_remark_failed)
                )
            }
        }
    }

    /**
     * Reached only from the delete entry, which is offered to kicked conversations that are not
     * single chats.
     */
    private fun deleteSnapshotAction(fragment: Fragment, convUIModel: ConvUIModel): Job {
        return fragment.lifecycleScope.launch {
            val status = LLTIMModuleLocator.get().imRepository.setConvSnapshotDeleted(
                convUIModel.conv_id,
                convUIModel.conv_type
            )
            if (status.isFailure) {
                ToastUtils.fail(
                    fragment.requireContext(),
                    fragment.getString(R.string.chatsetting_set_remark_failed)
                )
            }
        }
    }

    /**
     * The quit call happens only when the confirm button is pressed. Both buttons dismiss the
     * dialog first.
     */
    private fun leaveAction(fragment: Fragment, convUIModel: ConvUIModel) {
        DialogUtils.showCommonDialog(
            f = fragment,
            iconText = "😴",
            desc1 = fragment.getString(R.string.chatsetting_confirm_leave_group),
            buttonContent = fragment.getString(R.string.chatlist_leave),
            cancelContent = fragment.getString(RnR.string.common_cancel),
            onClickButton = {
                it.dismiss()
                realQuitGroup(fragment, convUIModel)
            },
            onClickCancel = {
                it.dismiss()
            }

        )
    }

    private fun realQuitGroup(fragment:  Fragment, convUIModel: ConvUIModel): Job {
        // Main.immediate keeps the toast on the main thread. A failed result shows its exception
        // message, or a generic warning when there is none. A thrown exception is only logged,
        // with no toast.
        return fragment.lifecycleScope.launch(Dispatchers.Main.immediate) {
            try {
                val res = LLTIMModuleLocator.get().groupRepository.quitGroup(convUIModel.conv_id, convUIModel.conv_type)
                if (!res.isSuccess) {
                    ToastUtils.fail(
                        fragment.requireContext(),
                        res.exceptionOrNull()?.message ?: fragment.getString(R.string.message_warning)
                    )
                }
            } catch (ex: Exception) {
                LoggerUtil.error("", "quitGroup >>> error!", ex)
            }
        }
    }

    /**
     * collectLatest cancels the work for an older list when a newer one arrives. This means a slow
     * join time lookup for a stale list never reaches mDataFlow.
     */
    private fun observeConvList() = coroutineScope.launch(Dispatchers.IO) {
        LLTIMModuleLocator.get().imRepository.convListFlow.collectLatest { convs ->
            //要请求加入时间的conv
            val needLoadConvs = ArrayMap<String, ConvUIModel>()
            // create UI model & Request
            val uiModalConvs = ArrayList<ConvUIModel>(convs.size).apply {
                for (conversation in convs) {
                    val convUIModel = conversation.toConvUIModel()

                    // In a single chat the conversation id is the other user's LIM id, so both
                    // their profile and their status are loaded. Other types load only the last
                    // sender's profile, and only when that id is positive.
                    if (conversation.conv_type == LIMConvType.Single.value) {
                        val otherLimId = conversation.conv_id.toString()
                        OzoneLayer.userService.userCacheWithLimId.load(
                            otherLimId,
                            FetchMode.LAZY
                        )
                        OzoneLayer.userService.userStatusCache.load(
                            otherLimId,
                            FetchMode.LAZY
                        )
                    } else {
                        if (conversation.last_sender_id > 0) {
                            OzoneLayer.userService.userCacheWithLimId.load(
                                conversation.last_sender_id.toString(),
                                FetchMode.LAZY
                            )
                        }
                    }
                    // An empty room has no sender and no timestamp, so it is queued by its id
                    // string for a join time lookup. A repeated id overwrites the earlier entry in
                    // the map.
                    if (conversation.conv_type == LIMConvType.Room.value &&
                        conversation.last_sender_id <= 0 && conversation.last_msg_ts <= 0
                    ) {
                        // 队伍列表，没有对话，需要拉取最后加入时间；
                        needLoadConvs[conversation.conv_id.toString()] = convUIModel
                    }

                    // Loads the profiles of every user id found in the notification data, if there
                    // is any.
                    conversation.ext_content?.noti_data?.let {
                        OzoneLayer.userService.userCacheWithLimId.loadAll(
                            it.uids(),
                            FetchMode.LAZY
                        )
                    }
                    add(convUIModel)
                }
            }

            // 检查是否有 群的最后一次见过时间
            if (needLoadConvs.isNotEmpty()) {
                //这里不用合并流了
                mChannelJoinTimeCache.loadAll(ArrayList(needLoadConvs.keys))
                    ?.forEach { (convId, lastActiveCache) ->
                        needLoadConvs[convId]?.let {
                            // Changes only this UI model, not the database. Rooms missing from the
                            // result, or all queued rooms when loadAll returns null, keep their
                            // original non-positive timestamp.
                            it.last_msg_ts = lastActiveCache.value //不修改数据库
                        }
                    }
            }

            // Emitted only after the join times are applied, so consumers never see a partly
            // filled list.
            mDataFlow.emit(uiModalConvs)
        }
    }
}

/**
 * Integer flags become true only when equal to 1. The avatar string is split on semicolons, so
 * "a.png;b.png" gives two entries and a null avatar gives an empty list. Custom text is parsed
 * only for Share messages, and sourceId and priority are the same fixed values for every
 * conversation.
 */
fun IMConversation.toConvUIModel(): ConvUIModel = ConvUIModel(
    conv_id = this.conv_id,
    conv_type = LIMConvType.parseValue(this.conv_type),
    sub_type = LIMSubType.parseValue(this.sub_type),
    name = this.localizedName(),
    avatar = this.avatar,
    last_msg_content_type = LIMMsgContentType.parseValue(this.last_msg_content_type),
    last_msg_content = this.last_msg_content,
    last_msg_id = this.last_msg_id,
    last_msg_index = this.last_msg_index,
    last_msg_ts = this.last_msg_ts,
    last_sender_id = this.last_sender_id,
    last_sender_name = this.last_sender_name,
    unread_count = this.unread_count,
    mute = this.mute == 1,
    pin = this.pinned == 1,
    kicked = this.kicked == 1,
    flags = this.flags,
    avatarList = this.avatar?.split(";") ?: listOf(),
    customMessageText = if (last_msg_content_type == LIMMsgContentType.Share.value) this.last_msg_content.parseCustomMessageText() else null,
    notificationData = ext_content?.noti_data,
    sourceId = ConvUISource.Conv,
    priority = PRIORITY_CONV
)
