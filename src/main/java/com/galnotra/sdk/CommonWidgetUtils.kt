/*
 * Shared static helpers for SDK screens: pixel conversion from the application's display metrics,
 * string lookup by resource name, dialog setup that carries the activity's system UI settings over
 * to the dialog, error display routed by reflection to an abroad or domestic WidgetUtils class on
 * the main thread, compound drawable swaps, and input validators. The dialog helpers work in two
 * steps: a showDialog method marks the window not focusable and installs an OnShowListener, and a
 * private onShow handler later copies the activity's systemUiVisibility, restores focus, applies
 * extra flags and chains the caller's listener. The validators share the length constants, the ID
 * weight and check-code tables and the special-character set filled in init. The ID checks build
 * on isDigitsOnly, isValidBirthDate and isLeapYear. The reflective error helpers and
 * showConfirmDialog print and swallow their exceptions.
 */
package com.galnotra.sdk

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.callback.CommonDialogCallback
import com.galnotra.sdk.logalihelper.helper.LogConfigSettingHelper
import java.lang.reflect.Method
import java.text.MessageFormat
import java.util.Calendar
import java.util.regex.Pattern

object CommonWidgetUtils {
    const val logTag = "CommonWidgetUtils"
    /**
     * Lengths are counted in Kotlin Char units (UTF-16 code units); isValidUsername uses
     * minPasswordLength as its lower bound.
     */
    const val maxUsernameLength = 32
    const val minPhoneLength = 6
    const val phoneNumberLength = 11
    const val smsCodeLength = 6
    const val minPasswordLength = 6
    const val maxNicknameLength = 16
    /**
     * Converts with the display metrics of the application context held by SDKRuntime, so that
     * runtime must already have a context; e.g. 8 dip at density 2.0 gives 16.0 px.
     */
    @JvmStatic
    fun dipToPx(dipValue: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dipValue, SDKRuntime.getInstance().getApplicationContext().resources.displayMetrics)
    }

    /**
     * Same as dipToPx but uses the scaled density, so the result also follows the user's font size
     * setting.
     */
    @JvmStatic
    fun spToPx(spValue: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            spValue, SDKRuntime.getInstance().getApplicationContext().resources.displayMetrics)
    }

    /**
     * On API 21 and above this returns a new builder themed with the light Material alert dialog
     * style; below that, a builder with the context's default dialog theme.
     */
    @JvmStatic
    fun getAlertDialogBuilder(context: Context): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context)
        if (Build.VERSION.SDK_INT >= 21) {
            return AlertDialog.Builder(
                context,
                android.R.style.Theme_Material_Light_Dialog_Alert
            )
        }
        return builder
    }

    /**
     * @param preferLowerName Whether uses the lowercase name with priority.
     */
    @JvmStatic
    fun getStringByResName(
        context: Context?,
        preferLowerName: Boolean,
        lowerCaseName: String?,
        upperCaseName: String?
    ): String? {
        // Only one name is looked up: lowerCaseName when preferLowerName is true, otherwise
        // upperCaseName, and the other is never tried. An empty chosen name, or one with no string
        // resource in the app package, gives null.
        if (context == null) {
            return null
        }
        var resId = 0
        if (preferLowerName) {
            if (!TextUtils.isEmpty(lowerCaseName)) {
                resId =
                    context.resources.getIdentifier(lowerCaseName, "string", context.packageName)
            }
        } else if (!TextUtils.isEmpty(upperCaseName)) {
            resId = context.resources.getIdentifier(upperCaseName, "string", context.packageName)
        }
        // getIdentifier returns 0 for an unknown name, so any positive id is an existing string
        // resource.
        return if (resId > 0) {
            context.resources.getString(resId)
        } else null
    }

    /**
     * @param preferLowerName Whether uses the lowercase name with priority.
     * @param fallbackUpperName Name that serves as fallback.
     */
    fun getStringByResNameWithFallback(
        context: Context?,
        preferLowerName: Boolean,
        primaryLowerName: String?,
        primaryUpperName: String?,
        fallbackUpperName: String?
    ): String? {
        // Not @JvmStatic, so Java callers reach it through CommonWidgetUtils.INSTANCE.
        if (context == null) {
            return null
        }
        var resId = 0
        if (preferLowerName) {
            if (!TextUtils.isEmpty(primaryLowerName)) {
                resId = context.resources.getIdentifier(
                    primaryLowerName, "string", context.packageName
                )
            }
        } else if (!TextUtils.isEmpty(primaryUpperName)) {
            resId = context.resources.getIdentifier(
                primaryUpperName,
                "string", context.packageName
            )
        }
        // The fallback is tried whenever the chosen primary gave 0, whether its name was empty or
        // had no resource; e.g. preferLowerName true with an unknown primaryLowerName falls
        // through to fallbackUpperName, and primaryUpperName is not consulted.
        if (resId == 0 && !TextUtils.isEmpty(fallbackUpperName)) {
            resId = context.resources.getIdentifier(fallbackUpperName, "string", context.packageName)
        }
        return if (resId > 0) {
            context.resources.getString(resId)
        } else null
    }

    /**
     * Delegates to the server-error-code manager by method name. A missing manager, a throwing
     * call or a null result (the cast to String then throws) all give an empty string.
     */
    fun getMessageForMsg(msg: String?): String {
        val manager: BaseManager? = SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_SERVER_ERROR_CODE)
        if (manager != null) {
            try {
                return manager.callMethod("getMessageForMsg", msg) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    @JvmStatic
    fun appendCode(msg: String?, code: Int): String {
        // A null msg becomes the text "null" through Kotlin's String?.plus; e.g. ("Network error",
        // 1001) gives "Network error(1001)".
        return msg + "(" + code + ")"
    }

    private fun onShowApplyFlags(
        flags: Int,
        subDialogListener: DialogInterface.OnShowListener?,
        dialog: DialogInterface
    ) {
        // Runs inside the OnShowListener set by showDialogWithFlags, after the dialog is on
        // screen, and takes the window from the dialog passed to the listener.
        if (dialog is Dialog) {
            val window = dialog.window
            if (window != null) {
                val ctx = dialog.context
                // Window changes happen only when the dialog's context is an Activity; otherwise
                // the window keeps FLAG_NOT_FOCUSABLE and no flags are added, but the caller's
                // listener still runs.
                if (ctx is Activity) {
                    // A finishing activity skips the system UI copy but still gets focus restored
                    // and flags added.
                    if (!ctx.isFinishing) {
                        try {
                            // Gives the dialog's decor the same system bar visibility bits as the
                            // activity behind it, done before the not-focusable flag is cleared
                            // below.
                            window.decorView.systemUiVisibility =
                                ctx.window.decorView.systemUiVisibility
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    }
                    // Undoes the FLAG_NOT_FOCUSABLE added before show, so the dialog can receive
                    // touch and key input.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    if (flags != 0) {
                        window.addFlags(flags)
                    }
                }
            }
            // The caller's listener runs last, after the window flags are settled.
            if (subDialogListener != null) {
                subDialogListener.onShow(dialog)
            }
        }
    }

    /**
     * Same steps as onShowApplyFlags, except the window comes from dlg captured by
     * showDialogWithWindowFlags, while the Activity check uses the context of the dialog handed to
     * the listener.
     */
    private fun onShowSetFlags(
        dlg: Dialog,
        listener: DialogInterface.OnShowListener?,
        flags: Int,
        dialog: DialogInterface
    ) {
        if (dialog is Dialog) {
            val window = dlg.window
            if (window != null) {
                val ctx = dialog.context
                if (ctx is Activity) {
                    if (!ctx.isFinishing) {
                        try {
                            window.decorView.systemUiVisibility =
                                ctx.window.decorView.systemUiVisibility
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    }
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    if (flags != 0) {
                        window.addFlags(flags)
                    }
                }
            }
            if (listener != null) {
                listener.onShow(dialog)
            }
        }
    }

    @JvmStatic
    fun showConfirmDialog(activity: Activity?, msg: String?, result: CommonDialogCallback?) {
        // A null activity shows nothing. A failure while inflating, finding the views or showing
        // is printed and swallowed, and the callback is then never called.
        if (activity != null) try {
            val view = activity.layoutInflater.inflate(R.layout.lilith_sdk_common_dialog_layout, null)
            val tvContent = view.findViewById<TextView>(R.id.content)
            val tvConfirm = view.findViewById<TextView>(R.id.confirm)
            tvContent.text = msg
            val dialogBuilder = getAlertDialogBuilder(activity)
                .setView(view)
                .setCancelable(false)
            val dialog = dialogBuilder.create()
            // setCancelable(false) on the builder blocks the back key; this line also blocks taps
            // outside the dialog.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            // The click listener is attached after show. The dialog is not dismissed here; the
            // callback receives it to close or keep it, and a null callback leaves the button
            // doing nothing.
            tvConfirm.setOnClickListener(View.OnClickListener {
                result?.onResult(dialog)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDialogDefault(dlg: Dialog?, listener: DialogInterface.OnShowListener?) {
        showDialogWithWindowFlags(dlg, listener, 0)
    }

    fun showDialogWithWindowFlags(
        dlg: Dialog?,
        listener: DialogInterface.OnShowListener?,
        flags: Int
    ) {
        // Does nothing for a null or already showing dialog, or below API 19. It does not call
        // show: the caller shows the dialog afterwards, and the listener set here replaces any
        // OnShowListener set on dlg earlier, which is why that listener is passed in to be
        // chained.
        if (dlg != null && !dlg.isShowing && Build.VERSION.SDK_INT >= 19) {
            val window = dlg.window
            if (window != null) {
                // The window stays not focusable until it appears; onShowSetFlags clears the flag
                // once shown.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
            dlg.setOnShowListener(DialogInterface.OnShowListener { dialog ->
                onShowSetFlags(
                    dlg,
                    listener,
                    flags,
                    dialog
                )
            })
        }
    }

    @JvmStatic
    fun showDialogDefault2(dlg: Dialog?, calbk: DialogInterface.OnShowListener?) {
        // Passes 0, so no extra window flags are added when the dialog appears.
        showDialogWithFlags(dlg, calbk, 0)
    }

    @JvmStatic
    fun showDialogWithFlags(dlg: Dialog?, calbk: DialogInterface.OnShowListener?, flags: Int) {
        // Same preconditions and order as showDialogWithWindowFlags: it must be called before
        // show, or the listener does not run for that show.
        if (dlg != null && !dlg.isShowing && Build.VERSION.SDK_INT >= 19) {
            val window = dlg.window
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
            dlg.setOnShowListener(DialogInterface.OnShowListener { dialog ->
                onShowApplyFlags(
                    flags,
                    calbk,
                    dialog
                )
            })
        }
    }

    @JvmStatic
    fun showCommonError(context: Context?, errCode: Int) {
        // Passes an empty message, while showCommonErrorWithCallback passes null;
        // handleCommonError receives whichever is given.
        showCommonErrorMessage(context, errCode, "")
    }

    @JvmStatic
    fun showCommonErrorWithCallback(context: Context?, errCode: Int, callback: AbroadErrorMapper?) {
        showCommonErrorMessageWithCallback(context, errCode, null, callback)
    }

    @JvmStatic
    fun showCommonErrorMessage(context: Context?, errCode: Int, msg: String?) {
        if (context == null) {
            return
        }
        try {
            // The class is chosen at run time by SDKRuntime's isForeign flag and loaded by name,
            // so the matching abroad or domestic module must be packaged with this class name.
            val widgetUtilClz = Class.forName(
                if (SDKRuntime.getInstance().isForeign) "com.galnotra.sdk.abroad.utils.WidgetUtils"
                else "com.galnotra.sdk.domestic.utils.WidgetUtils"
            )
            // Int::class.java and Boolean::class.java are the primitive int and boolean types, so
            // the target must be public handleCommonError(Context, int, String, boolean); invoke
            // with a null receiver also requires it to be static.
            val method = widgetUtilClz.getMethod(
                "handleCommonError",
                Context::class.java,
                Int::class.java,
                String::class.java,
                Boolean::class.java
            )
            // The lookup runs on the calling thread and only the invocation is posted to the main
            // looper, so callers may use any thread; the try covers the lookup and posting, and
            // the invoke runs later on the main thread outside it.
            val handler = Handler(Looper.getMainLooper())
            handler.post(Runnable { invokeCommonError(method, context, errCode, msg) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showCommonErrorMessageWithCallback(
        context: Context?,
        errCode: Int,
        msg: String?,
        callback: AbroadErrorMapper?
    ) {
        if (context == null) {
            return
        }
        try {
            val widgetUtilClz = Class.forName(
                if (SDKRuntime.getInstance().isForeign) "com.galnotra.sdk.abroad.utils.WidgetUtils"
                else "com.galnotra.sdk.domestic.utils.WidgetUtils"
            )
            // Same lookup as showCommonErrorMessage with a trailing AbroadErrorMapper parameter;
            // the callback is passed through unchanged, even when null.
            val method = widgetUtilClz.getMethod(
                "handleCommonError",
                Context::class.java,
                Int::class.java,
                String::class.java,
                Boolean::class.java,
                AbroadErrorMapper::class.java
            )
            val handler = Handler(Looper.getMainLooper())
            handler.post(Runnable { invokeCommonErrorWithCallback(method, context, errCode, msg, callback) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setLeftDrawable(tv: TextView?, drawableRes: Int) {
        if (tv != null) {
            val ctx = tv.context
            if (ctx != null) {
                // An id that is not a drawable makes getDrawable throw
                // Resources.NotFoundException, which is not caught here.
                setLeftDrawable(tv, ctx.resources.getDrawable(drawableRes))
            }
        }
    }

    @JvmStatic
    fun setLeftDrawable(tv: TextView?, drawable: Drawable?) {
        if (tv == null) {
            return
        }
        // compoundDrawables is ordered left, top, right, bottom; the size check guards the index
        // reads below. Only the left slot changes, a null drawable removes it, and the new
        // drawable is sized to its intrinsic bounds.
        val drawables = tv.compoundDrawables
        val varSize = 4
        if (drawables.size < varSize) {
            return
        }
        tv.setCompoundDrawablesWithIntrinsicBounds(
            drawable, drawables[1], drawables[2],
            drawables[3]
        )
    }

    @JvmStatic
    fun setRightDrawable(tv: TextView?, drawableRes: Int) {
        if (tv != null) {
            val ctx = tv.context
            if (ctx != null) {
                setRightDrawable(tv, ctx.resources.getDrawable(drawableRes))
            }
        }
    }

    @JvmStatic
    fun setRightDrawable(tv: TextView?, drawable: Drawable?) {
        if (tv == null) {
            return
        }
        val drawables = tv.compoundDrawables
        val varSize = 4
        if (drawables.size < varSize) {
            return
        }
        // Index 2 is the right slot; left, top and bottom are kept as they were.
        tv.setCompoundDrawablesWithIntrinsicBounds(
            drawables[0], drawables[1], drawable,
            drawables[3]
        )
    }

    private fun invokeCommonError(
        msgMethod: Method,
        context: Context?,
        errCode: Int,
        msg: String?
    ) {
        // The trailing true fills handleCommonError's boolean parameter; an exception thrown
        // inside it arrives wrapped in InvocationTargetException.
        msgMethod.invoke(null, context, errCode, msg, true)
    }

    private fun invokeCommonErrorWithCallback(
        msgMethod: Method,
        context: Context?,
        errCode: Int,
        msg: String?,
        callback: AbroadErrorMapper?
    ) {
        msgMethod.invoke(null, context, errCode, msg, true, callback)
    }

    /**
     * 判断是否是闰年
     * @param year 年
     * @return 闰年是true 否则false
     */
    private fun isLeapYear(year: Int): Boolean {
        // && binds tighter than ||, so this reads year % 400 == 0 || (year % 4 == 0 && year % 100
        // != 0): 2000 and 1996 are leap years, 1900 is not.
        return (year % 400 == 0 || year % 4 == 0
                && year % 100 != 0)
    }

    /**
     * 判断字符串是否是数字
     * @param s 字符串
     * @return 是true 否则false
     */
    @JvmStatic
    fun isNumeric(s: CharSequence): Boolean {
        // Empty input is false, and only ASCII '0'..'9' pass, so "-1", "1.5" and full-width digits
        // fail; there is no length limit.
        if (TextUtils.isEmpty(s)) return false
        for (ch in s) {
            if (ch > '9' || ch < '0') {
                return false
            }
        }
        return true
    }

    /**
     * log上面拼接sid
     * @param logMsg 原log
     * @return  拼接sid后的log
     */
    @JvmStatic
   public fun formatLogMessage(logMsg: String?): String? {
        // Puts the session id on a line after the message. MessageFormat writes a null argument as
        // "null", and because logMsg is an argument, its quotes and braces are copied as they are.
        return MessageFormat.format(
            "{0}\n{1}",
            logMsg,
            LogConfigSettingHelper.getInstance().logSessionId
        )
    }

    /**
     * 判断是否是合法的email
     * @param input 邮箱
     * @return  是true 否则false
     */
    @JvmStatic
   public fun isValidEmail(input: CharSequence?): Boolean {
        if (TextUtils.isEmpty(input)) return false
        val matcher = Pattern.compile("\\S+@\\S+\\.\\S+").matcher(
            input!!
        )
        return matcher.matches()
    }

    /**
     * 判断是否是合法的手机号码
     * @param phoneNum 手机号码
     * @return  是true 否则false
     */
    @JvmStatic
   public fun isValidPhoneNumber(phoneNum: CharSequence?): Boolean {
        // Exactly 11 ASCII digits with no other format rule; isNullOrBlank also smart-casts
        // phoneNum to non-null for length. E.g. "12345678901" passes, a 10-digit string fails.
        return if (!phoneNum.isNullOrBlank() && phoneNum.length == 11) {
            for (i in phoneNum) {
                if (i > '9' || i < '0') return false
            }
            true
        } else {
            false
        }
    }

    /**
     * 判断是否是合法的手机验证码
     * @param smsCode 手机验证码
     * @return  是true 否则false
     */
    @JvmStatic
   public fun isValidSmsCode(smsCode: CharSequence?): Boolean {
        // Exactly 6 ASCII digits: "012345" passes, "12345" and "12345a" fail.
        return if (!smsCode.isNullOrBlank() && smsCode.length == 6) {
            for (i in smsCode) {
                if (i > '9' || i < '0') return false
            }
            true
        } else {
            false
        }
    }

    /**
     * 判断字符串是否都是数字
     * @param str 字符串
     * @return  是true 否则false
     */
    fun isDigitsOnly(str: CharSequence?): Boolean {
        // Unlike isNumeric, an empty sequence returns true because the loop never runs; only null
        // returns false.
        if (str == null) return false
        for (i in str) {
            if (i < '0' || i > '9')  return false
        }
        return true
    }

    /**
     * 判断生日是否在范围内
     * @param dateOfBirth 生日
     * @param maxYear 最大年
     * @return  是true 否则false
     */
   public fun isValidBirthDate(dateOfBirth: CharSequence, maxYear: Int): Boolean {
        // Reads a yyyyMMdd prefix: characters 0–3 are the year, 4–5 the month and 6–7 the day, and
        // anything after is ignored. Input needs at least 8 characters, because subSequence throws
        // IndexOutOfBoundsException on shorter input and only NumberFormatException is caught.
        var year = -1
        year = try {
            dateOfBirth.subSequence(0, 4).toString().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1
        }
        // Each part is checked as soon as it is parsed, so a bad year returns before the month is
        // read; an unparsable part becomes -1 and fails its range check.
        if (year < 1900 || year > maxYear) {
            return false
        }
        var month = -1
        month = try {
            dateOfBirth.subSequence(4, 6).toString().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1
        }
        if (month < 1 || month > 12) {
            return false
        }
        var day = -1
        day = try {
            dateOfBirth.subSequence(6, 8).toString().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1
        }
        if (day < 1 || day > 31) {
            return false
        }
        // The day was bounded only to 1–31 above; February alone is narrowed to 28, or 29 when
        // isLeapYear(year) is true, so a February 29 birth passes only in a leap year.
        if (month == 2) {
            if (isLeapYear(year)) {
                if (day > 29) {
                    return false
                }
            } else {
                if (day > 28) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 判断身份证号对应的人是否已满18周岁
     * @param idNumber 身份证
     * @return  是true 否则false
     */
    fun isValidIdCard(idNumber: CharSequence): Boolean {
        // Checks shape (18 characters, first 17 digits) and the birth date at positions 6–13, then
        // whether the holder has turned 18 today. The final character is not verified here, unlike
        // in isValidIdNumber.
        if (TextUtils.isEmpty(idNumber)) {
            return false
        }
        if (idNumber.length != 18) return false

        if (!isDigitsOnly(idNumber.subSequence(0, 17))) return false

        val c = Calendar.getInstance()
        val maxYear = c[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so adding 1 aligns it with the 1–12 month in the ID.
        val maxMonth = c[Calendar.MONTH] + 1
        val maxDay = c[Calendar.DAY_OF_MONTH]

        var year = -1
        var month = -1
        var day = -1
        val dateOfBirth = idNumber.subSequence(6, 14)
        year = try {
            dateOfBirth.subSequence(0, 4).toString().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1
        }
        if (year < 1900 || year > maxYear) {
            return false
        }
        month = try {
            dateOfBirth.subSequence(4, 6).toString().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1
        }
        if (month < 1 || month > 12) {
            return false
        }
        day = try {
            dateOfBirth.subSequence(6, 8).toString().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1
        }
        if (day < 1 || day > 31) {
            return false
        }
        // More than 18 years apart passes and fewer fails; at exactly 18 the month and then the
        // day decide, so a birthday falling today counts as 18 and one falling tomorrow does not.
        val years = maxYear - year
        when {
            years > 18 -> return true
            years < 18 -> return false
            maxMonth > month -> return true
            maxMonth < month -> return false
            maxDay >= day -> return true
            else -> return false
        }
    }

    /**
     * 校验18位身份证号码的出生日期和校验位
     * @param idNumber 身份证
     * @return  是true 否则false
     */
    @JvmStatic
    fun isValidIdNumber(idNumber: CharSequence?): Boolean {
        // isNullOrBlank smart-casts idNumber to non-null for the length and index reads below.
        if (idNumber.isNullOrBlank()) return false
        if (idNumber.length != 18) return false
        if (!isDigitsOnly(idNumber.subSequence(0, 17))) return false
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        // Characters 6–13 are the birth date, checked with the current year as the latest allowed
        // year.
        if (!isValidBirthDate(idNumber.subSequence(6, 14), currentYear)) return false
        var sum = 0
        // Weighted sum of the first 17 digits, one weight per position from idCheckWeights;
        // Character.digit always yields 0–9 here because isDigitsOnly already passed.
        for (index in idCheckWeights.indices) {
            sum += Character.digit(idNumber[index], 10) * idCheckWeights[index]
        }
        // sum % 11 indexes idCheckCodes; e.g. a sum of 35 gives index 2, which expects 'X', and
        // toUpperCase lets a lowercase 'x' match too.
        return Character.toUpperCase(idNumber[17]) == idCheckCodes[sum % 11]
    }

    @JvmStatic
   public fun isValidChineseName(content: CharSequence?) : Boolean {
        // Needs at least 2 characters, each a CJK ideograph in U+4E00–U+9FA5 or one of '.', '·',
        // '、'; Latin letters, digits and spaces fail. The pattern is compiled on each call.
        if (content.isNullOrBlank()) return false
        if (content.length < 2) return false
        val pattern = Pattern.compile("^[\\u4e00-\\u9fa5\\.·、]+\$")
        val matcher = pattern.matcher(content)
        return matcher.matches()
    }

   public fun isValidUrl(url:String): Boolean {
        val urlRegex =
            "(((https|http)?://)?([a-z0-9]+[.])|(www.))" +
                    "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)"//设置正则表达式

        // Both the pattern and url are trimmed, and matches() needs the whole url to fit, not a
        // substring. A scheme, when present, is http or https with ://, and path segments after
        // '/' may not hold whitespace, commas, semicolons or ideographs in U+4E00–U+9FA5.
        return Pattern.compile(urlRegex.trim()).matcher(url.trim()).matches()
    }

   @JvmField
   public val idCheckWeights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
   /**
    * Check characters indexed by the weighted sum modulo 11, so all 11 entries are needed.
    */
   @JvmField
   public val idCheckCodes = charArrayOf('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')

   /**
    * Object initializers run in source order, so this declaration must stay above the init block
    * that fills it.
    */
   @JvmField
   public val allowedSpecialChars = HashSet<Char>()

    /**
     * Adds the four non-alphanumeric characters isValidUsername accepts.
     */
    init {
        allowedSpecialChars.add('-')
        allowedSpecialChars.add('_')
        allowedSpecialChars.add('@')
        allowedSpecialChars.add('.')
    }

    @JvmStatic
    fun isValidAccount(account: CharSequence): Boolean {
        // An account is either a matching email or exactly 11 ASCII digits; the email check runs
        // first.
        return isValidEmail(account) || isValidPhoneNumber(account)
    }

    @JvmStatic
    fun isValidUsername(str: CharSequence): Boolean {
        if (TextUtils.isEmpty(str)) return false
        var strLen = str.length
        // Length 6 to 32 inclusive, then each char must be an ASCII letter, digit or member of
        // allowedSpecialChars; e.g. "user_01" passes and "user 01" fails on the space.
        if (strLen < minPasswordLength || strLen > maxUsernameLength) {
            return false
        }
        for (i in str) {
            if ((i in 'a' .. 'z') || (i in 'A' .. 'Z') || (i in '0' .. '9') || allowedSpecialChars.contains(i)) {
                continue
            } else {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun isValidPasswordLength(str: CharSequence): Boolean {
        if (TextUtils.isEmpty(str)) return false
        // Only length is checked: 6 to 16 characters inclusive, with any content.
        return str.length in minPasswordLength..16
    }

    @JvmStatic
    fun isValidAlphanumericCode(str : String): Boolean {
        if (TextUtils.isEmpty(str)) return false
        // Exactly 8 ASCII letters or digits: "Ab12cd34" passes, "Ab12cd3" and "Ab12cd3!" fail.
        if (str.length != 8) return false
        for (i in str) {
            if (i in 'a'..'z' || i in 'A'..'Z' || i in '0'..'9') {
                continue
            } else {
                return false
            }
        }
        return true
    }
}
