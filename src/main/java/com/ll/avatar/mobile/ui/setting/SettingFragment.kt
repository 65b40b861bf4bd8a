/*
 * Builds the settings screen as Compose UI inside a fragment, with rows for account, privacy,
 * notifications, general settings, about and help, plus a logout button. onStart reads the system
 * notification permission and a per-user switch stored in MMKV into two Compose state fields, and
 * SettingMenu reads those fields, so changing them recomposes the notification row.
 * SettingMenuView observes the user, locale, update-notice and help red-dot data and passes them
 * down to SettingMenu. Each row calls a private goto method that navigates with the nav
 * controller, opens a system settings page or opens the customer service page. The notification
 * switch writes the same MMKV key that onStart reads and hands the push token, or an empty string,
 * to the current push receiver's handler.
 */
package com.ll.avatar.mobile.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.galnotra.sdk.LilithSDK
import com.galnotra.sdk.common.util.DeviceUtils
import com.obvivia.kmpozonelayer.domain.config.api.VersionUpdateInfo
import com.ll.apush.APush
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginType
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.LocaleHelper
import com.ll.avatar.mobile.utils.LocaleModel
import com.ll.avatar.mobile.utils.Utils
import com.ll.avatar.mobile.utils.VersionHelper
import com.ll.avatar.performance.DevModuleLocator
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.ButtonStyles
import com.ll.avatar.ui.compose.partyui.ButtonWith
import com.ll.avatar.ui.compose.partyui.ListCommonL4_1
import com.ll.avatar.ui.compose.partyui.ListCommonL4_4
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.utils.ToastUtils
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * Hosts the settings menu; the notification state lives in fields rather than inside the
 * composables, so onStart can update it from outside composition.
 */
class SettingFragment : Fragment() {

    /**
     * System-level notification permission; false until onStart runs, so the first frame shows the
     * permission row instead of the switch.
     */
    private var notificationEnabled by mutableStateOf(false)
    /**
     * User's in-app notification switch; defaults to true, which matches the default used when the
     * MMKV key is absent.
     */
    private var notificationOpen by mutableStateOf(true)

    /**
     * Returns a ComposeView instead of an inflated layout, so the whole screen is drawn by
     * SettingMenuView inside AvatarTheme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AvatarTheme {
                    SettingMenuView()
                }
            }
        }
    }

    /**
     * Runs each time the fragment becomes visible, including on return from the system
     * notification settings page, so a permission the user just granted takes effect without
     * recreating the view.
     */
    override fun onStart() {
        super.onStart()
        notificationEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        val userId = LoginModule.get().getCurrentUser()?.userID ?: ""
        val mmkv = MMKV.defaultMMKV()
        // The key is the constant, a colon and the user id, for example "notificationOpen:42" for
        // user 42, so each account keeps its own switch value.
        notificationOpen = mmkv.getBoolean(NOTIFICATION_OPEN + ":" + userId, true)
    }

    @Composable
    fun SettingMenuView() {
        // observeAsState without an initial value yields null until the first emission, which is
        // why SettingMenu takes nullable parameters; the help red dot alone starts as false.
        val user by LoginModule.get().getCurrentUserData().asLiveData().observeAsState()
        val locale by LocaleHelper.getCurrentLocaleData().observeAsState()
        val updateNotice by VersionHelper.appUpdateNoticeData.observeAsState()
        val helpRedDot by FlavorUtils.pspLiveData.observeAsState(initial = false)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            // Back pops this fragment off the navigation back stack rather than finishing the
            // activity.
            ComposeNavBar(
                title = getString(R.string.key_setting),
                onBack = {
                    findNavController().popBackStack()
                }
            )
            Spacer(modifier = Modifier
                .height(10.dp)
                .fillMaxWidth())
            // Passes the observed values into SettingMenu, so each new emission recomposes the
            // menu.
            SettingMenu(user, locale, updateNotice, helpRedDot)
        }
    }

    /**
     * settings menu
     */
    @Composable
    fun SettingMenu(
        user: User? = null,
        localeModel: LocaleModel? = null,
        updateNotice: VersionUpdateInfo? = null,
        showHelpRedDot: Boolean = false,
    ) {
        // Lays out three rounded groups (account, general, about), then the logout button and a
        // filler area that takes the remaining height.
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            /**
             * account safety
             */
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(color = colorResource(R.color.c1_1), shape = RoundedCornerShape(12.dp))
            ) {
                // my account
                if (LoginModule.get().getCurLoginType() != LoginType.LOGIN_EMAIL) {
                    // Only shown when the current login type is not email; email logins see only
                    // the privacy row in this group.
                    ListCommonL4_1(
                        modifier = Modifier.fillMaxWidth(),
                        title = stringResource(R.string.settings_account),
                    ) {
                        gotoMyAccount()
                    }
                }
                // privacy
                ListCommonL4_1(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.setting_privacy),
                ) {
                    gotoPrivacy()
                }
            }

            /**
             * general
             */
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .background(color = colorResource(R.color.c1_1), shape = RoundedCornerShape(12.dp))
            ) {
                // With notifications permitted, a switch is shown; toggling it stores the value
                // per user, then passes the stored push token to onNewToken when turned on or an
                // empty string when turned off, and finally updates notificationOpen so the switch
                // redraws. Without permission, the row opens the system settings instead.
                if (notificationEnabled) {
                    // message notification
                    ListCommonL4_4(
                        modifier = Modifier.fillMaxWidth(),
                        title = stringResource(R.string.settings_message_notification),
                        isChecked = notificationOpen,
                        onSwitch = { isChecked ->
                            val userId = LoginModule.get().getCurrentUser()?.userID ?: ""
                            val mmkv = MMKV.defaultMMKV()
                            // record user switch state
                            mmkv.putBoolean(NOTIFICATION_OPEN + ":" + userId, isChecked)

                            // send or cancel token registration
                            val currentReceiver = APush.currentReceiver()
                            currentReceiver?.eventHandler?.onNewToken(if (isChecked) currentReceiver.token else "", currentReceiver.pushMode)

                            notificationOpen = isChecked
                        },
                    )
                } else {
                    // notification permission
                    ListCommonL4_1(
                        modifier = Modifier.fillMaxWidth(),
                        title = stringResource(R.string.setting_notification_permission),
                    ) {
                        // After the user returns from the settings page, onStart re-checks the
                        // permission and may replace this row with the switch.
                        gotoNotificationSetting()
                    }
                }
                // general
                ListCommonL4_1(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.settings_general),
                ) {
                    // Same navigation pattern as gotoPrivacy, aimed at the general settings
                    // destination.
                    gotoGeneral()
                }
            }

            /**
             * about
             */
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .background(color = colorResource(R.color.c1_1), shape = RoundedCornerShape(12.dp))
            ) {
                // about, version
                ListCommonL4_1(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.settings_about),
                    subTitle = "${getString(R.string.settings_about_version)} ${Utils.getDisplayVersion()}",
                ) {
                    // The subtitle joins the version label and Utils.getDisplayVersion() with a
                    // space; tapping the row opens the version update screen.
                    gotoVersionUpdate()
                }
                // help
                Box(modifier = Modifier) {
                    // Wrapped in a Box so the red dot can be drawn on top of the row, aligned to
                    // its end.
                    ListCommonL4_1(
                        modifier = Modifier.fillMaxWidth(),
                        title = stringResource(R.string.common_help)
                    ) {
                        gotoHelp()
                    }

                    // red dot tip
                    if (showHelpRedDot) {
                        // Resolved here because colorResource is composable and cannot be called
                        // inside the Canvas draw lambda.
                        val redTipColor = colorResource(R.color.m4)
                        Canvas(modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 32.dp)
                            .width(6.dp)
                            .height(6.dp)
                        ) {
                            // Half the smaller side fills the 6dp by 6dp canvas, which gives a 3dp
                            // radius circle.
                            drawCircle(
                                color = redTipColor,
                                radius = this.size.minDimension / 2
                            )
                        }
                    }
                }
            }

            //  spacer
            Text(text = "", style = TextStyle(color = Color.White))
            /**
             * logout
             */
            val buttonStyle = ButtonStyles.b1().copy(
                backgroundColor = colorResource(R.color.t1),
                textColor = colorResource(R.color.c1_1),
                textStyle = PartyTextStyle.title2,
            )
            // The 36dp top padding separates the button from the groups above; tapping it goes
            // through logOut, which may show a toast instead of the dialog.
            ButtonWith(
                text = stringResource(R.string.settings_logout),
                paddingValues = PaddingValues(top = 36.dp),
                buttonStyle = buttonStyle,
            ) {
                logOut()
            }

            // long press on the empty area opens the dev tools
            Spacer(modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // fillMaxSize makes the whole empty area below the button a long-press target
                    // for the dev tools.
                    detectTapGestures(onLongPress = {
                        DevModuleLocator.get().openDevTools()
                    })
                })
        }
    }

    private fun gotoMyAccount() {
        // Delegates to FlavorUtils with the host activity.
        FlavorUtils.switchOrLinkAccount(requireActivity())
    }

    private fun gotoPrivacy() {
        // Privacy, general and version update all navigate with the same NavUtils.navOptions.
        findNavController().navigate(R.id.navigation_privacy_setting, null, NavUtils.navOptions)
    }

    // 打开应用通知设置页面
    private fun gotoNotificationSetting() {
        // 跳转到系统通知设置页面
        // 获取包名
        val packageName = requireContext().packageName
        // 创建意图
        val intent = Intent()
        // 判断手机系统版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0及以上
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // 将包名放入意图当中
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0 到 android 7.1
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // Before Android O there is no EXTRA_APP_PACKAGE, so the package and uid are passed
            // under these plain extra keys.
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", requireContext().applicationInfo.uid)
        } else {
            // 其他情况
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // 根据包名跳转到应用详情页面中
            intent.data = Uri.fromParts("package", packageName, null)
        }
        // 表明执行一个新的 Activity
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Launches the chosen system page; the result is picked up in onStart when the fragment is
        // shown again.
        startActivity(intent)
    }

    private fun gotoGeneral() {
        findNavController().navigate(R.id.navigation_general_setting, null, NavUtils.navOptions)
    }

    private fun gotoVersionUpdate() {
        // Like the privacy and general rows, this uses NavUtils.navOptions for the transition.
        findNavController().navigate(R.id.navigation_version_update, null, NavUtils.navOptions)
    }

    private fun gotoHelp() {
        // Builds a JSON object with the OS version, a fixed resource version string and the server
        // region, then passes it as a string to the SDK's customer service page.
        JSONObject().apply {
            put("os_version", DeviceUtils.getOSVersion())
            put("res_version", "0.43.0.254482")
            put("bbx_region", ReportBasicInfoHelper.serverRegion)
        }.also { json ->
            LilithSDK.getInstance().showCustomerServicePage(json.toString())
        }
    }

    /**
     * Called from the logout button; the email check comes first, so email users never see the
     * confirmation dialog.
     */
    @SingleClick
    private fun logOut() {
        // email
        if (LoginModule.get().getCurLoginType() == LoginType.LOGIN_EMAIL) {
            // Email logins only get a toast here and return early, so logout is not offered to
            // them from this screen.
            ToastUtils.normal(requireContext(), requireContext().getString(R.string.stay_tuned))
            return
        }
        // 展示退出确认弹窗
        val content = getString(R.string.settings_logout_confirm)
        val confirm = getString(R.string.settings_logout)
        val cancel = getString(R.string.common_cancel)
        // The dialog cannot be dismissed by tapping outside it; confirm dismisses it and then
        // calls logout(false), and cancel only dismisses it.
        DialogUtils.showCommonDialog(
            fm = this.childFragmentManager,
            iconText = "🕳️",
            title = content,
            buttonContent = confirm,
            cancelContent = cancel,
            onClickButton = {
                it.dismiss()
                LoginModule.get().logout(false)
            },
            onClickCancel = {
                it.dismiss()
            },
            outsideCancelable = false,
        )
    }

    companion object {
        /**
         * Prefix of the per-user MMKV key; onStart and the switch handler must build it the same
         * way to read and write the same value.
         */
        const val NOTIFICATION_OPEN = "notificationOpen"
    }
}
