/*
 * Turns three kinds of friend push messages from the subscription service into typed events on
 * shared flows. Calling initialize launches one collector per push topic in the given scope, and
 * each call launches three more. Each raw string goes to process, which decodes it into the
 * matching private push class, then either checks it against the current user or fetches the named
 * user's info before emitting. If decoding or the lookup fails, the error is logged and that
 * message is dropped.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class FriendSubscription(
    private val coroutineScope: CoroutineScope,
) {

    /**
     * text is both the topic name passed to subscript and, through the enum entry passed with each
     * message, what process uses to choose the decoder.
     */
    enum class FriendPushType(val text: String) {
        FRIEND_ADDED("friend_added"),
        FRIEND_DELETED("friend_deleted"),
        FRIEND_REQUEST_CREATED("friend_request_created"),
    }

    /**
     * ignoreUnknownKeys lets pushes carry fields beyond those in the private classes below, but a
     * missing required field still throws, and process catches that.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun initialize() {
        coroutineScope.launch {
            OzoneLayer.subscriptionService.subscript(FriendPushType.FRIEND_ADDED.text)
                .collect { msgStr ->
                    process(FriendPushType.FRIEND_ADDED, msgStr)
                }
        }
        coroutineScope.launch {
            OzoneLayer.subscriptionService.subscript(FriendPushType.FRIEND_DELETED.text)
                .collect { msgStr ->
                    process(FriendPushType.FRIEND_DELETED, msgStr)
                }
        }
        coroutineScope.launch {
            OzoneLayer.subscriptionService.subscript(FriendPushType.FRIEND_REQUEST_CREATED.text)
                .collect { msgStr ->
                    process(FriendPushType.FRIEND_REQUEST_CREATED, msgStr)
                }
        }
    }

    /**
     * These flows have no replay or buffer, so emit waits until every current subscriber takes the
     * value, and a value emitted while nothing collects is lost.
     */
    val addedFriendFlow = MutableSharedFlow<UserInfo>()
    /**
     * Holds the requester's info paired with the request time as decoded by
     * InstantTimestampSerializer.
     */
    val requestAddFriendFlow = MutableSharedFlow<Pair<UserInfo, Long>>()
    /**
     * Carries the operator_id of the push, sent only when the deleted id matches the current user.
     */
    val deletedFriendFlow = MutableSharedFlow<String>()

    private suspend fun process(friendPushType: FriendPushType, msg: String) {
        // An empty message is skipped before decoding.
        if (msg.isEmpty()) return
        try {
            when (friendPushType) {
                FriendPushType.FRIEND_ADDED -> {
                    val data = json.decodeFromString(AddPush.serializer(), msg)
                    val id = listOf(data.push.payload.added_friend_id)
                    // Fetches info for the one added id; only the first entry is emitted, and
                    // nothing is emitted if value is null or its list is empty.
                    val res = OzoneLayer.userService.fetchUserInfoListWithUid(id)
                    val list = res.value?.list
                    if (!list.isNullOrEmpty()) {
                        addedFriendFlow.emit(list[0])
                    }
                }

                FriendPushType.FRIEND_DELETED -> {
                    val data = json.decodeFromString(DeletedPush.serializer(), msg)
                    val current = OzoneLayer.userService.currentUser
                    // When currentUser is null, the left side is null, never equals a String id,
                    // and nothing is emitted.
                    if (current?.identity?.user_id == data.push.payload.deleted_friend_id) {
                        deletedFriendFlow.emit(data.push.payload.operator_id)
                    }
                }

                else -> {
                    // With three enum entries, this branch handles only FRIEND_REQUEST_CREATED.
                    val data = json.decodeFromString(CreatedPush.serializer(), msg)
                    val current = OzoneLayer.userService.currentUser
                    // A request is forwarded only when it is addressed to the current user, and
                    // the sender's info is then fetched as in the added case.
                    if (current?.identity?.user_id == data.push.payload.to_user_id) {
                        val id = listOf(data.push.payload.from_user_id)
                        val res = OzoneLayer.userService.fetchUserInfoListWithUid(id)
                        val list = res.value?.list
                        if (!list.isNullOrEmpty()) {
                            val payload = Pair(list[0], data.push.payload.friend_request_time)
                            requestAddFriendFlow.emit(payload)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catching here keeps the collector in initialize alive, so later messages on the same
            // topic are still processed.
            KotLog.e(TAG, "FriendSubscription", e)
        }
    }

    @Serializable
    private data class AddPush(
        val type: String,
        val push: AddPushData
    )

    @Serializable
    private data class AddPushData(
        val topic: String,
        val payload: AddPayload
    )

    @Serializable
    private data class AddPayload(val added_friend_id: String)

    @Serializable
    private data class DeletedPush(
        val type: String,
        val push: DeletedPushData
    )

    @Serializable
    private data class DeletedPushData(
        val topic: String,
        val payload: DeletedPayload
    )

    @Serializable
    private data class DeletedPayload(
        val deleted_friend_id: String,
        val operator_id: String
    )

    @Serializable
    private data class CreatedPush(
        val type: String,
        val push: CreatedPushData
    )

    @Serializable
    private data class CreatedPushData(
        val topic: String,
        val payload: CreatedPayload
    )

    @Serializable
    private data class CreatedPayload(
        val from_user_id: String,
        val to_user_id: String,
        @Serializable(InstantTimestampSerializer::class)
        val friend_request_time: Long,
    )

    /**
     * Falls back to a fixed string when simpleName is null.
     */
    internal val TAG = FriendSubscription::class.simpleName ?: "FriendSubscription"
}
