/*
 * Keeps two room lists for a game, play rooms and watch rooms, each merged from a friend half and
 * a stranger half fetched separately through OzoneLayer.squadService.getSquadList. Each loader
 * runs on the IO dispatcher, rebuilds its own map keyed by squadId from a successful response, and
 * publishes the map's values to its private LiveData on the main thread. The public
 * MediatorLiveData joins the two halves with friend rooms first. Four fetching flags stop a second
 * run of the same loader while one is active, and they also make the notify methods ignore updates
 * during a fetch. The notify methods patch or drop a single room between full fetches, and the
 * repeated loaders keep refreshing the lists.
 */
package com.ll.avatar.mobile.ui.partylist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.ll.avatar.aspectj.NetworkCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

class PartyListViewModel : ViewModel() {
    /**
     * Each flag guards one loader: it is set on entry, cleared after publishing, and cleared again
     * in finally, so it also resets when the response fails or throws.
     */
    private var fetchingPlayFriendRoom = false
    private var fetchingPlayStrangerRoom = false
    private var fetchingWatchFriendRoom = false
    private var fetchingWatchStrangerRoom = false
    /**
     * Passed as the third argument of every getSquadList call, so set it before loading for
     * results to match the wanted game.
     */
    var currentGameID = ""

    private val _friendPlayRooms = MutableLiveData<List<PLRoomBean>?>(null)
    /**
     * Keyed by squadId, so duplicate squads in one response collapse to one room. A later entry
     * replaces the earlier one but keeps its position, because mutableMapOf keeps insertion order.
     */
    private val friendPlayRoomMap =
        Collections.synchronizedMap(mutableMapOf<String, PLRoomBean>())
    private val _strangerPlayRooms = MutableLiveData<List<PLRoomBean>?>(null)
    private val strangerPlayRoomMap =
        Collections.synchronizedMap(mutableMapOf<String, PLRoomBean>())
    /**
     * Both sources start as null, and each change rebuilds the whole list by reading the other
     * half's current value. For example, 2 friend rooms and 3 stranger rooms give 5 rooms with the
     * friends first. A friend result that arrives before any stranger result gives just the friend
     * rooms.
     */
    val playRooms = MediatorLiveData<List<PLRoomBean>?>().apply {
        addSource(_friendPlayRooms) {
            val res = mutableListOf<PLRoomBean>()
            res.addAll(it ?: emptyList())
            res.addAll(_strangerPlayRooms.value ?: emptyList())
            value = res
        }
        addSource(_strangerPlayRooms) {
            val res = mutableListOf<PLRoomBean>()
            res.addAll(_friendPlayRooms.value ?: emptyList())
            res.addAll(it ?: emptyList())
            value = res
        }
    }

    private val _friendWatchRooms = MutableLiveData<List<PLRoomBean>?>(null)
    private val friendWatchRoomMap =
        Collections.synchronizedMap(mutableMapOf<String, PLRoomBean>())
    private val _strangerWatchRooms = MutableLiveData<List<PLRoomBean>?>(null)
    private val strangerWatchRoomMap =
        Collections.synchronizedMap(mutableMapOf<String, PLRoomBean>())
    val watchRooms = MediatorLiveData<List<PLRoomBean>?>().apply {
        addSource(_friendWatchRooms) {
            val res = mutableListOf<PLRoomBean>()
            res.addAll(it ?: emptyList())
            res.addAll(_strangerWatchRooms.value ?: emptyList())
            value = res
        }
        addSource(_strangerWatchRooms) {
            val res = mutableListOf<PLRoomBean>()
            res.addAll(_friendWatchRooms.value ?: emptyList())
            res.addAll(it ?: emptyList())
            value = res
        }
    }

    /**
     * Starts both play loaders without waiting; they run concurrently and each publishes its half
     * when done, so playRooms may update twice.
     */
    @NetworkCheck
    fun loadPlayRooms() {
        loadPlayFriendRooms()
        loadPlayStrangerRooms()
    }

    @NetworkCheck
    fun loadWatchRooms() {
        loadWatchFriendRooms()
        loadWatchStrangerRooms()
    }

    /**
     * Suspends the caller on IO and reloads play rooms every 5 seconds until the caller's
     * coroutine is cancelled. Because the loads are launched, a fetch still running makes the next
     * round's matching loader return at once.
     */
    suspend fun loadPlayRoomsRepeatedly() = withContext(Dispatchers.IO) {
        repeat(Int.MAX_VALUE) {
            loadPlayRooms()
            delay(5_000)
        }
    }

    private fun loadPlayFriendRooms(limit: Int = 20) {
        viewModelScope.launch(Dispatchers.IO) {
            if (fetchingPlayFriendRoom) return@launch
            fetchingPlayFriendRoom = true
            try {
                // Friend loaders pass true as the fourth argument and stranger loaders pass false.
                // Play loaders pass true, false as the last two arguments and watch loaders pass
                // false, true. The limit defaults to 20 for friends and 30 for strangers.
                val squadListResponse = OzoneLayer.squadService.getSquadList(
                    0,
                    limit,
                    currentGameID,
                    true,
                    true,
                    false
                )
                if (squadListResponse.isSuccess && squadListResponse.value != null) {
                    // The map is cleared only after a successful response, so a failed one leaves
                    // both the map and the published list as they were.
                    friendPlayRoomMap.clear()
                    squadListResponse.value?.list?.forEach { friend ->
                        PLRoomBean(friend, true).also {
                            friendPlayRoomMap[it.squadId] = it
                        }
                    }
                    // LiveData.value must be set on the main thread, hence the switch; copying the
                    // map's values gives observers a list that later map edits do not change.
                    withContext(Dispatchers.Main) {
                        _friendPlayRooms.value = friendPlayRoomMap.values.toMutableList()
                        fetchingPlayFriendRoom = false
                    }
                }
            } catch (e: Exception) {
                // a failed fetch keeps the current rooms
            } finally {
                fetchingPlayFriendRoom = false
            }
        }
    }

    private fun loadPlayStrangerRooms(limit: Int = 30) {
        viewModelScope.launch(Dispatchers.IO) {
            if (fetchingPlayStrangerRoom) return@launch
            fetchingPlayStrangerRoom = true
            try {
                val squadListResponse = OzoneLayer.squadService.getSquadList(
                    0,
                    limit,
                    currentGameID,
                    false,
                    true,
                    false
                )
                if (squadListResponse.isSuccess && squadListResponse.value != null) {
                    strangerPlayRoomMap.clear()
                    squadListResponse.value?.list?.forEach { stranger ->
                        PLRoomBean(stranger, false).also {
                            strangerPlayRoomMap[it.squadId] = it
                        }
                    }
                    withContext(Dispatchers.Main) {
                        _strangerPlayRooms.value = strangerPlayRoomMap.values.toMutableList()
                        fetchingPlayStrangerRoom = false
                    }
                }
            } catch (e: Exception) {
                // a failed fetch keeps the current rooms
            } finally {
                fetchingPlayStrangerRoom = false
            }
        }
    }

    /**
     * Returns the launched Job and only touches rooms already in the current play list. The entry
     * is replaced by the given room so its new state shows at once, and unless that state is
     * TEAM_STATUS_WAITING the room is dropped after delayTime milliseconds.
     */
    fun notifyPlayRoomInvalid(
        room: PLRoomBean,
        delayTime: Long = 5000L
    ) = viewModelScope.launch(Dispatchers.IO) {
        // Skipped while a play fetch runs, since that fetch clears and refills the maps and would
        // overwrite this change.
        if (fetchingPlayFriendRoom || fetchingPlayStrangerRoom) return@launch
        val map = if (room.friendInRoom) friendPlayRoomMap else strangerPlayRoomMap
        val data = if (room.friendInRoom) _friendPlayRooms else _strangerPlayRooms
        if (map[room.squadId] == null) return@launch
        map[room.squadId] = room
        // postValue is used because this coroutine runs on IO.
        data.postValue(map.values.toMutableList())
        if (room.squadState == SquadState.TEAM_STATUS_WAITING) return@launch
        delay(delayTime)
        // The removal is checked because a fetch during the delay may already have replaced the
        // map's contents; the list is reposted only if the room was still there.
        if (map.remove(room.squadId) != null) {
            data.postValue(map.values.toMutableList())
        }
        // Once the last room leaves both halves, a full reload is started instead of leaving the
        // list empty.
        if (friendPlayRoomMap.isEmpty() && strangerPlayRoomMap.isEmpty()) {
            loadPlayRooms()
        }
    }

    /**
     * Loads once right away, then checks every 10 seconds in viewModelScope, which ends when the
     * ViewModel is cleared. It reloads only while both watch maps are empty, so a non-empty watch
     * list is not refreshed here.
     */
    fun loadWatchRoomsRepeatedly() {
        loadWatchRooms()
        viewModelScope.launch(Dispatchers.IO) {
            repeat(Int.MAX_VALUE) {
                delay(10_000)
                if (friendWatchRoomMap.isEmpty() && strangerWatchRoomMap.isEmpty()) {
                    loadWatchRooms()
                }
            }
        }
    }

    /**
     * Same steps as loadPlayFriendRooms, but fills the friend watch map and LiveData under its own
     * flag.
     */
    private fun loadWatchFriendRooms(limit: Int = 20) {
        viewModelScope.launch(Dispatchers.IO) {
            if (fetchingWatchFriendRoom) return@launch
            fetchingWatchFriendRoom = true
            try {
                val squadListResponse = OzoneLayer.squadService.getSquadList(
                    0,
                    limit,
                    currentGameID,
                    true,
                    false,
                    true
                )
                if (squadListResponse.isSuccess && squadListResponse.value != null) {
                    friendWatchRoomMap.clear()
                    squadListResponse.value?.list?.forEach { friend ->
                        PLRoomBean(friend, true).also {
                            friendWatchRoomMap[it.squadId] = it
                        }
                    }
                    withContext(Dispatchers.Main) {
                        _friendWatchRooms.value = friendWatchRoomMap.values.toMutableList()
                        fetchingWatchFriendRoom = false
                    }
                }
            } catch (e: Exception) {
                // a failed fetch keeps the current rooms
            } finally {
                fetchingWatchFriendRoom = false
            }
        }
    }

    private fun loadWatchStrangerRooms(limit: Int = 30) {
        viewModelScope.launch(Dispatchers.IO) {
            if (fetchingWatchStrangerRoom) return@launch
            fetchingWatchStrangerRoom = true
            try {
                val squadListResponse = OzoneLayer.squadService.getSquadList(
                    0,
                    limit,
                    currentGameID,
                    false,
                    false,
                    true
                )
                if (squadListResponse.isSuccess && squadListResponse.value != null) {
                    strangerWatchRoomMap.clear()
                    squadListResponse.value?.list?.forEach { stranger ->
                        PLRoomBean(stranger, false).also {
                            strangerWatchRoomMap[it.squadId] = it
                        }
                    }
                    withContext(Dispatchers.Main) {
                        _strangerWatchRooms.value = strangerWatchRoomMap.values.toMutableList()
                        fetchingWatchStrangerRoom = false
                    }
                }
            } catch (e: Exception) {
                // a failed fetch keeps the current rooms
            } finally {
                fetchingWatchStrangerRoom = false
            }
        }
    }

    /**
     * Works like notifyPlayRoomInvalid but only replaces the known room and reposts its half; it
     * never waits, removes the room or reloads.
     */
    fun notifyWatchRoomInvalid(
        room: PLRoomBean,
        delayTime: Long = 5000L
    ) = viewModelScope.launch(Dispatchers.IO) {
        if (fetchingWatchFriendRoom || fetchingWatchStrangerRoom) return@launch
        val map = if (room.friendInRoom) friendWatchRoomMap else strangerWatchRoomMap
        val data = if (room.friendInRoom) _friendWatchRooms else _strangerWatchRooms
        if (map[room.squadId] == null) return@launch
        map[room.squadId] = room
        data.postValue(map.values.toMutableList())
    }
}
