package com.ll.avatar.mobile

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.galnotra.sdk.domestic.activity.ProtocolV2Activity
import com.galnotra.sdk.domestic.activity.UILessDomesticIdentifyActivity
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticLoginActivity
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticVerificationCodeActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import signin.SdkSignInServer
import com.galnotra.sdk.R as SdkR

/**
 * The app starts as Android starts it (the manifest's MainApplication, the launcher activity)
 * and, through the login SDK's screens, logs in to the page after the splash. Each screen it
 * reaches is written to target/screens/ as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    companion object {
        /**
         * Reads AppServer.server once, before any test of the class runs; the value itself is
         * unused.
         */
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    /**
     * A getter, not a stored value: each read asks Robolectric for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Waits for the app to start an activity of class cls, builds it through its lifecycle and
     * screenshots its window under the class's simple name; fails through waitFor if it never
     * starts.
     */
    private fun <T : Activity> open(cls: Class<T>): T = openStarted(cls).also { shot(it.window.decorView, cls.simpleName) }

    /**
     * Polls the main looper, moving its clock 50 ms a turn, until the last fragment whose class
     * simple name equals name has a showing dialog; a matching fragment that is not a
     * DialogFragment makes the cast throw.
     */
    private fun dialog(activity: MainActivity, name: String): DialogFragment {
        var found: DialogFragment? = null
        waitFor("the $name dialog", 50) {
            found = activity.supportFragmentManager.fragments.lastOrNull { it.javaClass.simpleName == name } as DialogFragment?
            found?.dialog?.isShowing == true
        }
        // found is non-null here, since waitFor returns only after the check saw its dialog
        // showing.
        return found!!.also { shot(it.dialog!!.window!!.decorView, name) }
    }

    @Test
    fun startsAndLogsInThroughTheSdksScreens() {
        // Started before MainActivity is built; the verification step later reads the SMS code it
        // recorded through sentCode.
        SdkSignInServer.start(app)
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a")) // the device: the splash turns 32-bit ones away
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains work posted during setup, so the navigation controller has settled before its
        // destination is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_splash, activity.navController.currentDestination?.id)
        shot(activity.window.decorView, "splash")

        // Waits for the SDK's protocol screen to start, then taps its agree button; the invite
        // gate's dialog is awaited only after this click.
        open(ProtocolV2Activity::class.java).findViewById<View>(SdkR.id.btn_protocol_agree).performClick()

        // The invite code gate: the empty-code notice's button that reads so opens the code input.
        tapText(dialog(activity, "AlertDialogFragment").dialog!!.window!!.decorView, app.getString(R.string.popups_enter_code))
        // requireView gives the dialog fragment's content view, which holds the code field and the
        // confirm button.
        val input = dialog(activity, "InviteCodeInputFragment").requireView()
        input.findViewById<EditText>(R.id.edtInviteCode).setText("A1B2C3")
        input.findViewById<View>(R.id.btnConfirm).performClick()

        val login = open(UILessDomesticLoginActivity::class.java)
        // The protocol box is ticked before the phone number is submitted.
        login.protocolCheckBox.setChecked(true)
        login.findViewById<EditText>(SdkR.id.et_domestic_phone_number).setText("13800138001")
        login.findViewById<View>(SdkR.id.btn_domestic_submit).performClick()
        val verify = open(UILessDomesticVerificationCodeActivity::class.java)
        waitFor("the SMS code", 50) { SdkSignInServer.sentCode("13800138001") != null }
        verify.findViewById<EditText>(SdkR.id.et_domestic_vercode).setText(SdkSignInServer.sentCode("13800138001"))
        verify.findViewById<View>(SdkR.id.btn_domestic_submit).performClick()
        val identify = open(UILessDomesticIdentifyActivity::class.java)
        identify.findViewById<EditText>(SdkR.id.et_domestic_identify_name).setText("张三")
        identify.findViewById<EditText>(SdkR.id.et_domestic_identify_number).setText("11010519491231002X")
        identify.findViewById<View>(SdkR.id.btn_domestic_identify_submit).performClick()

        // A new account goes on to role creation.
        waitFor("the page after the splash", 50) { activity.navController.currentDestination?.id != R.id.navigation_splash }
        // Taken before the assertion, so the page reached is captured even when it is not the
        // expected one.
        shot(activity.window.decorView, "after-login")
        // Requires splashAvatarFragment specifically, not just any destination other than the
        // splash.
        assertEquals(R.id.splashAvatarFragment, activity.navController.currentDestination?.id)
    }
}
