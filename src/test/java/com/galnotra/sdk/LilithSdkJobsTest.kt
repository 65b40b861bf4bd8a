package com.galnotra.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.activity.SDKFullScreenBrowserActivity
import com.galnotra.sdk.base.model.User
import com.galnotra.sdk.compliance.identify.bean.AbroadIdentifyParams
import com.galnotra.sdk.compliance.identify.interfaces.IdentifyCallback
import com.ll.avatar.mobile.openStarted
import com.ll.avatar.mobile.waitFor
import com.galnotra.sdk.base.model.LLHConfiguration
import com.galnotra.sdk.common.callback.ParkInitCallback
import com.galnotra.sdk.common.constant.AreaCodeType
import com.galnotra.sdk.common.constant.LoginType
import com.galnotra.sdk.common.constant.PayType
import com.galnotra.sdk.core.async.CallResult
import com.galnotra.sdk.base.strategy.login.wechat.WeChatLoginStrategy
import com.galnotra.sdk.domestic.activity.ProtocolV2Activity
import com.galnotra.sdk.domestic.activity.UILessDomesticIdentifyActivity
import com.galnotra.sdk.payment.tpp.TppPaymentRequest
import com.galnotra.sdk.payment.tpp.TppServiceFactory
import com.galnotra.sdk.special.uiless.domestic.LilithUILessDomestic
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticAutoLoginActivity
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticFunctionActivity
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticLoginActivity
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticResetLoginActivity
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticSwitchActivity
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticVerificationCodeActivity
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticWithoutPwdPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.Config
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.util.Random
import signin.SdkSignInServer
import java.time.Duration

/**
 * The login SDK's jobs as the app drives them: init with the agreement, phone + SMS code
 * login and the auto-login picker, real-name identification and its refusal and the
 * API's logout and pay, against the sign-in server stand-in; QQ login and the customer
 * service page through those vendors' stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LilithSdkJobsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private var initResult: String? = null

    private val observer = object : SDKObserver() {
        override fun onLoginFinish(uid: Long, token: String?, loginType: LoginType?) {
            events += "login:$uid:$token:$loginType"
        }

        override fun onLoginFailed(loginType: LoginType?, errorCode: Int) {
            events += "loginFailed:$errorCode"
        }

        override fun userDoInProtocolView(apply: Boolean) {
            events += "protocol:$apply"
        }
    }

    private fun initSdk(sdk: LilithSDK) {
        initResult = null
        sdk.initSDKConfig(LLHConfiguration(app.getString(R.string.park_way_env_id)).apply {
            areaCodeType = AreaCodeType.TYPE_DOMESTIC
        }, object : ParkInitCallback {
            override fun initSuccess() { initResult = "success" }
            override fun initFail(message: String?) { initResult = "fail:$message" }
        })
    }

    @After
    fun stopServer() {
        SdkSignInServer.stop()
    }

    @Test
    fun agreementLoginIdentifyAndApi() {
        val sdk: LilithSDK = LilithSDK.getInstance(LilithUILessDomestic::class.java)
        sdk.init(app)
        SdkSignInServer.start(app)
        sdk.setInitConfig(Bundle())
        sdk.setOrientation(1)
        sdk.addSDKObserver(observer)

        // The agreement shows on first start; agreeing lets init succeed.
        initSdk(sdk)
        openStarted(ProtocolV2Activity::class.java).findViewById<android.view.View>(R.id.btn_protocol_agree).performClick()
        waitFor("init", 50) { initResult != null }
        assertEquals("success", initResult)

        // Phone + SMS code; a wrong code is refused, the sent one logs in.
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        val verify = requestCode(sdk, game, "13800138000")
        val codeInput = verify.findViewById<EditText>(R.id.et_domestic_vercode)
        codeInput.setText("000000")
        verify.findViewById<android.view.View>(R.id.btn_domestic_submit).performClick()
        waitFor("the refusal", 50) { !verify.isFinishing && codeInput.text.isEmpty() }
        assertFalse(events.any { it.startsWith("login:") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the submit button takes one tap at a time
        codeInput.setText(SdkSignInServer.sentCode("13800138000"))
        verify.findViewById<android.view.View>(R.id.btn_domestic_submit).performClick()

        // A new account is identified before the login reaches the game.
        identify("张三", "11010519491231002X")
        waitFor("the login", 50) { events.any { it.startsWith("login:") } }
        val uid = SdkSignInServer.uidOf("13800138000")
        assertEquals("login:$uid:${SdkSignInServer.tokenOf(uid)}:${LoginType.TYPE_MOBILE_LOGIN}", events.first { it.startsWith("login:") })
        assertTrue(sdk.queryCurrentUser().userInfo.isIdentified)
        assertTrue(SDKRuntime.getInstance().isLogin)

        // A refused reset of the login way closes its spinner with the refusal. The clock stands
        // still here, so the spinner's 5 s fallback cannot close it.
        val reset = Robolectric.buildActivity(UILessDomesticResetLoginActivity::class.java).setup().get()
        reset.findViewById<EditText>(R.id.et_domestic_phone_number).setText("13800138000")
        reset.findViewById<EditText>(R.id.et_domestic_vercode).setText("000000")
        reset.findViewById<android.view.View>(R.id.btn_domestic_submit).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_common_dialog_btn_double_confirm).performClick()
        assertTrue(reset.loadingDialog.isShowing)
        waitFor("the reset's spinner to close with the refusal") { !reset.loadingDialog.isShowing }

        // With password-free pay on, its entry's spinner closes once the status query returns
        // and the pay page opens, so the page is free when the user comes back.
        SDKRuntime.getInstance().writableConfigInfo.putBoolean("lilith_sdk_switcher_pay_ali_sign_contract", true)
        val more = Robolectric.buildActivity(UILessDomesticFunctionActivity::class.java).setup().get()
        more.withoutPwdPayItem.performClick()
        assertTrue(more.loadingDialog.isShowing)
        waitFor("the password-free pay page") {
            shadowOf(app).peekNextStartedActivity()?.component?.className == UILessDomesticWithoutPwdPayActivity::class.java.name
        }
        assertFalse(more.loadingDialog.isShowing)
        SDKRuntime.getInstance().writableConfigInfo.remove("lilith_sdk_switcher_pay_ali_sign_contract")

        // Pay is refused as unpaid; logout forgets the user.
        var payResult: CallResult<*, *>? = null
        TppServiceFactory.getInstance().requestPayAsync(game,
            TppPaymentRequest(PayType.TYPE_ALI, 600, "CNY", "gems", "60 gems", "", "", "gems_60")) { payResult = it }
        waitFor("the pay result", 50) { payResult != null }
        assertEquals(SdkSignInServer.ERR_UNPAID, (payResult as CallResult.Error<*>).errCode)
        sdk.logout()
        waitFor("logout", 50) { sdk.queryCurrentUser() == null }
        // With no one logged in, pay is refused as not logged in (-3).
        payResult = null
        TppServiceFactory.getInstance().requestPayAsync(game,
            TppPaymentRequest(PayType.TYPE_ALI, 600, "CNY", "gems", "60 gems", "", "", "gems_60")) { payResult = it }
        waitFor("the pay result without a user", 50) { payResult != null }
        assertEquals(-3, (payResult as CallResult.Error<*>).errCode)

        // The QQ button logs in with the QQ user's open id and token (QQ SDK stand-in); the
        // new account is identified first.
        events.clear()
        sdk.startLogin(game)
        val qqLogin = openStarted(UILessDomesticLoginActivity::class.java)
        qqLogin.protocolCheckBox.setChecked(true)
        qqLogin.qqButton.performClick()
        identify("李四", "11010519491231002X")
        waitFor("the QQ login", 50) { events.any { it.startsWith("login:") } }
        val qqUser = sdk.queryCurrentUser()
        assertTrue(qqUser.appUid != uid)
        assertEquals("login:${qqUser.appUid}:${qqUser.appToken}:${LoginType.TYPE_QQ_LOGIN}", events.first { it.startsWith("login:") })

        // Switching to the same QQ account closes the switch screen's spinner with the login.
        sdk.startSwitchAccount(game)
        val switch = openStarted(UILessDomesticSwitchActivity::class.java)
        switch.protocolCheckBox.setChecked(true)
        switch.qqButton.performClick()
        assertTrue(switch.loadingDialog.isShowing)
        waitFor("the switch's login", 50) { switch.isFinishing }
        assertFalse(switch.loadingDialog.isShowing)

        // The customer service page opens for the signed-in user with the page's extra info.
        sdk.setUpCustomerService("cs-main", null)
        sdk.showCustomerServicePage("{\"os_version\":\"15\"}")
        assertTrue(ShadowLog.getLogsForTag("LilithPSP").any {
            "uid ${qqUser.appUid}," in it.msg && "service cs-main" in it.msg && "{os_version=15}" in it.msg
        })

        // The scan-login page the browser opens reads the signed-in user through its bridge; a
        // page elsewhere gets an error and no token, from the user or the common info.
        SDKRuntime.getInstance().configParmsInfo.scanLoginUrl = "https://qr.test/login"
        assertTrue(qqUser.appToken in bridgeAnswer(sdk, game, "https://qr.test/login/?qrCode=abc", "getUserInfo"))
        assertFalse(qqUser.appToken in bridgeAnswer(sdk, game, "https://pages.test/", "getUserInfo"))
        assertFalse(qqUser.appToken in bridgeAnswer(sdk, game, "https://pages.test/", "getCommonInfo"))
        SDKRuntime.getInstance().configParmsInfo.scanLoginUrl = ""

        // The auto-login picker. Of two stored accounts (a record keeps the app token as its
        // account and the name as its token) the newer one's token has expired, so its automatic
        // login fails and the picker lists both by name; picking the older one and "Switch" logs
        // in with it.
        sdk.logout()
        waitFor("logout", 50) { sdk.queryCurrentUser() == null }
        events.clear()
        val storedUid = SdkSignInServer.uidOf("13700137000")
        val older = LoginRecord(storedUid, SdkSignInServer.tokenOf(storedUid), LoginType.TYPE_MOBILE_LOGIN, "137****7000", 0)
        val newer = LoginRecord(storedUid + 1, "expired", LoginType.TYPE_MOBILE_LOGIN, "136****6000", 0)
        AutoLoginUtil.saveAutoLoginUser(older)
        AutoLoginUtil.saveAutoLoginUser(newer)
        AutoLoginUtil.enableAutoLogin() // as on a device that never logged out; logout turns it off
        sdk.startLogin(game)
        openStarted(UILessDomesticAutoLoginActivity::class.java)
        waitFor("the picker", 50) { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val names = picker.listView.adapter
        assertEquals(listOf("136****6000", "137****7000"), (0 until names.count).map { names.getItem(it).toString() })
        picker.listView.performItemClick(null, 1, 1L)
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        identify("赵六", "11010519491231002X")
        waitFor("the stored account's login", 50) { events.any { it.startsWith("login:") } }
        assertTrue(events.first { it.startsWith("login:") }.startsWith("login:$storedUid:"))
        AutoLoginUtil.removeAutoLoginUser(older)
        AutoLoginUtil.removeAutoLoginUser(newer)

        // Identification refused. An ID number failing its check digit is refused on the
        // screen; refusing to identify quits the game, and the login never reaches it.
        sdk.logout()
        waitFor("logout", 50) { sdk.queryCurrentUser() == null }
        events.clear()
        val verify2 = requestCode(sdk, game, "13900139000")
        verify2.findViewById<EditText>(R.id.et_domestic_vercode).setText(SdkSignInServer.sentCode("13900139000"))
        verify2.findViewById<android.view.View>(R.id.btn_domestic_submit).performClick()
        // The server refuses a birth date that does not exist (31 April); its loading closes so
        // the number can be corrected.
        val refused = identify("王五", "11010519490431002X")
        waitFor("the server's refusal") { refused.loadingDialog?.isShowing == false }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        refused.findViewById<EditText>(R.id.et_domestic_identify_number).setText("110105194912310021")
        refused.findViewById<android.view.View>(R.id.btn_domestic_identify_submit).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(refused.isFinishing)
        refused.onBackPressed()
        val reject = ShadowDialog.getLatestDialog()
        assertEquals(listOf(0), quits { reject.findViewById<android.view.View>(R.id.btn_common_dialog_btn_double_cancel).performClick() })
        assertFalse(events.any { it.startsWith("login:") })

        // On the next start, refusing the agreement (shown again once it is reset) reports
        // it and quits.
        sdk.init(app)
        ProtocolUtil.setProtocolShown(app, false)
        initResult = null
        initSdk(sdk)
        val protocol = openStarted(ProtocolV2Activity::class.java)
        protocol.findViewById<android.view.View>(R.id.btn_protocol_cancle).performClick()
        assertEquals(listOf(0), quits { protocol.findViewById<android.view.View>(R.id.btn_protocol_noagree).performClick() })
        assertTrue("protocol:false" in events)
        assertEquals(null, initResult)
    }

    @Test
    fun identityCheckAbroadKeepsPersonalDataOutOfTheTraceLog() {
        IdentifyFacade.INSTANCE.identifyAbroad(app, AbroadIdentifyParams("Nguyen Van An", "1990-01-01", "123456789",
            "male", "Ha Noi", "2015-01-01", "an@mail.test", "0912345678"), object : IdentifyCallback {
            override fun onSuccess(user: User?) {}
            override fun onFail(errorCode: Int, errorMsg: String?) {}
        })
        val trace = ShadowLog.getLogsForTag("trace").map { it.msg }
        assertTrue(trace.any { "realNameForVietnam" in it })
        assertFalse(trace.any { "Nguyen Van An" in it || "123456789" in it || "an@mail.test" in it || "0912345678" in it })
    }

    @Test
    fun oaidAndFirebaseIdWaitedForArriveAfterAGarbageCollection() {
        var oaid: String? = null
        var firebaseId: String? = null
        ReportUtil.fetchOaId(app) { oaid = it }
        ReportUtil.fetchFirebaseId(app) { firebaseId = it }
        // A collection before the ids are written (preferences hold their listeners weakly).
        val probe = WeakReference(Any())
        while (probe.get() != null) System.gc()
        ReportUtil.saveOaid(app, "oaid-1")
        ReportUtil.saveFirebaseId(app, "firebase-1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("oaid-1", oaid)
        assertEquals("firebase-1", firebaseId)
    }

    @Test
    fun reflectUtilReadsANullField() {
        assertEquals(null, ReflectUtil.getField(this, LilithSdkJobsTest::class.java, "initResult"))
    }

    @Test
    fun weChatLinkShareTakesAPhotoAsItsIcon() {
        val photo = File(app.cacheDir, "photo.jpg")
        val random = Random(1)
        val pixels = IntArray(1600 * 1200) { Color.rgb(it % 1600 / 7 + random.nextInt(8), it / 1600 / 5 + random.nextInt(8), 96 + random.nextInt(8)) }
        photo.outputStream().use { Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val wechat = WeChatLoginStrategy(Robolectric.buildActivity(Activity::class.java).setup().get(), LoginType.TYPE_WECHAT_LOGIN, null)
        // The WeChat client stand-in: installed, it takes every request.
        val sent = mutableListOf<BaseReq>()
        wechat.wxApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            when (method.name) {
                "isWXAppInstalled" -> true
                "sendReq" -> sent.add(args[0] as BaseReq)
                else -> null
            }
        } as IWXAPI
        val codes = mutableListOf<Int>()
        wechat.doAction(11, Bundle().apply {
            putString("share_url", "https://example.invalid")
            putString("share_image_icon_path", photo.path)
        }) { _, code, _ -> codes += code }
        assertEquals(emptyList<Int>(), codes)
        assertTrue((sent.single() as SendMessageToWX.Req).message.thumbData.isNotEmpty())
    }

    /** Starts the login, agrees, asks a code for [phone] and returns the code screen once it is sent. */
    private fun requestCode(sdk: LilithSDK, game: Activity, phone: String): UILessDomesticVerificationCodeActivity {
        sdk.startLogin(game)
        val login = openStarted(UILessDomesticLoginActivity::class.java)
        login.protocolCheckBox.setChecked(true)
        login.findViewById<EditText>(R.id.et_domestic_phone_number).setText(phone)
        login.findViewById<android.view.View>(R.id.btn_domestic_submit).performClick()
        val verify = openStarted(UILessDomesticVerificationCodeActivity::class.java)
        waitFor("the SMS code", 50) { SdkSignInServer.sentCode(phone) != null }
        return verify
    }

    /** What the browser's bridge hands the page at [url] when it calls [method]. */
    private fun bridgeAnswer(sdk: LilithSDK, game: Activity, url: String, method: String): String {
        sdk.startFullScreenBrowserActivity(game, url, 1)
        val browser = openStarted(SDKFullScreenBrowserActivity::class.java)
        val bridge = shadowOf(browser.browserView).getJavascriptInterface("parkJSBridge")
        bridge.javaClass.getMethod(method, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "{\"func\":\"$method\"}")
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(browser.browserView).lastLoadedUrl
    }

    /** Submits [name] and ID [number] on the identification screen the login opened. */
    private fun identify(name: String, number: String): UILessDomesticIdentifyActivity {
        val identify = openStarted(UILessDomesticIdentifyActivity::class.java)
        identify.findViewById<EditText>(R.id.et_domestic_identify_name).setText(name)
        identify.findViewById<EditText>(R.id.et_domestic_identify_number).setText(number)
        identify.findViewById<android.view.View>(R.id.btn_domestic_identify_submit).performClick()
        return identify
    }

    /** The exit statuses the app asks for while [action] and its posted work run. */
    private fun quits(action: () -> Unit): List<Int> {
        val exits = mutableListOf<Int>()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("quit")
            }
        })
        try {
            action()
            repeat(100) {
                if (exits.isEmpty()) runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            }
        } finally {
            System.setSecurityManager(null)
        }
        return exits
    }
}
