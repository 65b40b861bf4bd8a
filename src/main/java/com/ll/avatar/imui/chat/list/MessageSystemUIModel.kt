/*
 * Holds a system message's display text as LiveData. The value starts as the message's text and is
 * replaced once a name-resolved translation of its notify_data has loaded on the IO dispatcher.
 * loadMsgData starts that load in the owner's lifecycleScope and returns the LiveData at once, so
 * observers first see the initial text.
 */
package com.ll.avatar.imui.chat.list

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.imui.chatlist.data.loadTranslateWithName
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MessageSystemUIModel(model: IMMsg) : MessageUIModel(model) {
    private val _systemMsgData = MutableLiveData<String>(text)

    fun loadMsgData(context: Context, lifecycleOwner: LifecycleOwner): LiveData<String> {
        loadInfo(context, lifecycleOwner)
        return _systemMsgData
    }


    /**
     * Each call launches a new job. It stops without posting when notify_data is null, the
     * translation is null, or the result is blank, so the earlier value stays.
     */
    private fun loadInfo(
        context: Context,
        lifecycleOwner: LifecycleOwner,
    ): Job =
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            //获取用户名信息
            val data = model.notify_data?: return@launch
            val convUniqueKey = ConvUniqueKey(model.conv_id, LIMConvType.parseValue(model.conv_type))
            val text = loadTranslateWithName(context, convUniqueKey, data) ?: return@launch
            if (text.isNotBlank()) {
                _systemMsgData.postValue(text)
            }
        }
}
