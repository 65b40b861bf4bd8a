/*
 * Backs the text edit screen with the edited text as LiveData, a settable suspend action, and two
 * suspend checks against OzoneLayer services. checkIllegal maps the edit category to a scan
 * business type and accepts only a Pass suggestion, while checkDisplayIdValidation turns the pass
 * flag and reason into an IDError. A failed service call is logged and treated as a rejection, not
 * thrown.
 */
package com.ll.avatar.mobile.ui.textedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elvishew.xlog.XLog
import com.obvivia.kmpozonelayer.domain.common.api.ScanTextParams
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer

class TextEditViewModel : ViewModel() {

    // 关键词检测
    companion object {
        private const val SENSITIVE_WORD_NAME_DOMESTIC       = "avatar_newname_cn"
        private const val SENSITIVE_WORD_ID_DOMESTIC         = "avatar_customid_cn"
        private const val SENSITIVE_WORD_GROUP_DOMESTIC      = "chat_text_cn"
        private const val SENSITIVE_WORD_MEMO_NAME_DOMESTIC  = "avatar_UGCtext_cn"
        /**
         * MemoName and Profile share this value, so both are scanned under one business type.
         */
        private const val SENSITIVE_WORD_PROFILE_DOMESTIC    = "avatar_UGCtext_cn"
    }

    private val TAG = "TextEditViewModel"

    private val xlog = XLog.tag(TAG)

    val inputText = MutableLiveData("")

    /**
     * Starts null; whoever sets it supplies a suspend action that returns a Result<String>.
     */
    var doAction: (suspend (txt: String) -> Result<String>)? = null

    // 检查违禁词
    suspend fun checkIllegal(txt: String, special: TextEditFragment.SpecialCategory): Boolean {
        val keyword = when (special) {
            TextEditFragment.SpecialCategory.Simple -> SENSITIVE_WORD_NAME_DOMESTIC
            TextEditFragment.SpecialCategory.IDEdit -> SENSITIVE_WORD_ID_DOMESTIC
            TextEditFragment.SpecialCategory.GroupName -> SENSITIVE_WORD_GROUP_DOMESTIC
            TextEditFragment.SpecialCategory.MemoName -> SENSITIVE_WORD_MEMO_NAME_DOMESTIC
            TextEditFragment.SpecialCategory.Profile -> SENSITIVE_WORD_PROFILE_DOMESTIC
        }
        val ret = OzoneLayer.commonService.scanText(
            ScanTextParams(
                content = txt,
                biz_type = keyword
            )
        )
        if (!ret.isSuccess) {
            xlog.e("checkIllegal error:${ret.error}")
            return false
        }
        // A null result or suggestion is compared as an empty string, and anything not matching
        // Pass returns false.
        return when (ret.value?.suggestion ?: "") {
            ScanTextSuggestion.Pass.value -> true
            else -> false
        }
    }

    // 检查IDError
    suspend fun checkDisplayIdValidation(displayId: String): IDError {
        val ret = OzoneLayer.userService.validateDisplayId(displayId)
        if (!ret.isSuccess) {
            xlog.e("checkDisplayIdValidation error:${ret.error}")
            return IDError.Other
        }

        // A null result counts as not passed, and its reason, or an empty string if absent, is
        // handed to IDError.parseValue.
        val pass = ret.value?.pass ?: false
        return if (pass) IDError.OK else IDError.parseValue(ret.value?.reason ?: "")
    }
}
