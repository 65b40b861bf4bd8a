/*
 * Keeps three in-memory lists as state flows (home users, friend slots and home messages) and
 * fills them from the OzoneLayer friend and user services. The first home or friend fetch loads
 * the list from the friend service. Later fetches reuse the stored user ids and refresh each entry
 * through fetchUserInfoListWithUid. Friend slots form a padded list where empty FriendAvatarUser
 * entries mark free places, which inCreaseFriend fills and deCreaseFriend clears. initialize waits
 * in the given scope until the home list first becomes non-empty, then passes its pids to the home
 * message subscription, while clean resets all three flows to empty lists.
 */
package com.ll.avatar.mobile.component.lua

import android.util.Log
import com.elvishew.xlog.XLog
import com.galnotra.avatar.unity.models.AvatarUser
import com.galnotra.avatar.unity.models.FriendAvatarUser
import com.galnotra.avatar.unity.models.HomeMessage
import com.galnotra.avatar.unity.models.UserWithMessage
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.models.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LuaRepoImpl(private val coroutineScope: CoroutineScope) : LuaRepository {

    private val TAG = "LuaRepoImpl"
    private val xLog = XLog.tag(TAG)


    /**
     * Backing mutable flows written only inside this class; callers see them through the read-only
     * StateFlow getters below.
     */
    private val _homeUsersFlow = MutableStateFlow<List<UserWithMessage>>(emptyList())
    private val _friendUsersFlow = MutableStateFlow<List<FriendAvatarUser>>(emptyList())
    private val _homeMessageFlow = MutableStateFlow<List<HomeMessage>>(emptyList())

    override val homeUsersFlow: StateFlow<List<UserWithMessage>>
        get() = _homeUsersFlow

    override val friendUsersFlow: StateFlow<List<FriendAvatarUser>>
        get() = _friendUsersFlow

    override val homeMessageFlow: StateFlow<List<HomeMessage>>
        get() = _homeMessageFlow

    /**
     * Looks up one user through the batch user-info call and wraps the first result; it yields
     * null when the call has no value or an empty list.
     */
    override suspend fun avatarUser(userId: String): AvatarUser? {
        return OzoneLayer.userService.fetchUserInfoListWithUid(listOf(userId)).value?.list?.firstOrNull()?.let {
            AvatarUser(User(it))
        }
    }

    override fun initialize() {
        coroutineScope.launch {
            // Suspends until the first non-empty home list is stored, so each initialize call
            // subscribes once, with the pids of that first list.
            _homeUsersFlow.first { it.isNotEmpty() }.let {
                startHomeMessageSubscribe(it.map { it.user.pid })
            }
        }
    }

    override fun clean() {
        // tryEmit on a MutableStateFlow always succeeds, so the reset applies without suspending.
        _homeUsersFlow.tryEmit(emptyList())
        _friendUsersFlow.tryEmit(emptyList())
        _homeMessageFlow.tryEmit(emptyList())
    }

    override suspend fun fetchHomeTabUsers(): List<UserWithMessage>? {
        xLog.d("fetchHomeTabUsers")


        // An empty stored list means a first load or a load after clean; otherwise the stored pids
        // are refreshed instead of refetching the home list.
        if (_homeUsersFlow.value.isEmpty()) {

            val homeUsers = mutableListOf<UserWithMessage>()
            val result = OzoneLayer.friendService.fetchHomeUserList()

            val users = result.value?.list
            if (users != null) {
                for (user in users) {
                    homeUsers.add(UserWithMessage(user))
                }
            }

            // The home tab shows at most 30 users
            val latest = homeUsers.subList(0, minOf(homeUsers.size, 30))

            // Each message pairs a user's pid with its squadName; for example, 45 fetched users
            // give 30 messages and a stored list of 30.
            emitHomeMessage(latest.map { HomeMessage(pid = it.user.pid, message = it.squadName) })
            _homeUsersFlow.tryEmit(latest)

            return latest
        }

        // updateHomeList returns null only when no pids are stored, and then nothing is emitted.
        return updateHomeList()?.also {
            emitHomeMessage(it.map { HomeMessage(pid = it.user.pid, message = it.squadName) })
            _homeUsersFlow.tryEmit(it)
        }
    }

    private suspend fun updateHomeList(): List<UserWithMessage>? {
        xLog.d("updateHomeList")
        val pids = _homeUsersFlow.value.map { it.user.pid }

        if (pids.isEmpty()) return null
        val result = OzoneLayer.userService.fetchUserInfoListWithUid(pids)
        // On a failed call or a missing or empty result, the stored list comes back unchanged, so
        // an error keeps the old entries rather than clearing them.
        if (!result.isSuccess || result.value == null) return _homeUsersFlow.value
        val users = result.value?.list

        if (users.isNullOrEmpty()) return _homeUsersFlow.value
        // The refreshed list follows the order the service returns, not the stored order.
        return users.map { UserWithMessage(it) }
    }

    override suspend fun fetchFriendTabUsers(): List<FriendAvatarUser>? {
        xLog.d("fetchFriendTabUsers")


        // Any non-empty stored list takes the refresh path, even one holding only placeholder
        // slots.
        if (_friendUsersFlow.value.isNotEmpty()) {
            return updateFriendList().also {
                _friendUsersFlow.tryEmit(it)
            }
        }


        val friendUsers = mutableListOf<FriendAvatarUser>()

        // The signed-in user, when present, takes the first slot ahead of the fetched friends.
        localUser()?.let { friendUsers.add(it) }
        // Nineteen friends plus the local user make up the 20 slots that fillFriendList pads to.
        val res = OzoneLayer.friendService.fetchFriendDetailList(limit = 19, offset = 0)
        res.value?.list?.let { list ->
            list.forEach { lilithFriend ->
                val avatarUser = AvatarUser(User(lilithFriend))
                friendUsers.add(FriendAvatarUser(avatarUser, lilithFriend.identity.icon_url))
            }

            return fillFriendList(friendUsers).also {
                _friendUsersFlow.tryEmit(it)
            }
        }
        // Reached when the friend service returns no list; the flow keeps its current value.
        return null
    }

    override fun reFetchFriendTabUsers() {
        xLog.d("reFetchFriendTabUsers")
        coroutineScope.launch {
            // Clearing first forces fetchFriendTabUsers into the full-load branch instead of the
            // refresh branch.
            _friendUsersFlow.emit(listOf())
            fetchFriendTabUsers()
        }
    }

    private suspend fun updateFriendList(): List<FriendAvatarUser> {
        xLog.d("updateFriendList")
        val friendUsers = _friendUsersFlow.value
        // Placeholder slots carry no user, so only filled slots contribute pids.
        val pids = friendUsers.mapNotNull { it.user?.pid }

        if (pids.isEmpty()) return friendUsers
        val result = OzoneLayer.userService.fetchUserInfoListWithUid(pids)
        if (!result.isSuccess || result.value == null) return friendUsers
        val users = result.value?.list

        if (users.isNullOrEmpty()) return friendUsers

        // Slot positions are kept: each filled slot is matched by pid, and users absent from the
        // response become placeholders. For example, 3 filled slots out of 20 with one pid missing
        // leave 2 filled slots in the same places.
        val userUpdated = friendUsers.mapIndexed { _, user ->
            if (user.isEmpty()) {
                FriendAvatarUser()
            } else {
                val lilithUser = users.find { it.identity.user_id == user.user?.pid }
                if (lilithUser != null) {
                    FriendAvatarUser(user = AvatarUser(User(lilithUser)), iconUrl = lilithUser.identity.icon_url)
                } else {
                    FriendAvatarUser()
                }
            }
        }

        return userUpdated.also {
            _friendUsersFlow.emit(it)
        }
    }


    private fun fillFriendList(friendUsers: List<FriendAvatarUser>): List<FriendAvatarUser> {
        val filledList = friendUsers.toMutableList()
        if (friendUsers.size > 20) {
            filledList.subList(0, 19)
        } else {
            // A list of up to 20 entries is padded with placeholders to 20; the local user plus 12
            // friends makes 13 entries, which gain 7 empty slots.
            val size = 20
            for (i in friendUsers.size until size) {
                filledList.add(FriendAvatarUser())
            }
        }
        return filledList
    }

    private fun localUser(): FriendAvatarUser? {
        // Gives null when no one is signed in, leaving the first slot to a friend.
        return LoginModule.get().currentUser?.let {
            FriendAvatarUser(
                user = AvatarUser(it)
            )
        }
    }

    override fun inCreaseFriend(userId: String) {
        Log.d(TAG, "inCreaseFriend: $userId")

        coroutineScope.launch {
            val friendUsers = _friendUsersFlow.value.toMutableList()
            val index = friendUsers.indexOfFirst { it.isEmpty() }
            // Checking for a free slot before the lookup skips the network call when the list is
            // already full.
            if (index == -1) return@launch
            val user = avatarUser(userId) ?: return@launch
            _friendUsersFlow.update { current ->
                val updated = current.toMutableList()
                // The slot is searched again because the list may change while avatarUser
                // suspends, and update reruns this lambda if another write races it.
                val slot = updated.indexOfFirst { it.isEmpty() }
                if (slot == -1) return@update current
                updated[slot] = FriendAvatarUser(user = user)
                updated
            }
        }
    }

    override fun deCreaseFriend(userId: String) {
        Log.d(TAG, "deCreaseFriend: $userId")
        coroutineScope.launch {
            val friendUsers = _friendUsersFlow.value.toMutableList()
            // Only the first slot holding that pid becomes a placeholder, which keeps the other
            // positions; an unknown id leaves the list untouched.
            val index = friendUsers.indexOfFirst { it.user?.pid == userId }
            if (index == -1) return@launch
            friendUsers[index] = FriendAvatarUser()
            _friendUsersFlow.emit(friendUsers)
        }
    }


    private fun emitHomeMessage(value: List<HomeMessage>) {
    }

    private fun startHomeMessageSubscribe(pids: List<String>) {
    }
}
