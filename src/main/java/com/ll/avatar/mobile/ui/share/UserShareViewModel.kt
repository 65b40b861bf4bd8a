/*
 * Holds the share screen's data: it loads one user's profile into userInfoData, posts a 30-day
 * share link to shareLinkData, and sends an image card with optional text to chosen conversations.
 * Each call launches in viewModelScope, so its work stops when the ViewModel is cleared, and
 * results reach observers only through postValue.
 */
package com.ll.avatar.mobile.ui.share

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.elvishew.xlog.XLog
import com.obvivia.kmpozonelayer.timestampToRtc3339
import com.obvivia.kmpozonelayer.domain.common.api.CreateShareCodeParams
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.ImgSendData

import kotlinx.coroutines.launch

class UserShareViewModel : ViewModel() {

    private val TAG = "UserShareViewModel"

    private val xlog = XLog.tag(TAG)

    // 用户数据
    val userInfoData = MutableLiveData<User>()

    // 分享链接数据
    val shareLinkData = MutableLiveData<String?>()


    fun fetchUserInfo(userId: String) {
        viewModelScope.launch {
            // 查询最新数据
            val ret = OzoneLayer.userService.fetchUserInfoListWithUid(listOf(userId)
            )
            if (!ret.isSuccess) {
                xlog.e("fetchUserInfo error:${ret.error}")
                return@launch
            }
            // An empty or missing list posts nothing, just as a failed call does, so observers
            // keep the user they already have.
            val info = ret.value?.list?.firstOrNull() ?: return@launch
            userInfoData.postValue(User(info))
        }
    }

    fun sendCardMessage(targetConvs: List<ConvUniqueKey>, image: ImgSendData, msg: String) {
        val currentUser = LoginModule.get().getCurrentUser()
        // With no logged-in user, nothing is sent and no error is reported.
        if (currentUser != null){
            viewModelScope.launch {
                LLTIMModuleLocator.get().imRepository.buildSendChannel(currentUser.numberID.toLong(), currentUser.name ?: "", targetConvs).sendImage(image).let {
                    // The text is sent after the image, through the object sendImage returned, and
                    // an empty message is skipped.
                    if (msg.isNotEmpty()){
                        it.sendText(msg)
                    }
                }
            }
        }


    }

    fun createShareLink(jsonString: String) {
        viewModelScope.launch {
            // 获取短链接
            val expiredAt = TimeUtils.getMillisByNow(30L, TimeConstants.DAY)
            val isoTime = timestampToRtc3339(expiredAt)
            val ret = OzoneLayer.commonService.createShareCode(CreateShareCodeParams(jsonString, isoTime))
            if (!ret.isSuccess) {
                // Posting null tells observers that link creation failed, while a success with no
                // share_code posts nothing.
                shareLinkData.postValue(null)
                xlog.e("createShareLink error:${ret.error}")
                return@launch
            }
            val shareCode = ret.value?.share_code ?: return@launch
            // For share code abc, the link is the share host followed by /p_h5/share?c=abc.
            val shareLink = "${ServerUtils.getPartyShareHost()}/p_h5/share?c=$shareCode"
            shareLinkData.postValue(shareLink)
        }
    }


}
