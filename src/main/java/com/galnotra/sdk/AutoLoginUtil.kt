/*
 * Keeps per-app-id lists of up to ten accounts eligible for automatic login. It stores them as one
 * JSON map in the data store and builds the picker dialog, icons and nicknames from them. The map
 * is loaded once on first use. Each save or removal edits the current app's set and then rewrites
 * the whole map. doAutoLogin turns a stored user into login parameters and hands them to a login
 * strategy, returning 0 or an error code.
 */
package com.galnotra.sdk

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy
import com.galnotra.sdk.common.constant.Constants
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.common.util.LLog

object AutoLoginUtil {
    const val TAG = "AutoLoginUtil"
    /**
     * Data-store key under which the JSON map from app id to login records is persisted.
     */
    const val KEY_AUTO_LOGIN_USERS = "auto_login_users"
    const val KEY_AUTO_LOGIN_ENABLE = "auto_login_enable"

    /**
     * LinkedHashSet keeps insertion order, so the first element is the oldest save and the last
     * element the newest.
     */
    private val autoLoginUsersByAppId = HashMap<String, LinkedHashSet<LoginRecord>>()

    /**
     * This is the set last resolved for an app id. If the current app id has no entry, the
     * previous set (initially empty) is reused, and a later save stores that same set under the
     * current app id.
     */
    private var autoLoginUsers = LinkedHashSet<LoginRecord>()

    init {
        try {
            val autoLoginUsers = LilithDataStore.getString2(KEY_AUTO_LOGIN_USERS, "")
            // A missing or empty stored value leaves the map empty.
            if (autoLoginUsers != null && autoLoginUsers.isNotEmpty()) {
                // The TypeToken lets Gson rebuild the nested generic map and sets. Malformed JSON
                // throws before putAll, so the map stays empty and the error is only logged.
                autoLoginUsersByAppId.putAll(
                    Gson().fromJson(
                        autoLoginUsers,
                        object : TypeToken<HashMap<String, LinkedHashSet<LoginRecord>>>() {}.type
                    )
                )
            }
        } catch (e: Exception) {
            Log.d(TAG, "init: exception $e")
        }
    }

    /**
     * 查找用户是否存在与自动登录列表，若不存在则返回空
     */
    fun findAutoLoginUser(uid: Long?): LoginRecord? {
        if (uid == null) {
            return null
        }
        try {
            // Resolves the current app's set the same way getAutoLoginUsers does.
            if (autoLoginUsersByAppId[SDKRuntime.getInstance().appId] != null) {
                autoLoginUsers = autoLoginUsersByAppId[SDKRuntime.getInstance().appId]!!
            }
            val it = autoLoginUsers.iterator()
            while (it.hasNext()) {
                val user = it.next()
                // Matches on uid only; the first record with that uid is returned.
                if (user.uid == uid) {
                    return user
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * showAutoLoginDialog
     * activity 当前界面
     * title 弹出框的标题
     * showBack 由外部传入是否展示返回按钮
     * autoLoginDialogListener 弹出框操作的回调
     */
    fun showAutoLoginDialog(
        activity: Activity,
        title: String,
        showBack: Boolean,
        autoLoginDialogListener: AutoLoginDialogListener
    ): AutoLoginDialogBuilder? {
        return try {
            val autoLoginUsers = getAutoLoginUserList()
            // The dialog needs at least two eligible records. With zero or one, or on any
            // exception, the listener gets onDismiss and null is returned.
            if (autoLoginUsers.size > 1) {
                // The positive button goes through onSwitchAccountClicked and the negative button
                // through onNewLoginClicked, each with the record chosen in the dialog.
                AutoLoginDialogBuilder(activity, autoLoginUsers).setTitle(title).setCancelable(false).setShowBack(showBack)
                    .setPositiveButton(activity.getString(R.string.lilith_sdk_sp_uiless_switch_or_link_switch_content)) { loginRecord: LoginRecord? ->
                        onSwitchAccountClicked(
                            autoLoginDialogListener,
                            loginRecord
                        )
                    }.setNegativeButton(activity.getString(R.string.lilith_sdk_new_login)) { loginRecord: LoginRecord? ->
                        onNewLoginClicked(
                            autoLoginDialogListener,
                            loginRecord
                        )
                    }.show()
            } else {
                LLog.d(TAG, "showAutoLoginDialog: autoLoginUsers <= 1")
                autoLoginDialogListener.onDismiss()
                null
            }
        } catch (e: Exception) {
            LLog.d(TAG, "showAutoLoginDialog: fail $e")
            autoLoginDialogListener.onDismiss()
            null
        }
    }

    fun getAutoLoginUserList(): ArrayList<LoginRecord> {
        return try {
            val autoLoginRecords = ArrayList<LoginRecord>()
            for (u in getAutoLoginUsers()) {
                // Drops records with no login type and those of the auto, quick and Play Games
                // services login types.
                if (u.loginType != LoginType.TYPE_AUTO_LOGIN && u.loginType != LoginType.TYPE_QUICK_LOGIN && u.loginType != LoginType.TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN && u.loginType != null) {
                    autoLoginRecords.add(u)
                }
            }
            // Reversed so the newest save comes first. For example, saved order A, B, C is
            // returned as C, B, A.
            ArrayList(autoLoginRecords.reversed())
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    fun getLastAutoLoginUser(): LoginRecord? {
        // The newest saved record of any login type, or null when the set is empty.
        return getAutoLoginUsers().lastOrNull()
    }

    fun getLastLoginUser(): User? {
        try {
            val sp: SharedPreferences? =
                SDKRuntime.getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_LAST_ACCOUNT, Context.MODE_PRIVATE)
            // Only a stored last_login_ID leads to a database lookup. Otherwise, or if the lookup
            // or cast throws, the result is null.
            if (sp != null && sp.contains("last_login_ID")) {
                val id = sp.getLong("last_login_ID", 0)
                return (SDKRuntime.getInstance().getDBHelper(DatabaseCenter.MAIN_DB_ID) as AccountSQLiteHelper).getUser(id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getOtherLoginUser(): LoginRecord? {
        var record: LoginRecord? = null
        for (u in getAutoLoginUsers()) {
            if (u.loginType != LoginType.TYPE_AUTO_LOGIN && u.loginType != LoginType.TYPE_QUICK_LOGIN && u.loginType != LoginType.TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN && u.loginType != null) {
                // Overwritten on every match, so the result is the newest eligible record, the
                // same as the first element of getAutoLoginUserList, or null if none qualify.
                record = u
            }
        }
        return record
    }

    /**
     * 自动登录入口, 返回 0 表示已发起登录, 其余为错误码
     */
    fun doAutoLogin(
        user: User?,
        loginStrategy: BaseLoginStrategy?,
        userSessionId: Int,
        map: HashMap<String, String?>?
    ): Int {
        // A null user returns an error code without touching the strategy.
        if (user == null) {
            return 10020002
        }
        try {
            val loginInfo: HashMap<String, String?> = HashMap<String, String?>()
            // The !! on appToken means a null token throws here and ends in the catch, so the
            // method returns the final error code.
            loginInfo.putAll(
                hashMapOf(
                    "player_id" to (user.appUid).toString(),
                    "pass" to user.appToken!!,
                    "session_id" to (userSessionId).toString()
                )
            )

            // type and auth_type are left out of the bundle when the login type holds -1 for them.
            val bundle = Bundle().apply {
                user.loginType?.let {
                    if (it.loginType != -1) {
                        putString("type", "" + it.loginType)
                    }
                    if (it.authType != -1) {
                        putString("auth_type", "" + it.authType)
                    }
                }
                putString("user_name", user.name)
                putString("player_id", (user.appUid).toString())
                putString("session_id", (userSessionId).toString())
            }

            // Caller entries go in last, so they override player_id, pass or session_id when they
            // use the same key.
            if (map != null) {
                loginInfo.putAll(map)
            }
            // A null strategy returns its own error code only after both maps are built. 0 means
            // startLogin was called.
            return if (loginStrategy == null) {
                10020003
            } else {
                loginStrategy.setLoginInfo(loginInfo).startLogin(bundle)
                0
            }
        } catch (e: Exception) {
            LLog.reportErrorLog(TAG, "doAutoLogin: $e")
        }
        // Reached only when an exception was caught above.
        return 10020001
    }

    fun isAutoLoginEnabled(): Boolean {
        // Defaults to enabled when the flag was never written.
        return LilithDataStore.getBoolean2(KEY_AUTO_LOGIN_ENABLE, true)
    }

    fun enableAutoLogin() {
        LilithDataStore.putValue(KEY_AUTO_LOGIN_ENABLE, true)
    }

    fun disableAutoLogin() {
        LilithDataStore.putValue(KEY_AUTO_LOGIN_ENABLE, false)
    }

    fun updateAutoLoginNickname(uid: Long?, nickname: String?) {
        if (uid == null || nickname == null) {
            return
        }
        try {
            // findAutoLoginUser returns the instance held in the cached set, so the nickname is
            // changed on that record before saving rewrites the stored JSON.
            val autoLoginUser = findAutoLoginUser(uid)
            if (autoLoginUser != null) {
                autoLoginUser.account = nickname
                saveAutoLoginUser(autoLoginUser)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 新增保存自动登陆的用户信息,最多保留10条记录
     */
    fun saveAutoLoginUser(loginRecord: LoginRecord?) {
        if (loginRecord == null) {
            return
        }
        try {
            val autoLoginUsers = getAutoLoginUsers()
            // Removing first moves a record already present (by LoginRecord equality) to the
            // newest position instead of keeping its old place.
            autoLoginUsers.remove(loginRecord)
            //达到上限时删除最早的一条数据
            if (autoLoginUsers.size == 10) {
                autoLoginUsers.remove(autoLoginUsers.first())
            }
            autoLoginUsers.add(loginRecord)
            // Stores the set under the current app id and persists the entire map for every app.
            autoLoginUsersByAppId[SDKRuntime.getInstance().appId] = autoLoginUsers
            LilithDataStore.putValue(
                KEY_AUTO_LOGIN_USERS, Gson().toJson(
                    autoLoginUsersByAppId
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除自动登录的用户数据
     */
    fun removeAutoLoginUser(loginRecord: LoginRecord?) {
        if (loginRecord == null) {
            return
        }
        try {
            val autoLoginUsers = getAutoLoginUsers()
            // Unlike saving, removal needs no cap check and simply rewrites the map.
            autoLoginUsers.remove(loginRecord)
            autoLoginUsersByAppId[SDKRuntime.getInstance().appId] = autoLoginUsers
            LilithDataStore.putValue(
                KEY_AUTO_LOGIN_USERS, Gson().toJson(
                    autoLoginUsersByAppId
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getAutoLoginUsers(): LinkedHashSet<LoginRecord> {
        return try {
            // The returned set is the live cached instance, so callers that add or remove records
            // change the cache directly.
            if (autoLoginUsersByAppId[SDKRuntime.getInstance().appId] != null) {
                autoLoginUsers = autoLoginUsersByAppId[SDKRuntime.getInstance().appId]!!
            }
            autoLoginUsers
        } catch (e: Exception) {
            e.printStackTrace()
            // On error a fresh empty set is returned and not stored, so changes made to it are
            // lost.
            LinkedHashSet()
        }
    }

    fun getLoginNickName(context: Context?, nickNameTemp: String?, loginType: LoginType?): String {
        // Without a context, the given name is returned as is, or an empty string for null.
        if (context == null) {
            return nickNameTemp ?: ""
        }
        var nickName = ""
        // A null or blank name is replaced by a per-platform default string. Login types not
        // listed produce an empty string.
        if (nickNameTemp.isNullOrBlank()) {
            when (loginType) {
                LoginType.TYPE_QQ_LOGIN -> {
                    nickName = context.resources.getString(R.string.lilith_sdk_auto_login_qq_nick_name)
                }

                LoginType.TYPE_WECHAT_LOGIN -> {
                    nickName = context.resources.getString(R.string.lilith_sdk_auto_login_wechat_nick_name)
                }

                LoginType.TYPE_WEIBO_LOGIN -> {
                    nickName = context.resources.getString(R.string.lilith_sdk_auto_login_weibo_nick_name)
                }

                LoginType.TYPE_GOOGLE_LOGIN -> {
                    nickName = context.resources.getString(R.string.lilith_sdk_auto_login_google_nick_name)
                }

                LoginType.TYPE_FACEBOOK_LOGIN -> {
                    nickName = context.resources.getString(R.string.lilith_sdk_auto_login_facebook_nick_name)
                }

                LoginType.TYPE_STEAM_LOGIN -> {
                    nickName = context.resources.getString(R.string.lilith_sdk_auto_login_steam_nick_name)
                }

                LoginType.TYPE_TWITTER_LOGIN -> {
                    nickName = context.resources.getString(R.string.lilith_sdk_auto_login_twitter_nick_name)
                }

                LoginType.TYPE_TIKTOK_LOGIN -> {
                    nickName = context.resources.getString(R.string.lilith_sdk_auto_login_tiktok_nick_name)
                }

                else -> {}
            }
        } else {
            nickName = nickNameTemp
        }
        return nickName
    }

    fun setLoginTypeIcon(
        context: Context?,
        autoLoginIcon: ImageView?,
        autoLoginNick: TextView?,
        loginRecord: LoginRecord?
    ) {
        if (context == null || loginRecord == null) {
            return
        }
        var drawableRes: Int? = null
        // Login types not listed leave drawableRes null, so the icon view is not changed.
        when (loginRecord.loginType) {
            LoginType.TYPE_QQ_LOGIN -> {
                drawableRes = R.drawable.lilith_sdk_auto_login_qq
            }

            LoginType.TYPE_WECHAT_LOGIN -> {
                drawableRes = R.drawable.lilith_sdk_auto_login_wechat
            }

            LoginType.TYPE_WEIBO_LOGIN -> {
                drawableRes = R.drawable.lilith_sdk_auto_login_weibo
            }

            LoginType.TYPE_GOOGLE_LOGIN -> {
                drawableRes = R.drawable.lilith_sdk_sp_uiless_new_use_google
            }

            LoginType.TYPE_FACEBOOK_LOGIN -> {
                drawableRes = R.drawable.lilith_sdk_sp_uiless_new_use_facebook
            }

            LoginType.TYPE_STEAM_LOGIN -> {
                drawableRes = R.drawable.lilith_sdk_sp_uiless_icon_steam
            }

            LoginType.TYPE_TWITTER_LOGIN -> {
                drawableRes = R.drawable.lilith_sdk_sp_uiless_icon_twitter
            }

            LoginType.TYPE_TIKTOK_LOGIN -> {
                drawableRes = R.drawable.lilith_sdk_sp_uiless_new_use_tiktok
            }

            LoginType.TYPE_MOBILE_LOGIN -> {
                drawableRes = R.drawable.lilith_sdk_auto_login_mobile
            }

            LoginType.TYPE_EMAIL_LOGIN, LoginType.TYPE_LILITH_LOGIN -> {
                drawableRes = R.drawable.lilith_sdk_auto_login_email
            }

            else -> {}
        }
        if (autoLoginIcon != null && drawableRes != null) {
            autoLoginIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, drawableRes, null))
        }
        // The record's token field is the nickname source, so a blank token falls back to the
        // platform default name.
        autoLoginNick?.text = getLoginNickName(context, loginRecord.token, loginRecord.loginType)
    }

    fun clearLastLoginId(playerId: Long) {
        try {
            val sp: SharedPreferences? =
                SDKRuntime.getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_LAST_ACCOUNT, Context.MODE_PRIVATE)
            // Only when a last login id is stored is it removed and the database's last-login mark
            // for playerId cleared. playerId is not compared with the stored id.
            if (sp != null && sp.contains("last_login_ID")) {
                sp.edit().remove("last_login_ID").apply()
                val dbHelper = SDKRuntime.getInstance().getDBHelper(DatabaseCenter.MAIN_DB_ID) as AccountSQLiteHelper
                dbHelper.clearLastLogin(playerId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSwitchAccountClicked(listener: AutoLoginDialogListener, loginRecord: LoginRecord?) {
        // A null record, or one whose isEmpty() is true, falls back to a new login instead of an
        // automatic one.
        if (loginRecord == null || loginRecord.isEmpty()) {
            LLog.d(TAG, "showAutoLoginDialog: autoLoginUser nullOrEmpty")
            listener.onNewLoginSelected()
        } else {
            listener.onAutoLoginUserSelected(loginRecord)
        }
    }

    private fun onNewLoginClicked(listener: AutoLoginDialogListener, loginRecord: LoginRecord?) {
        // The chosen record is ignored; the negative button always means a new login.
        listener.onNewLoginSelected()
    }

    /**
     * onDismiss is called directly when no dialog is shown or building it fails.
     */
    interface AutoLoginDialogListener {
        fun onAutoLoginUserSelected(loginRecord: LoginRecord)

        fun onNewLoginSelected()

        fun onDismiss()
    }

}
