/*
 * Runs the splash screen's startup chain. It starts platform SDK initialisation, and once that
 * succeeds it picks a server, either from a preset or through the manual chooser, and waits for a
 * ToLoginData value in the shared SplashViewModel. It then runs device, network, update,
 * server-usability and notification checks before starting an SDK or email login. Control moves
 * mostly through observers: LiveData from the activity-scoped view model, and LoginModule flows
 * for SDK init state and login state, all collected on the view lifecycle. The fragment also shows
 * the retry, age-tips, login-failure and exit dialogs, and reports role info to the SDK.
 */
package com.ll.avatar.mobile.splash_new

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NotificationUtils
import com.elvishew.xlog.XLog
import com.galnotra.sdk.base.model.LLHConfiguration
import com.galnotra.sdk.base.model.RoleInfo
import com.galnotra.sdk.common.constant.AreaCodeType
import com.galnotra.sdk.common.constant.PublisherType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import com.obvivia.kmpozonelayer.infrastructure.log.KotLogConfig
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.RequestUtil
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.BuildConfig
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.DialogAgeTipsBinding
import com.ll.avatar.mobile.databinding.SplashPageFragmentBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginState
import com.ll.avatar.mobile.login_mgr.LoginType
import com.ll.avatar.mobile.login_mgr.ParkwayState
import com.ll.avatar.mobile.models.PrivacyInfo
import com.ll.avatar.mobile.splash.SplashViewModel
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.splash_new.server.AutoServerHelper
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.UpdateResult
import com.ll.avatar.mobile.utils.Utils
import com.ll.avatar.mobile.utils.VersionHelper
import com.ll.avatar.ui.demo.AlertDialogFragment
import com.ll.avatar.ui.demo.AlertDialogStyle
import com.ll.avatar.ui.utils.ToastUtils
import com.snakydesign.livedataextensions.first
import com.snakydesign.livedataextensions.skipUntil
import java.lang.ref.WeakReference
import kotlin.jvm.kotlin
import kotlin.reflect.full.functions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * doLogin casts requireActivity() to MainActivity, so the SDK login route needs this fragment to
 * be hosted by MainActivity. The internal members can be reached by SdkStateCollector, which is
 * given this fragment.
 */
class SplashPageFragment : Fragment() {

    companion object {
        internal val TAG: String = SplashPageFragment::class.java.simpleName
        fun newInstance(): SplashPageFragment = SplashPageFragment()
    }

    /**
     * Set when loginWithServerConfig applies a server config; loadEndTime is internal and is not
     * assigned anywhere in this class.
     */
    private var loadStartTime = 0L
    internal var loadEndTime = 0L

    private val xLog = XLog.tag(TAG)
    /**
     * Both bindings are inflated in onCreateView. ageBinding's root is not added to this
     * fragment's layout; it is handed to the age-tips dialog as its custom view.
     */
    private var binding: SplashPageFragmentBinding by AutoClearedValue()
    private var ageBinding: DialogAgeTipsBinding by AutoClearedValue()

    private var retryDialog: AlertDialogFragment? = null
    internal var ageDialog: AlertDialogFragment? = null

    /**
     * Keeps the kick-out dialog in preLogin to at most one showing per fragment instance, even if
     * preLogin runs again.
     */
    private var logoutDialogShowed = false

    /**
     * Scoped to the activity, so toLoginData, serverListData and the retry-dialog state outlive
     * this fragment and are shared with any fragment in the same activity that uses
     * activityViewModels.
     */
    internal val viewModel: SplashViewModel by activityViewModels()

    /**
     * The same code is used when launching notification settings and when matching the result in
     * onActivityResult.
     */
    private val requestNotificationCode = 1001

    /**
     * Set to true each time the age-tips dialog is shown; nothing in this class sets it back to
     * false.
     */
    internal val showAgeTipsFlow = MutableStateFlow(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SplashPageFragmentBinding.inflate(inflater, container, false)
        ageBinding = DialogAgeTipsBinding.inflate(inflater, container, false)
        // Paints the whole window background, so the colour also shows outside this fragment's own
        // views.
        activity?.window?.decorView?.background = ColorDrawable(ColorUtils.getColor(R.color.c1_1))

        // initPage registers the login-state and retry-dialog observers first. initSDKState then
        // starts collecting the SDK init state. initSDKConfig runs last, and it may set that state
        // to INIT_ING or show the retry dialog.
        initPage()
        initSDKState()
        initSDKConfig()
        // Joins five string resources into one line, separated by single spaces.
        binding.tvAdviceInfo.text = getString(R.string.loading_info_owner) + " " +
                getString(R.string.loading_info_operation) + " " +
                getString(R.string.loading_info_publisher) + " " +
                getString(R.string.loading_info_approval_number) + " " +
                getString(R.string.loading_info_publication_number)


        binding.btnAge.setOnClickListener { showAgeTipsDialog() }
        return binding.root
    }

    /**
     * Clearing toLoginData means the next splash instance starts with no chosen server, so
     * initLogin will run matchServer again.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.toLoginData.postValue(null)
    }

    /**
     * Used only on the non-oversea path of sdkInitSuccessAction. The oversea path goes straight to
     * initLogin and skips both the create report and the kick-out check in preLogin.
     */
    private fun initReportAndLogin() {
        initReportOnCreate()

        preLogin()
    }

    private fun initReportOnCreate() {
        WeakReference(this).get()?.let {
            FlavorUtils.getLilithSDK().reportOnCreate(it.activity)
        }
    }

    private fun initPage() {
        observeLoginState()
        viewModel.hideRetryDialog()
        // Each emission either rebuilds the retry dialog or removes it. Any earlier instance is
        // dismissed first, so retryDialog holds at most one dialog.
        viewModel.showRetryDialogData.observe(viewLifecycleOwner, { info ->
            if (info.show) {
                // Any exception from dismissing the old dialog is ignored, so building the new
                // dialog still goes ahead.
                try {
                    retryDialog?.dismiss()
                    retryDialog = null
                } catch (e: Exception) {
                }
                retryDialog = AlertDialogFragment(
                    getString(R.string.message_warning),
                    info.message,
                    confirmAction = {
                        lifecycleScope.launch {
                            try {
                                delay(500)
                                viewModel.toLoginData.postValue(null)
                                // Logging out sets INIT_NONE, which lets initSDKConfig start SDK
                                // init again, and brings the splash page back.
                                LoginModule.get().logout()
                            } catch (e: Exception) {
                                LoggerUtil.error(TAG, "${e.message}")
                            }
                        }
                    },
                    confirmText = getString(R.string.loadpage_retry),
                    cancelText = "",
                    alertDialogStyle = AlertDialogStyle.P2_1
                )
                retryDialog?.isCancelable = false
                // The dialog is shown only while the fragment is resumed. Otherwise it is built
                // and stored but never displayed, and a later emission replaces it.
                if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    retryDialog?.show(requireActivity().supportFragmentManager, "")
                }
            } else {
                try {
                    retryDialog?.dismiss()
                    retryDialog = null
                } catch (e: Exception) {
                }
            }
        })
        // Resets the create-role flag to false each time the page is initialised; tryEmit does not
        // suspend.
        LoginModule.get().createRoleFlow.tryEmit(false)
        LoggerUtil.info("SplashPageFragment", "createRoleFlow false")
    }

    private fun initSDKState() = viewLifecycleOwner.lifecycleScope.launch {
        // Every transition to INIT_SUCCEED runs sdkInitSuccessAction again, including after a
        // retry has reset the state to INIT_NONE.
        LoginModule.get().parkwayInitState.collect(SdkStateCollector(this@SplashPageFragment))
    }

    /**
     * Privacy consent is published as granted, and the Google ID is initialised, before any login
     * work starts. Oversea builds then go straight to initLogin. Other builds first report
     * creation and run preLogin's kick-out check.
     */
    internal suspend fun sdkInitSuccessAction() {
        AppManager.privacyFlow.emit(PrivacyInfo(true))
        context?.let {
            RequestUtil.initGoogleId(it)
        }

        if (FlavorUtils.isOversea()) {
            initLogin()
        } else {
            initReportAndLogin()

            //隐私检测
            if (BuildConfig.PRIVACY_CHECK) {
                try {
                    // Finds the privacy-check class by name and calls privacyCheckFinish on its
                    // nested Privacy object through Kotlin reflection. A missing nested class or
                    // function gives null and nothing is called. A missing outer class throws
                    // ClassNotFoundException, which is logged, so startup continues either way.
                    Class.forName("com.galnotra.lib.sentry.hook.LilithPrivacyCheck")
                        .kotlin.nestedClasses.firstOrNull { it.simpleName == "Privacy" }
                        ?.let { privacyClass ->
                            privacyClass.functions.firstOrNull { it.name == "privacyCheckFinish" }
                                ?.call(privacyClass.objectInstance)
                        }
                } catch (e: Exception) {
                    LoggerUtil.error(TAG, "e: $e")
                }
            }
        }
    }

    /**
     * 开始处理登录流程
     */
    private fun preLogin() {
        // A user who is already signed in skips server selection and login entirely.
        if (LoginModule.get().currentUser != null) {
            goToNextPage()
            return
        }

        // The kick-out dialog appears only when all four conditions hold. Its button is what calls
        // initLogin, so login waits until the user confirms.
        if (viewModel.toLoginData.value == null                           // 未选择过服务器
            && LoginModule.get().curLoginState == LoginState.STATE_LOGOUT // 处于登出状态
            && LoginModule.get().isKickOut                              // 踢人标志
            && !logoutDialogShowed                                        // 未显示过弹窗
        ) {
            DialogUtils.showCommonDialog(
                childFragmentManager,
                title = "\uD83D\uDD73\uFE0F",
                buttonContent = getString(R.string.common_confirm),
                desc1 = getString(R.string.device_login_nogame),
                onClickButton = { dialog ->
                    initLogin()
                    dialog.dismiss()
                }
            )
            logoutDialogShowed = true
        } else {
            initLogin()
        }
    }

    private fun initLogin() {
        // A server is picked only when none has been chosen yet; an existing toLoginData value
        // skips matchServer.
        if (viewModel.toLoginData.value == null) {
            matchServer()
        }

        // skipUntil followed by first passes only the first non-null ToLoginData, so this observer
        // calls startLoginAction once. For example, a value that is already set fires at once,
        // while a null value waits until one is posted, such as by loginWithServerConfig.
        viewModel.toLoginData.skipUntil { it != null }.first().observe(viewLifecycleOwner) {
            startLoginAction()
        }
    }

    private fun matchServer() {
        when {
            // The view model decides whether the manual chooser is needed; otherwise a preset
            // server config is looked up.
            viewModel.shouldShowChooseServer(requireContext()) -> {
                gotoChooseServer()
            }
            else -> {
                val serverConfig = AutoServerHelper.fromBuild("release", "release")
                // With no preset match, a failure toast is shown and the flow falls back to the
                // manual server chooser.
                if (serverConfig == null) {
                    context?.let {
                        ToastUtils.fail(
                            it, "未命中预设服务器，请手动选服"
                        )
                    }
                    gotoChooseServer()
                } else {
                    loginWithServerConfig(serverConfig)
                }
            }
        }
    }

    /**
     * Starts the server-list fetch, then navigates on the first serverListData emission. The
     * observer is tied to the view lifecycle, so it does not fire after the view is destroyed.
     */
    private fun gotoChooseServer() {
        viewModel.fetchServerListV2(requireContext())
        viewModel.serverListData.first().observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.chooseFavouriteServerFragment)
        }
    }

    /**
     * The config is stored in ServerUtils before it is posted, because startLoginAction,
     * initOzoneLayer and reportRoleInfo read ServerUtils.serverConfig rather than the posted
     * value.
     */
    private fun loginWithServerConfig(serverConfig: ServerConfig) {
        loadStartTime = System.currentTimeMillis()
        ServerUtils.serverConfig = serverConfig
        xLog.d("serverConfig: $serverConfig")
        viewModel.toLoginData.postValue(ToLoginData(LoginType.LOGIN_SDK, ServerUtils.serverConfig))
    }

    /**
     * HTTP logging is turned on only for non-production servers. Headers are set after setup,
     * built from the application-wide base header.
     */
    private fun initOzoneLayer() {
        OzoneLayer.setup(
            LayerOptions(
                ServerUtils.serverConfig, requireActivity().application, kotLogConfig = KotLogConfig.Builder(
                    OzoneLayerLogPrinter()
                ).httpLogging(!ServerUtils.serverConfig.isProdServer()).build()
            )
        )
        OzoneLayer.setHeaders(RequestUtil.getBaseHeader(MainApplication.app))
    }

    internal fun startLoginAction() {
        // An empty restSvr means the stored config cannot be used. The server list is fetched
        // again and this run of the login chain stops here.
        if (ServerUtils.serverConfig.restSvr.isEmpty()) {
            viewModel.fetchServerListV2(requireContext())
            return
        }
        // The layer must be set up before checkServerValid uses OzoneLayer.configService. The
        // engine config is launched in GlobalScope, so this method does not wait for it.
        initOzoneLayer()
        initEngineServerConfig()
        lifecycleScope.launch {
            viewModel.checkDeviceScore()
        }
        // Waits for the first non-null deviceScorePass. True continues to the suspend checks once
        // the fragment is started. False logs a funnel event and shows a non-cancelable dialog
        // whose only action quits the process.
        viewModel.deviceScorePass.skipUntil { it != null }.first().observe(viewLifecycleOwner) { pass ->
            if (pass!!) {
                lifecycleScope.launchWhenStarted {
                    startLoginActionSuspend()
                }
            } else {
                AvatarAnalytics.instance()
                    .onEvent("funnel", mapOf("action_type" to "low_end_device_interception"))
                val dialog = AlertDialogFragment(
                    content = getString(R.string.home_device_cannot_run_app),
                    confirmAction = {
                        XLog.d("exit")
                        FlavorUtils.getLilithSDK().quitMainProcess()
                    },
                    confirmText = getString(R.string.home_exit_app),
                    cancelText = ""
                )
                dialog.isCancelable = false
                dialog.show(requireActivity().supportFragmentManager, "")
            }
        }
    }

    /**
     * Runs the remaining checks in a fixed order, and each one stops the chain when it fails: CPU
     * ABI, network, app update, server usability and notification permission. doLogin runs only
     * after all of them pass.
     */
    private suspend fun startLoginActionSuspend() {
        if (!checkDeviceCpuType()) {
            val dialog = AlertDialogFragment(
                getString(R.string.message_warning),
                getString(R.string.common_fail_device_not_compatible),
                confirmAction = {
                    XLog.d("exit")
                    FlavorUtils.getLilithSDK().quitMainProcess()
                },
                cancelText = ""
            )
            dialog.show(requireActivity().supportFragmentManager, "")
            return
        }
        if (!Utils.checkNetwork(false)) {
            viewModel.showRetryDialog()
            return
        }

        setBottomTips(getString(R.string.loadpage_notice_checkupdate))
        // true means an update dialog is blocking. A failed check shows the retry dialog and
        // also returns true, so the chain stops.
        if (checkUpdate()) {
            return
        }

        if (!checkServerValid()) {
            AvatarAnalytics.instance()
                .onEvent("funnel", mapOf("action_type" to "service_suspension_show"))
            return
        }

        // Returns false while the notification dialog is showing. Both dialog actions lead back to
        // startLoginAction, which reruns every check from the beginning.
        if (!checkNotifications()) {
            return
        }

        doLogin()
    }

    /**
     * Chooses the login route from toLoginData.loginWith. An email entry missing its account or
     * password, or any other login type, falls through to the generic failure retry dialog.
     */
    private fun doLogin() {
        if (viewModel.toLoginData.value?.loginWith == LoginType.LOGIN_SDK) {
            LoginModule.get().loginBySdk(requireActivity() as MainActivity)
            return
        } else if (viewModel.toLoginData.value?.loginWith == LoginType.LOGIN_EMAIL) {
            val account = viewModel.toLoginData.value?.account
            val password = viewModel.toLoginData.value?.password
            if (account != null && password != null) {
                LoginModule.get().loginByEmail(account, password)
                return
            }
        }
        viewModel.showRetryDialog(getString(R.string.loadpage_loading_failed))
    }

    private fun observeLoginState() = viewLifecycleOwner.lifecycleScope.launch {
        // If handleLoginState suspends, a newer login state cancels the unfinished call, so only
        // the latest state is fully handled.
        LoginModule.get().loginStateFlow.collectLatest {
            handleLoginState(it)
        }
    }

    private fun checkDeviceCpuType(): Boolean {
        // Only the primary ABI, at index 0, is checked. For example, [armeabi-v7a, armeabi] fails,
        // while [arm64-v8a, armeabi-v7a] passes.
        val cpuType = Build.SUPPORTED_ABIS[0]
        if (cpuType.contains("armeabi-v7a")) {
            return false
        }
        return true
    }

    /**
     * Returns true when the chain must stop: either a successful check that needs an update, which
     * is also logged as a funnel event, or any non-success result, which shows the retry dialog.
     * Only Success with needUpdate false lets the chain continue.
     */
    private suspend fun checkUpdate(): Boolean {
        val updateResult = VersionHelper.checkAndShowUpdateDialog(requireActivity())
        if (updateResult is UpdateResult.Success) {
            if (updateResult.needUpdate) {
                AvatarAnalytics.instance()
                    .onEvent("funnel", mapOf("action_type" to "strong_update_show"))
            }
            return updateResult.needUpdate
        } else {
            viewModel.showRetryDialog()
            return true
        }
    }

    private fun checkNotifications(): Boolean {
        // The static firstLogin flag limits the prompt to a single pass. The first call clears the
        // flag and checks the permission. Every later call returns true at once, including the
        // rerun after the settings screen or the later button.
        if (SplashViewModel.firstLogin) {
            SplashViewModel.firstLogin = false
        } else {
            return true
        }
        if (NotificationUtils.areNotificationsEnabled()) {
            return true
        } else {
            val title = getString(R.string.loadpage_notice_authority_title)
            val content = getString(R.string.loadpage_notice_authority_content)
            val btnPos = getString(R.string.loadpage_notice_authority_gotoset)
            val btnNeg = getString(R.string.loadpage_notice_authority_later)
            val dialog = AlertDialogFragment(
                title,
                content,
                confirmText = btnPos,
                confirmAction = { requestNotifications() },
                cancelText = btnNeg,
                cancelAction = { startLoginAction() },
                alertDialogStyle = AlertDialogStyle.P2_1
            )
            dialog.isCancelable = false
            dialog.show(requireActivity().supportFragmentManager, "")
            return false
        }
    }

    /**
     * A null usability result means the server can be used. Otherwise the returned title and
     * content go to showServerValidDialog on the main dispatcher, and the chain stops.
     */
    private suspend fun checkServerValid(): Boolean {
        val result = OzoneLayer.configService.checkServerUsability()
        if (result == null) return true
        val title = result.title
        val content = result.content
        withContext(Dispatchers.Main) {
            showServerValidDialog(title, content)
        }
        return false
    }

    /**
     * Opens the notification settings for this package, using the extra keys for API 26 and above
     * or the older keys below that. If launching throws, it falls back to the app-details settings
     * screen. Either way, the result arrives in onActivityResult under requestNotificationCode.
     */
    private fun requestNotifications() {
        val localIntent = Intent()
        try {
            // android 8.0 引导
            if (Build.VERSION.SDK_INT >= 26) {
                localIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", requireActivity().packageName)
                localIntent.putExtra("android.provider.extra.CHANNEL_ID", requireActivity().applicationInfo.uid)
            } else {
                // android 8.0 以下
                localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                localIntent.putExtra("app_package", requireActivity().packageName)
                localIntent.putExtra("app_uid", requireActivity().applicationInfo.uid)
            }
            startActivityForResult(localIntent, requestNotificationCode)
        } catch (e: Exception) {
            // 其他
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.putExtra("package", requireActivity().packageName)
            localIntent.data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivityForResult(localIntent, requestNotificationCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from settings always restarts the login chain; resultCode and data are not
        // inspected.
        if (requestCode == requestNotificationCode) {
            startLoginAction()
        }
    }

    /**
     * The left text shows the given status, and the right text shows the display version formatted
     * into loadpage_version.
     */
    internal fun setBottomTips(str: String) {
        binding.leftText.text = str
        binding.rightText.text = String.format(getString(R.string.loadpage_version), Utils.getDisplayVersion())
    }

    internal fun initSDKConfig() {
        // Without network the SDK init state is left unchanged, and only the retry dialog is
        // shown.
        if (!Utils.checkNetwork(false)) {
            viewModel.showRetryDialog(getString(R.string.loadpage_no_network))
            return
        }
        // Init starts only from a state other than INIT_SUCCEED or INIT_ING. Setting INIT_ING
        // before calling the SDK makes a second call during init return early.
        if (LoginModule.get().parkwayInitState.value == ParkwayState.INIT_SUCCEED) {
            return
        }
        if (LoginModule.get().parkwayInitState.value == ParkwayState.INIT_ING) {
            return
        }
        LoginModule.get().parkwayInitState.value = ParkwayState.INIT_ING
        // The environment id comes from a string resource. The area and publisher types are fixed
        // values, and SDKInitObserver receives the SDK's init result.
        val configuration = LLHConfiguration(getString(R.string.park_way_env_id))
        configuration.areaCodeType = AreaCodeType.TYPE_DOMESTIC
        configuration.publisherType = PublisherType.TYPE_LILITH
        FlavorUtils.getLilithSDK()
            .initSDKConfig(configuration, SDKInitObserver())
    }

    /**
     * Finishes the activity first, then asks the SDK to end the main process.
     */
    private fun exitApp() {
        activity?.finish()
        FlavorUtils.getLilithSDK().quitMainProcess()
    }

    /**
     * Runs in GlobalScope, so it is not cancelled with this fragment and callers do not wait for
     * it.
     */
    private fun initEngineServerConfig() {
        GlobalScope.launch {
            com.ll.avatar.mobile.splash_new.initEngineServerConfig()
        }
    }

    /**
     * Sets the age-tips flow to true before showing the dialog. After the user confirms, a 500 ms
     * delay runs, then watchLoginStateForAgeTips. ageBinding's root is reused as the dialog's
     * custom view.
     */
    internal fun showAgeTipsDialog() {
        if (activity == null) return
        showAgeTipsFlow.tryEmit(true)
        ageDialog = AlertDialogFragment(
            getString(R.string.ageappropriate_popup_titile),
            confirmAction = {
                lifecycleScope.launch {
                    delay(500)
                    watchLoginStateForAgeTips()
                }
            },
            confirmText = getString(R.string.common_button_known),
            cancelText = "",
            alertDialogStyle = AlertDialogStyle.P2_1,
            customView = ageBinding.root
        )
        ageDialog?.isCancelable = false
        ageDialog?.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * The non-cancelable dialog's confirm button is the only way out, and it calls exitApp.
     */
    internal fun severLoginErrorDialog(errorMessage: String?) {
        if (activity == null) return
        val dialog = AlertDialogFragment(
            title = getString(R.string.log_in_failed),
            content = errorMessage,
            confirmText = getString(R.string.common_confirm),
            cancelText = "",
            confirmAction = { exitApp() },
            alertDialogStyle = AlertDialogStyle.P2_1
        )
        dialog.isCancelable = false
        dialog.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Sends the current user's number ID and name, or nulls when there is no user. The report
     * server id is derived from the id of the chosen server config.
     */
    internal fun reportRoleInfo() {
        WeakReference(this).get()?.let {
            val roleInfo = RoleInfo()
            roleInfo.roleId = LoginModule.get().currentUser?.numberID
            roleInfo.roleName = LoginModule.get().currentUser?.name
            roleInfo.serverIdForReport = ReportBasicInfoHelper.getReportServerId(ServerUtils.serverConfig.id)
            FlavorUtils.getLilithSDK().reportRoleInfo(it.activity, 0, roleInfo)
        }
    }

}
