/*
 * Holds the fixed mood list and the current mood selection, and saves the chosen mood to the user
 * profile. `fetchMoodList` publishes three built-in moods to `moodData`. `selectItem` toggles one
 * mood, clears the rest, publishes the result to the `selectItem` LiveData and tells `LuaModule`
 * about the change. `saveMood` later reads that LiveData to send the mood with a one-day expiry,
 * and refreshes the current user's info only when the update succeeds.
 */
package com.ll.avatar.mobile.ui.dressup.mood

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItem
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItemType
import com.ll.avatar.mobile.utils.RfcDateUtils
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.api.UpdateIdentity
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserInfoParams

class MoodViewModel : ViewModel() {
    private val TAG = "MoodViewModel"

    /**
     * Stays null until the posted list is applied on the main thread, so `selectItem` and
     * `moodItemById` do nothing or return null before then.
     */
    val moodData = MutableLiveData<List<ResourceItem>>()

    val selectItem = MutableLiveData<ResourceItem?>()

    suspend fun fetchMoodList() {
        val moods = listOf(
            ResourceItem(
                id = "Coffee",
                type = ResourceItemType.Mood,
                assetId = "mood",
                name = "咸鱼",
                localRes = R.drawable.coffee
            ),
            ResourceItem(
                id = "Charge",
                type = ResourceItemType.Mood,
                assetId = "mood",
                name = "贴贴",
                localRes = R.drawable.charge
            ),
            ResourceItem(
                id = "Disco",
                type = ResourceItemType.Mood,
                assetId = "mood",
                name = "不如尬舞",
                localRes = R.drawable.disco
            )
        )
        // Uses `postValue`, so it can be called off the main thread.
        moodData.postValue(moods)
    }


    fun selectItem(item: ResourceItem) {
        // Reads the state before the loop, because the loop may change the same object. For
        // example, if Charge is selected and Charge is tapped again, it becomes false; if Disco is
        // tapped instead, Charge is cleared and Disco becomes true.
        val selected = item.selected
        moodData.value?.forEach {
            if (it.id == item.id) {
                it.selected = !selected
            } else {
                it.selected = false
            }
        }
        // Reads the flag again after the loop, so it reflects the toggled state.
        if (item.selected) {
            selectItem.postValue(item)
        } else {
            selectItem.postValue(null)
        }

        // Passes the mood's id and its new state, so deselecting sends false for that id.
        LuaModule.get().changeMood(item.id, item.selected)
    }

    suspend fun saveMood(): Boolean {
        // The expiry is the current time plus 86,400,000 ms, which is 24 hours, formatted as an
        // RFC 3339 string.
        val expire = RfcDateUtils.timeStampToRfc3339(System.currentTimeMillis() + 24 * 3600 * 1000L) // shown for a day
        // Sends an empty mood id when nothing is selected.
        val identity = UpdateIdentity(mood = selectItem.value?.id ?: "", mood_expire = expire)
        val saved = OzoneLayer.userService.updateUserInfo(UpdateUserInfoParams(identity)).isSuccess()
        // Refreshes the cached user info only after the server accepts the update.
        if (saved) LoginModule.get().suspendUpdateCurrentUserInfo()
        return saved
    }


    /**
     * Returns null when the list has not been posted yet or when no mood has that id.
     */
    fun moodItemById(moodId: String): ResourceItem? {
        return moodData.value?.find { it.id == moodId }
    }
}
