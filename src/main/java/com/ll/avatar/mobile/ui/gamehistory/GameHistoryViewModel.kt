/*
 * Loads one game record and sends friend requests through the OzoneLayer user and friend services.
 * fetchSingleData works in viewModelScope on the IO dispatcher and publishes the wrapped record to
 * singleGameRecord, a StateFlow that starts at null. addFriend is a suspend call that turns the
 * service outcome into a Kotlin Result.
 */
package com.ll.avatar.mobile.ui.gamehistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.mobile.ui.userpage.gamerecord.GameRecordBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GameHistoryViewModel : ViewModel() {

    /**
     * Callers must assign these before use, since fetchSingleData reads recordId and reading an
     * unset lateinit property throws.
     */
    lateinit var userID: String
    lateinit var gameId: String
    lateinit var recordId: String

    private val TAG = GameHistoryViewModel::class.simpleName
    private val xlog = XLog.tag(TAG)
    private val _singleGameRecord = MutableStateFlow<GameRecordBean?>(null)
    val singleGameRecord: StateFlow<GameRecordBean?> = _singleGameRecord

    fun fetchSingleData() {
        viewModelScope.launch(Dispatchers.IO) {
            val userService = OzoneLayer.userService
            val result = userService.fetchGameRecord(recordId)
            if (result.isSuccess) {
                result?.value?.let {
                    // A successful fetch without a record leaves the flow untouched, so observers
                    // keep the previous value or null.
                    it.record?.let {
                        _singleGameRecord.value = GameRecordBean(it)
                    }
                }
            } else {
                xlog.e("fetchSingleData error:" + result?.error)
            }
        }
    }

    suspend fun addFriend(userId: String): Result<Unit> {
        val service = OzoneLayer.friendService
        val result = service.addFriend(userId)
        return if (result.isSuccess) {
            // A success carries no value because callers only need the outcome.
            Result.success(Unit)
        } else {
            xlog.e("addFriend error:" + result?.error)
            // The failure message is the error code as text, or the string "null" when the error
            // or its code is absent.
            Result.failure(Error(result.error?.errorCode.toString()))
        }
    }
}
