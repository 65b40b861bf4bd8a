/*
 * Turns a custom chat message into display data for the chat list. The message's custom text is
 * parsed once at construction, and every getter below reads that parsed value, returning an empty,
 * zero, false or null default when the message is not of the matching kind. For item
 * notifications, loadMsgData starts a background lookup of the user's display name and returns a
 * LiveData. That LiveData first holds the inherited text, then receives a styled string built by
 * makeItemNotifySpannable.
 */
package com.ll.avatar.imui.chat.list

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.utils.localizedName
import com.ll.avatar.ui.text.RoundBackgroundColorSpan
import com.ll.imlibrary.db.entity.CustomContent
import com.ll.imlibrary.db.entity.HomesteadInviteText
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.ItemNotifyText
import com.ll.imlibrary.db.entity.SquadInviteText
import com.ll.imlibrary.db.entity.SwitchGameText
import com.ll.imlibrary.db.entity.parseCustomMessageText

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageCustomUIModel(model: IMMsg) : MessageUIModel(model) {

    companion object {

        /**
         * Concatenates the notice name, the official-channel tag, a colon and the formatted "got
         * item" text into one SpannableString, then styles it with three spans. The span offsets
         * assume exactly this concatenation order, so changing the order of the parts means
         * recomputing every range.
         */
        fun makeItemNotifySpannable(
            context: Context,
            name: String,
            itemName: String,
            itemQuality: String?,
        ): CharSequence {

            val colon = context.getString(R.string.common_colon)

            val noticeStr = context.getString(R.string.team_npc_name_Woody)
            val offText = context.getString(R.string.officialchannel_tag)
            val str_get_str =
                context.getString(R.string.team_str_get_str, name, itemName)
            val notice = SpannableString("${noticeStr}${offText}$colon${str_get_str}")
            val colorWoodySpan = ForegroundColorSpan(
                context.getColor(com.ll.avatar.rn.R.color.m2_1)
            )

            // Colors only the leading notice name, covering the range from 0 to noticeStr.length.
            notice.setSpan(
                colorWoodySpan,
                0,
                noticeStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Draws a rounded badge behind the tag text, which starts right where the notice name
            // ends. Each size comes from a dimension resource, converted to float pixels.
            val offTextBgSpan = RoundBackgroundColorSpan(
                bgColor = context.getColor(com.ll.avatar.rn.R.color.c2),
                textColor = context.getColor(com.ll.avatar.rn.R.color.t2),
                textSize = context.resources.getDimensionPixelOffset(R.dimen.dp_11).toFloat(),
                margin = context.resources.getDimensionPixelOffset(R.dimen.dp_2).toFloat(),
                radius = context.resources.getDimensionPixelOffset(R.dimen.dp_1).toFloat(),
                paddingHorizontal = context.resources.getDimensionPixelOffset(com.chad.library.R.dimen.dp_4).toFloat(),
                paddingVertical = context.resources.getDimensionPixelOffset(R.dimen.dp_2).toFloat()
            )

            notice.setSpan(
                offTextBgSpan,
                noticeStr.length,
                noticeStr.length + offText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Picks the item color from the quality string. Any value other than S, SS, A, B or C,
            // including null, falls back to the D color.
            val colorType = when (itemQuality) {
                "S" -> {
                    context.getColor(R.color.item_color_S)
                }

                "SS" -> {
                    context.getColor(R.color.item_color_SS)
                }

                "A" -> {
                    context.getColor(R.color.item_color_A)
                }

                "B" -> {
                    context.getColor(R.color.item_color_B)
                }

                "C" -> {
                    context.getColor(R.color.item_color_C)
                }

                else -> {
                    context.getColor(R.color.item_color_D)
                }
            }

            val colorItemTypeSpan = ForegroundColorSpan(colorType)
            // Colors the final itemName.length + 2 characters of the notice. For example, a
            // 5-character item name colors the last 7 characters. This relies on the formatted
            // text ending with the item name.
            notice.setSpan(
                colorItemTypeSpan,
                notice.length - itemName.length - 2,
                notice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return notice
        }
    }

    /**
     * The message content is parsed once here. Every getter and loadInfo branches on the runtime
     * type of this value.
     */
    private val messageText = (model.content as? CustomContent)?.text.parseCustomMessageText()

    /**
     * The LiveData is seeded with the inherited text, so observers have a value before, or instead
     * of, the styled notice.
     */
    private val _systemMsgData = MutableLiveData<CharSequence>(text)

    /**
     * Each call launches a new load, but every call returns the same LiveData instance.
     */
    fun loadMsgData(context: Context, lifecycleOwner: LifecycleOwner): LiveData<CharSequence> {
        loadInfo(context, lifecycleOwner)

        return _systemMsgData
    }

    /**
     * Runs on the IO dispatcher inside the owner's lifecycleScope, so the work is cancelled when
     * the owner is destroyed. Only ItemNotifyText posts a new value; every other kind leaves the
     * seeded text in place.
     */
    private fun loadInfo(context: Context, lifecycleOwner: LifecycleOwner) = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO){

        when (messageText) {
            is ItemNotifyText -> {
                // The numeric ID as a string is the fallback name. It is kept if the cache has no
                // entry or the entry has no localized name.
                var userName = messageText.numberID.toString()

                OzoneLayer.userService.userCacheWithLimId.load(userName)?.apply {
                    userName = localizedName()?:userName
                }

                // postValue is used because this code runs off the main thread, where setValue is
                // not allowed.
                _systemMsgData.postValue(
                    makeItemNotifySpannable(
                        context,
                        userName,
                        itemName = messageText.itemName ?: "",
                        itemQuality = messageText.itemQuality,
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Only squad invites carry a game description; every other message kind returns an empty
     * string.
     */
    fun getGameDescription(): String {
        var gameDescription = ""
        if (messageText != null) {
            when (messageText) {
                is SquadInviteText -> gameDescription = messageText.gameDescription ?: ""
                else -> {}
            }
        }
        return gameDescription
    }

    /**
     * Both squad and homestead invites carry a game ID. A null field yields an empty string.
     */
    fun getGameID(): String {
        var gameID = ""
        if (messageText != null) {
            when (messageText) {
                is SquadInviteText -> gameID = messageText.gameID ?: ""
                is HomesteadInviteText -> gameID = messageText.gameID ?: ""
                else -> {}
            }
        }
        return gameID
    }

    /**
     * Both squad and homestead invites carry a game name; every other kind yields an empty string.
     */
    val gameName: String get() {
        var gameName = ""
        if (messageText != null) {
            when (messageText) {
                is SquadInviteText -> gameName = messageText.gameName ?: ""
                is HomesteadInviteText -> gameName = messageText.gameName ?: ""
                else -> {}
            }
        }
        return gameName
    }

    val gameIcon: String get() {
        var gameIcon = ""
        if (messageText != null) {
            when (messageText) {
                is SquadInviteText -> gameIcon = messageText.gameIcon ?: ""
                else -> {}
            }
        }
        return gameIcon
    }

    val squadID: String get() {
        var squadID = ""
        if (messageText != null) {
            when (messageText) {
                is SquadInviteText -> squadID = messageText.squadID ?: ""
                else -> {}
            }
        }
        return squadID
    }


    val squadName: String get() {
        var squadName = ""
        if (messageText != null) {
            when (messageText) {
                is SquadInviteText -> squadName = messageText.squadName ?: ""
                else -> {}
            }
        }
        return squadName
    }

    /**
     * Returns false unless the message is a squad invite, in which case it returns that invite's
     * player flag.
     */
    fun isPlayer(): Boolean {
        var isPlayer = false
        if (messageText != null) {
            when (messageText) {
                is SquadInviteText -> isPlayer = messageText.isPlayer
                else -> {}
            }
        }
        return isPlayer
    }

    val leaderBust: String get() {
        var leaderBust = ""
        if (messageText != null) {
            when (messageText) {
                is SquadInviteText -> leaderBust = messageText.leaderBust ?: ""
                else -> {}
            }
        }
        return leaderBust
    }

    /**
     * A switch-game message reports its leader ID and a homestead invite reports its number ID.
     * Anything else yields 0L, which callers cannot tell apart from a real ID of zero.
     */
    fun getNumberID(): Long {
        var numberID = 0L
        if (messageText != null) {
            when (messageText) {
                is SwitchGameText -> numberID = messageText.leaderId
                is HomesteadInviteText -> {
                    numberID = messageText.numberID
                }
                else -> {}
            }
        }
        return numberID
    }

    /**
     * Unlike the other getters, this returns null rather than an empty string when the message is
     * not a homestead invite.
     */
    fun getUserID(): String? {
        return if (messageText != null) {
            when (messageText) {
                is HomesteadInviteText -> {
                    messageText.userID
                }

                else -> null
            }
        } else {
            null
        }
    }
}
