/*
 * Shows a settings screen that lists five permissions (camera, microphone, storage, phone state
 * and package installation), each marked allowed or not allowed. Tapping a row opens a system
 * settings screen where the user can change it. The grant flags are Compose state fields. onStart
 * recomputes them and the composables read them, so the list updates whenever the fragment starts
 * again, such as after returning from settings. The first four rows go through
 * gotoPermissionSetting, which tries a vendor screen for the detected ROM and falls back to the
 * standard app-details page. The install row uses gotoInstallSetting, which has its own fallback
 * to the same page.
 */
package com.ll.avatar.mobile.ui.setting

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.ListCommonL4_1

class PermissionSettingFragment : Fragment() {
    /**
     * Each flag is backed by mutableStateOf, so assigning it in onStart recomposes the rows that
     * read it; all five start false until onStart overwrites them.
     */
    private var cameraGranted by mutableStateOf(false)
    private var recordAudioGranted by mutableStateOf(false)
    private var storageGranted by mutableStateOf(false)
    private var readPhoneStateGranted by mutableStateOf(false)
    private var requestInstallPackageGranted by mutableStateOf(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // The view is built entirely in Compose, with no XML layout; AvatarTheme supplies the
        // MaterialTheme colors that PermissionSettingMenuView reads.
        return ComposeView(context).apply {
            setContent {
                AvatarTheme {
                    PermissionSettingMenuView()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, not just the first, so a change made in system settings
        // shows up when the user navigates back and the fragment restarts.
        cameraGranted = PermissionUtils.isGranted(Manifest.permission.CAMERA)
        recordAudioGranted = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)
        // Storage counts as allowed if either permission is held: for example, read granted and
        // write denied still gives true.
        storageGranted =
            PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) || PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        readPhoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)
        // canRequestPackageInstalls only exists from API 26 (O), so older devices are always shown
        // as allowed here.
        requestInstallPackageGranted =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requireContext().packageManager.canRequestPackageInstalls()
            } else {
                true
            }
    }

    /**
     * The state fields are read here, inside the composition, which is what makes this composable
     * recompose when onStart changes them; the values are then passed down as plain booleans.
     */
    @Composable
    fun PermissionSettingMenuView() {
        // 基础页面背景
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(
                        color = MaterialTheme.colors.background,
                    ),
        ) {
            // TopBar
            ComposeNavBar(
                title = getString(R.string.settings_privacy_permissions),
                onBack = {
                    findNavController().popBackStack()
                },
            )
            Spacer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(10.dp),
            )
            // Fragment Content
            PermissionSettingMenu(
                cameraGranted,
                recordAudioGranted,
                storageGranted,
                readPhoneStateGranted,
                requestInstallPackageGranted,
            )
        }
    }

    /**
     * Every row picks its subtitle from one boolean. The click lambdas call requireContext() at
     * tap time, when the fragment is attached.
     */
    @Composable
    fun PermissionSettingMenu(
        cameraGranted: Boolean,
        recordAudioGranted: Boolean,
        storageGranted: Boolean,
        readPhoneStateGranted: Boolean,
        requestInstallPackageGranted: Boolean,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Settings 设置 listItem menu
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(colorResource(id = R.color.c1_1), shape = RoundedCornerShape(12.dp)),
            ) {
                //  Permissions
                ListCommonL4_1(
                    modifier = Modifier.fillMaxWidth(),
                    itemName = stringResource(id = R.string.permissions_camera),
                    subTitleName =
                        if (cameraGranted) {
                            stringResource(id = R.string.permissions_allowed)
                        } else {
                            stringResource(
                                id = R.string.permissions_unallowed,
                            )
                        },
                ) {
                    // 跳到设置详情
                    gotoPermissionSetting(requireContext())
                }
                //  Permissions microphone
                ListCommonL4_1(
                    modifier = Modifier.fillMaxWidth(),
                    itemName = stringResource(id = R.string.permissions_microphone),
                    subTitleName =
                        if (recordAudioGranted) {
                            stringResource(id = R.string.permissions_allowed)
                        } else {
                            stringResource(
                                id = R.string.permissions_unallowed,
                            )
                        },
                ) {
                    // 跳到设置详情
                    gotoPermissionSetting(requireContext())
                }
                //  Permissions storage
                ListCommonL4_1(
                    modifier = Modifier.fillMaxWidth(),
                    itemName = stringResource(id = R.string.permissions_storage),
                    subTitleName =
                        if (storageGranted) {
                            stringResource(id = R.string.permissions_allowed)
                        } else {
                            stringResource(
                                id = R.string.permissions_unallowed,
                            )
                        },
                ) {
                    // 跳到设置详情
                    gotoPermissionSetting(requireContext())
                }
                //  Permissions phone
                ListCommonL4_1(
                    modifier = Modifier.fillMaxWidth(),
                    itemName = stringResource(id = R.string.permissions_device),
                    subTitleName =
                        if (readPhoneStateGranted) {
                            stringResource(id = R.string.permissions_allowed)
                        } else {
                            stringResource(
                                id = R.string.permissions_unallowed,
                            )
                        },
                ) {
                    // 跳到设置详情
                    gotoPermissionSetting(requireContext())
                }
                //  Permissions install
                ListCommonL4_1(
                    modifier = Modifier.fillMaxWidth(),
                    itemName = stringResource(id = R.string.permissions_installation),
                    subTitleName =
                        if (requestInstallPackageGranted) {
                            stringResource(id = R.string.permissions_allowed)
                        } else {
                            stringResource(
                                id = R.string.permissions_unallowed,
                            )
                        },
                ) {
                    // 跳到设置详情
                    gotoInstallSetting(requireContext())
                }
            }
        }
    }

    /**
     * Only one branch runs. The two RomUtils checks are tried in this order, and any other ROM
     * goes straight to the standard app-details page.
     */
    private fun gotoPermissionSetting(context: Context) {
        if (RomUtils.isXiaomi()) {
            gotoMiuiPermission(context)
        } else if (RomUtils.isHuawei()) {
            gotoHuaweiPermission(context)
        } else {
            gotoDefaultPermissionSetting(context)
        }
    }

    /**
     * 跳转到miui的权限管理页面
     */
    private fun gotoMiuiPermission(context: Context) {
        // An explicit component is set, so if that activity is missing, startActivity throws and
        // the catch falls back to the app-details page. Unlike the other helpers, no NEW_TASK flag
        // is added here.
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.component =
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
        // The target screen is told which app to edit through this package-name extra.
        intent.putExtra("extra_pkgname", context.packageName)
        try {
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            gotoDefaultPermissionSetting(context)
        }
    }

    /**
     * 跳转到华为的权限管理页面
     */
    private fun gotoHuaweiPermission(context: Context) {
        // This follows the same pattern as gotoMiuiPermission: explicit component, and on any
        // exception, fall back to gotoDefaultPermissionSetting.
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val comp =
                ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
            intent.component = comp
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            gotoDefaultPermissionSetting(context)
        }
    }

    /**
     * 跳转到系统的应用详情页面
     */
    private fun gotoDefaultPermissionSetting(context: Context) {
        // This is the final fallback for every other path. It has no try/catch, so an exception
        // from startActivity here propagates to the caller.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // This yields a URI of the form "package:<packageName>", which scopes the details page to
        // this app.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    /**
     * 跳转手机安装权限管理页面
     */
    private fun gotoInstallSetting(context: Context) {
        // Unlike the vendor helpers, this checks resolution up front instead of catching an
        // exception.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // From API 26 the per-app "install unknown apps" screen exists; older versions only offer
        // the general security settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android8.0
            // Data and action are both set on the same intent before it is resolved, so the
            // resolution check below covers the pair.
            intent.data = Uri.parse("package:" + requireContext().packageName) // 此处跳转到该应用所在系统设置页
            intent.action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
        } else { // 8.0以下
            intent.action = Settings.ACTION_SECURITY_SETTINGS
        }
        // resolveActivity returns null when no installed activity handles the intent, so the
        // app-details page is opened instead of risking ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            gotoDefaultPermissionSetting(context)
        }

    }
}
