/*
 * Stores survey flags in the default MMKV store and uses them to decide whether survey prompts may
 * appear, then builds survey links and navigates to them. Every show check returns false outside
 * the oversea flavor. The set methods only ever write true, so a flag stays set once written.
 * gotoSurvey and showDialogSurvey write their flags before showing anything, so a taken survey or
 * a shown dialog is not offered again.
 */
package com.ll.avatar.mobile.utils

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.survey.SurveyDialogFragment
import com.tencent.mmkv.MMKV

class SurveyUtils {
    companion object {

        // 确定问卷是否可显示的几个要素：首页关闭、会话关闭、未去填写问卷
        fun showHomeSurveyFactor(): Boolean {
            val flag = MMKV.defaultMMKV().getBoolean("home_close_survey", false)
            // For example, on the oversea flavor with take_survey and home_close_survey both
            // unset, this returns true.
            return showSurveyFactor() && !flag
        }
        fun showConvSurveyFactor(): Boolean {
            val flag = MMKV.defaultMMKV().getBoolean("conv_close_survey", false)
            return showSurveyFactor() && !flag
        }
        fun showSurveyFactor(): Boolean {
            val flag = MMKV.defaultMMKV().getBoolean("take_survey", false)
            return if (FlavorUtils.isOversea()) !flag else false
        }

        // 是否可显示提前问卷
        fun showDialogSurveyFactor(): Boolean {
            val playGame = MMKV.defaultMMKV().getBoolean(PLAYED_GAME, false)
            val appear = MMKV.defaultMMKV().getBoolean("dialog_survey_appear", false)
            // The early dialog needs a played game and must not have appeared before.
            return if (FlavorUtils.isOversea()) playGame && !appear else false
        }

        fun setPlayedGameFlag() {
            // Same result as setPlayedGameStatus, but skips the write when the flag is already
            // set.
            val flag = MMKV.defaultMMKV().getBoolean(PLAYED_GAME, false)
            if (!flag) {
                MMKV.defaultMMKV().putBoolean(PLAYED_GAME, true)
            }
        }

        fun setHomeCloseSurveyFlag() {
            MMKV.defaultMMKV().putBoolean("home_close_survey", true)
        }
        fun setConvCloseSurveyFlag() {
            MMKV.defaultMMKV().putBoolean("conv_close_survey", true)
        }
        fun setDialogSurveyAppearFlag() {
            MMKV.defaultMMKV().putBoolean("dialog_survey_appear", true)
        }

        // 展示提前问卷
        fun showDialogSurvey(startFragment: Fragment) {
            // The appear flag is written before the dialog is shown, so the dialog is offered only
            // once.
            if (showDialogSurveyFactor()) {
                setDialogSurveyAppearFlag()
                SurveyDialogFragment.newInstance(startFragment).showNow(startFragment.childFragmentManager, "")
            }
        }

        // 去问卷页
        fun gotoSurvey(startFragment: Fragment, fromNormalEntrance: Boolean = true) {
            // Only the normal entrance marks the survey as taken; other entrances leave the home
            // and conversation prompts available.
            if (fromNormalEntrance) {
                MMKV.defaultMMKV().putBoolean("take_survey", true)
            }
            val bundle = bundleOf(
                "url" to getSurveyUrl(), "showTitle" to false
            )
            startFragment.findNavController().navigate(R.id.navigation_web_view, bundle, NavUtils.navOptions)
        }

        // 问卷链接地址
        fun getSurveyUrl(): String {
            var url = if (FlavorUtils.isPrdEnv()) {
                "https://survey.example/temporary/3fiqq6lmtf?value_url_key="
            } else {
                "http://survey-dev.example/temporary/rlqgcjinr3?value_url_key="
            }
            //  语言：en:英;  id:印尼;  zh_CN:中
            val langStr = when(LocaleHelper.getCurrentLocale().locale.language) {
                "en" -> "en"
                "in" -> "id"
                "zh" -> "zh_CN"
                else -> ""
            }
            // Appends the language code, then role_key as openID;userID. An unmatched language
            // appends nothing, and a null user is written as the text "null". For English, the URL
            // ends with value_url_key=en&role_key=<openID>;<userID>.
            url = url.plus(langStr) + "&role_key=" + getOpenID() + ";" + "${LoginModule.get().currentUser?.userID}"

            return url
        }

        fun getOpenID(): String {
            val sdkAppID = MainApplication.app.getResources().getString(R.string.lilith_sdk_app_id)
            // Joins the app id string resource with the user's numberID, or with an empty string
            // when there is no current user.
            return sdkAppID + "@lilith-" + (LoginModule.get().currentUser?.numberID ?: "")
        }
        // 智探封神 问卷调查
        const val PLAYED_GAME = "played_game"
        const val DETECTIVE_CLICK_SURVEY = "detective_click_survey"
        const val DETECTIVE_ADD_GROUP = "detective_add_group"
        // 游戏是否玩过，保存状态
        fun getPlayedGameStatus(): Boolean {
            return MMKV.defaultMMKV().getBoolean(PLAYED_GAME, false)
        }
        fun setPlayedGameStatus() {
            MMKV.defaultMMKV().putBoolean(PLAYED_GAME, true)
        }

        // 问卷部分点击状态
        fun getClickSurveyStatus(): Boolean {
            return MMKV.defaultMMKV().getBoolean(DETECTIVE_CLICK_SURVEY, false)
        }
        fun setClickSurveyStatus() {
            MMKV.defaultMMKV().putBoolean(DETECTIVE_CLICK_SURVEY, true)
        }


        // 加群状态
        fun getAddGroupStatus(): Boolean {
            return MMKV.defaultMMKV().getBoolean(DETECTIVE_ADD_GROUP, false)
        }
        fun setAddGroupStatus() {
            MMKV.defaultMMKV().putBoolean(DETECTIVE_ADD_GROUP, true)
        }


        // 智探封神问卷调查链接
        fun getDetectiveSurveyUrl(url: String): String {
           var surl = url
           // Appends the same role_key parameter as getSurveyUrl with a leading "&", so the given
           // url must already contain a query.
           surl += "&role_key=" + getOpenID() + ";" + "${LoginModule.get().currentUser?.userID}"
            return surl
        }
    }
}
