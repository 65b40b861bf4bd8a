/*
 * Supports the chat message list UI in four ways: it fades a floating date label, keeps that label
 * aligned with the messages while the list scrolls, works out how far to scroll the list when a
 * bottom panel opens, and turns timestamps into localized labels. The fades share timeAnimMap,
 * which holds at most one animator per view. computeDateViewPosition registers a LiveData observer
 * and a scroll listener that share local variables. Formatting flows from
 * displayTimeStringIfNeeded or displayConvTs into displayTime, which uses time() for the clock
 * part.
 */
package com.ll.avatar.imui.chat

import android.animation.Animator
import android.animation.ValueAnimator
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.ll.avatar.imui.chat.list.MessageLayoutManager
import com.ll.avatar.imui.chat.list.MessageListAdapter
import com.ll.avatar.imui.chat.list.MessageRecyclerView
import com.ll.avatar.imui.chat.viewholders.ChatViewHolder
import com.ll.avatar.lib.utils.LocaleUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.utils.LocaleHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.max

object ChatViewHelper {
    internal val TAG = "ChatViewHelper"
    /**
     * A view's animator is removed on end or cancel, so an entry exists only while a fade is
     * pending and a new call can cancel it.
     */
    private val timeAnimMap = ArrayMap<View, ValueAnimator>()

    /**
     * Five minutes in milliseconds (300,000), compared against the gap between two timestamps in
     * needDisplay.
     */
    private const val DISPLAY_DATE_INTERVAL = 5 * 60 * 1000

    /**
     * Any running fade on the view is cancelled first. Showing sets alpha to 1 at once with no
     * animation. Hiding fades from the current alpha to 0 over 200 ms.
     */
    internal fun startTimeAnim(animView: View, show: Boolean) {
        // Removing the entry before cancelling means the cancel listener's own remove finds
        // nothing, which is harmless.
        timeAnimMap.remove(animView)?.let {
            if (it.isRunning) it.cancel()
        }
        if (show) {
            animView.alpha = 1f
            return
        }
        val anim = ValueAnimator
            .ofFloat(animView.alpha, if (show) 1f else 0f)
            .setDuration(200)

        anim.addUpdateListener { animation ->
            animView.alpha = animation.animatedValue as Float
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                timeAnimMap.remove(animView)
            }

            override fun onAnimationCancel(animation: Animator) {
                timeAnimMap.remove(animView)
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        anim.start()
        // The animator is stored after start so a later call for the same view can cancel it.
        timeAnimMap[animView] = anim
    }

    /**
     * Casts the layout manager to MessageLayoutManager and the adapter to MessageListAdapter, and
     * throws if either cast fails. Each call adds another observer and another scroll listener,
     * and the variables below belong to that pair.
     */
    internal fun computeDateViewPosition(
        rvMessages: MessageRecyclerView,
        dateTextView: TextView,
        lifecycleOwner: LifecycleOwner
    ) {
        // dateViewNeed is true while a date-line item's own date overlaps the floating label, and
        // it stops the observer from hiding the label.
        var dateViewNeed = false
        var showDateView = true
        // dateMinY and dateMaxY only grow through max, so they keep the largest parent top and
        // label bottom seen so far, starting from 0.
        var dateMinY = 0
        var dateMaxY = 0
        val location = IntArray(2)
        val manager = rvMessages.layoutManager as MessageLayoutManager
        val listAdapter = rvMessages.adapter as MessageListAdapter

        // The label starts invisible until interactiveData reports true.
        dateTextView.alpha = 0f
        rvMessages.interactiveData.observe(lifecycleOwner, Observer<Boolean> {
            dateTextView.apply { text = text }
            // The label is shown only when the last scroll found an item and interactiveData is
            // true; otherwise it fades out unless a date line needs it.
            if (showDateView && it) {
                startTimeAnim(dateTextView, true)
            } else if (!dateViewNeed) {
                startTimeAnim(dateTextView, false)
            }
        })

        // Keeps the floating date label in sync with the visible messages and pushes it up by the next date line
        rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                dateTextView.parent.let {
                    it as View
                    it.getLocationInWindow(location)
                    dateMinY = max(dateMinY, location[1])

                    dateTextView.getLocationInWindow(location)
                    val tvHeight = dateTextView.height
                    dateMaxY = max(dateMaxY, location[1] + tvHeight)

                    // The label text comes from the item at findLastVisibleItemPosition; a null
                    // item marks the label as not shown.
                    val preMsgPosition: Int = manager.findLastVisibleItemPosition()
                    val preMsg = listAdapter.getItem(preMsgPosition)
                    if (preMsg != null) {
                        dateTextView.text = preMsg.dateString
                        showDateView = true
                        if (preMsg.isDateLine) {
                            val holder = rvMessages.findViewHolderForAdapterPosition(preMsgPosition)
                            if (holder != null && holder is ChatViewHolder) {
                                val date = holder.dateTextView
                                if (date != null) {
                                    date.getLocationInWindow(location)
                                    location[1] + date.height
                                    // The item's own date is hidden while its vertical span
                                    // reaches the label's band. Example: dateMinY 100, dateMaxY
                                    // 140, tvHeight 40, item date top 90 and height 30 gives 90 <=
                                    // 100 and 120 >= 100, so it is hidden.
                                    if (location[1] <= dateMaxY - tvHeight &&
                                        location[1] + date.height >= dateMinY
                                    ) {
                                        date.alpha = 0f
                                        dateViewNeed = true
                                    } else {
                                        date.alpha = 1f
                                        dateViewNeed = false
                                    }
                                }
                            }
                        }
                    } else {
                        showDateView = false
                    }

                    val nextMsgPosition: Int = manager.findLastCompletelyVisibleItemPosition()
                    val nextMsg = listAdapter.getItem(nextMsgPosition)

                    LoggerUtil.debug(
                        TAG,
                        "preMsg >>> ${preMsg?.msgId}, preMsgPosition=$preMsgPosition, nextMsg >>> ${nextMsg?.msgId}, nextMsgPosition=$nextMsgPosition"
                    )
                    // When the last completely visible item is a date line above dateMaxY, the
                    // label is pushed up by the overlap. Example: item top 130 and dateMaxY 140
                    // give translationY -10. That item's own date is always made visible.
                    if (nextMsg != null && nextMsg.isDateLine) {
                        val holder =
                            rvMessages.findViewHolderForAdapterPosition(nextMsgPosition)
                        if (holder != null && holder is ChatViewHolder) {
                            holder.itemView.getLocationInWindow(location)
                            if (location[1] <= dateMaxY) {
                                dateTextView.translationY = (location[1] - dateMaxY).toFloat()
                            } else {
                                dateTextView.translationY = 0f
                            }

                            val date = holder.dateTextView
                            date?.alpha = 1f
                        }
                    } else {
                        dateTextView.translationY = 0f
                    }
                }
            }
        })
    }

    /**
     * The real bottom of the content is taken as the bottom of the view at adapter position 0 plus
     * topOffset. Example with height 1000 and default 300, so paddingBottom is 700: a bottom of
     * 800 returns 100, 500 returns 0, and 1000 or more returns 300. If the layout manager is not a
     * MessageLayoutManager, defaultDistance is returned; if the bottom or the height is not
     * positive, 0 is returned.
     */
    fun getPanelScrollDistance(rvMessages: MessageRecyclerView, defaultDistance: Int): Int {
        LoggerUtil.debug(TAG, "getScrollDistance >>> defaultDistance = $defaultDistance")
        val layoutManager = rvMessages.layoutManager
        if (layoutManager != null && layoutManager is MessageLayoutManager) {
            val firstVisible = layoutManager.findViewByPosition(0)
            val paddingTop = layoutManager.topOffset
            val recyclerHeight = rvMessages.height
            // When position 0 is not laid out, the bottom defaults to 10. With topOffset 0 that
            // gives 10, and the check below then keeps defaultDistance instead of 0.
            val firstVisibleBottom: Int = firstVisible?.bottom ?: 10

            var scrollDistance: Int
            if (firstVisibleBottom > 0 && recyclerHeight > 0) {
                scrollDistance = defaultDistance
                val paddingBottom = recyclerHeight - defaultDistance
                val lastItemActualBottom = firstVisibleBottom + paddingTop
                // 如果最后一个item的底端在一屏之内
                if (lastItemActualBottom < recyclerHeight) {
                    // 如果最后一个item的真实底端低于可视区域底端
                    if (lastItemActualBottom >= paddingBottom) {
                        scrollDistance = lastItemActualBottom - paddingBottom
                    } else if (lastItemActualBottom != 10) { // 如果最后一个item的真实底端并没有低于可视区域底端
                        scrollDistance = 0
                    }
                }
                return scrollDistance
            }
            return 0
        }
        return defaultDistance
    }

    /**
     * Returns null unless ts exceeds lastTs by more than DISPLAY_DATE_INTERVAL in the same unit.
     * Example: 1,000,000 and 600,000 differ by 400,000, so a label is produced.
     */
    fun displayTimeStringIfNeeded(ts: Long, lastTs: Long): String? {
        if (!needDisplay(ts, lastTs)) {
            return null
        }
        return displayTs(ts)
    }

    /**
     * Checks are made in this order: MESSAGE always gets a full date plus time; otherwise today
     * gives the "today" string for DETAIL or the clock time, yesterday gives its string, within 7
     * days gives the weekday name, and anything older gets a date format.
     */
    fun displayTime(ts: Long, kind: ChatKind): String {
        // Timestamps in seconds are converted to milliseconds
        val millis = if (ts < 10_000_000_000) 1_000 * ts else ts
        val date = Date(millis)
        val locale = LocaleUtils.toCountryLocale(
            MainApplication.app,
            LocaleHelper.getCurrentLocale().locale
        )
        // A context bound to the chosen locale is needed so the format strings resolve in that
        // locale rather than the app's default.
        val context =
            LocaleUtils.attachLocaleContext(MainApplication.app, locale)
        return when {
            kind == ChatKind.MESSAGE -> {
                val sourceFormat = if (usePrimaryLanguageOfRegion()) {
                    context.getString(R.string.format_date_detail)
                } else {
                    context.getString(R.string.format_date_detail_otherLanguage)
                }
                SimpleDateFormat(
                    sourceFormat,
                    locale
                ).format(date) + " " + time(date)
            }
            TimeUtils.isToday(date) -> if (kind == ChatKind.DETAIL) {
                MainApplication.app.getString(
                    R.string.giftbox_today
                )
            } else {
                time(date)
            }
            isYesterday(date) ->
                MainApplication.app.getString(
                    R.string.chatlist_yesterday
                )
            else -> {
                val baseSourceFormat = if (kind == ChatKind.DETAIL) {
                    if (usePrimaryLanguageOfRegion()) {
                        context.getString(R.string.format_date_detail)
                    } else {
                        context.getString(R.string.format_date_detail_otherLanguage)
                    }
                } else {
                    context.getString(R.string.format_date)
                }

                // The absolute day span is used, so dates up to 7 days in the future also show a
                // weekday.
                if (abs(TimeUtils.getTimeSpanByNow(millis, TimeConstants.DAY)) < 7) {
                    SimpleDateFormat(
                        "EEEE",
                        locale
                    ).format(date)
                } else {
                    // For the current year, the year letters are removed and separators are
                    // trimmed from both ends only. Example: "yyyy年MM月dd日" becomes "MM月dd日".
                    val sourceFormat: String =
                        if (isThisYear(millis)) baseSourceFormat.replace("[yY]+".toRegex(), "")
                            .trim { it == '/' || it == ',' || it == '年' || it == '-' || it == ' ' } else baseSourceFormat
                    SimpleDateFormat(
                        sourceFormat,
                        locale
                    ).format(date)
                }
            }
        }
    }

    /**
     * 12-hour or 24-hour format follows the system setting as read through the localized context.
     */
    fun time(date: Date): String {
        val locale = LocaleUtils.toCountryLocale(
            MainApplication.app,
            LocaleHelper.getCurrentLocale().locale
        )
        val context =
            LocaleUtils.attachLocaleContext(MainApplication.app, locale)
        val sourceFormat =
            context.getString(if (DateFormat.is24HourFormat(context)) R.string.format_time24Hour else R.string.format_time12Hour)
        return SimpleDateFormat(sourceFormat, locale).format(date)
    }

    /**
     * Returns false only for CN, HK or TW with a non-zh language, or UK, US or AU with a non-en
     * language. Example: US with es gives false, so the other-language format is used.
     */
    private fun usePrimaryLanguageOfRegion(): Boolean {
        val locale = LocaleUtils.toCountryLocale(
            MainApplication.app,
            LocaleHelper.getCurrentLocale().locale
        )
        val country = locale.country
        val language = locale.language

        return when {
            country.startsWith("CN") || country.startsWith("HK") || country.startsWith("TW") -> language.startsWith(
                "zh"
            )
            country.startsWith("UK") || country.startsWith("US") || country.startsWith("AU") -> language.startsWith(
                "en"
            )
            else -> true
        }
    }

    /**
     * The date counts as yesterday when adding a fixed 24 hours lands it on today.
     */
    private fun isYesterday(d: Date) = DateUtils.isToday(d.time + 24 * 60 * 60 * 1000)

    private fun displayTs(ts: Long): String {
        return displayTime(ts, ChatKind.DETAIL)
    }

    /**
     * Compares calendar years in the default time zone.
     */
    private fun isThisYear(timeInMillis: Long): Boolean {
        val calendar = Calendar.getInstance()
        val yearNow = calendar[Calendar.YEAR]
        calendar.timeInMillis = timeInMillis
        val yearTimeInMillis = calendar[Calendar.YEAR]
        if (yearTimeInMillis == yearNow) {
            return true
        }
        return false
    }

    fun displayConvTs(ts: Long?): String {
        // A null timestamp gives an empty string.
        return ts?.let { displayTime(it, ChatKind.LIST) } ?: ""
    }

    fun isChinese(): Boolean {
        return LocaleHelper.getCurrentLocale().locale.language == "zh"
    }

    /**
     * The comparison is strict, so a gap of exactly five minutes shows no label.
     */
    private fun needDisplay(ts: Long, lastTs: Long): Boolean {
        return ts - lastTs > DISPLAY_DATE_INTERVAL
    }
}
