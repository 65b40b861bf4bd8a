/*
 * Sets up XLog with a configuration that passes every level. Each record goes first through an
 * interceptor that reports it to the SLS module. It is then printed both to the Android console
 * and to files under AppLog in the app's external files directory. The files are named by date
 * with a .log suffix and are never backed up. They are removed once their last change is more than
 * seven days old. LoggerUtil.enableXLog is called only after XLog.init and the first debug line.
 */
package com.ll.avatar.mobile.utils.xlog

import android.content.Context
import com.blankj.utilcode.util.TimeUtils
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogItem
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.Flattener
import com.elvishew.xlog.flattener.Flattener2
import com.elvishew.xlog.formatter.border.DefaultBorderFormatter
import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter
import com.elvishew.xlog.formatter.message.throwable.DefaultThrowableFormatter
import com.elvishew.xlog.formatter.message.xml.DefaultXmlFormatter
import com.elvishew.xlog.formatter.stacktrace.DefaultStackTraceFormatter
import com.elvishew.xlog.formatter.thread.DefaultThreadFormatter
import com.elvishew.xlog.interceptor.Interceptor
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.Printer
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.sls.AvatarLogType
import com.ll.avatar.mobile.sls.SlsLogModule
import java.io.File

object XLogUtils {


    /**
     * Must run before other XLog calls. The !! on getExternalFilesDir(null) throws if that call
     * returns null, so setup then stops before XLog.init.
     */
    fun initXLog(applicationContext: Context) {
        val loggerConfig: LogConfiguration = LogConfiguration.Builder()//
            .logLevel(LogLevel.ALL) // 指定日志级别。低于该级别的日志将不会被打印
            .tag("PartyXLog")                                               // 指定 TAG
            .jsonFormatter(DefaultJsonFormatter())                          // 指定 json 字符串的格式化器
            .xmlFormatter(DefaultXmlFormatter())                            // 指定 xml 字符串的格式化器
            .throwableFormatter(DefaultThrowableFormatter())                // 指定 throwable 的格式化器
            .threadFormatter(DefaultThreadFormatter())                      // 指定线程信息的格式化器
            .stackTraceFormatter(DefaultStackTraceFormatter())              // 指定堆栈信息的格式化器
            .borderFormatter(DefaultBorderFormatter())                      // 指定边框的格式化器
            .addInterceptor(UploadInterceptor())
            .build()

        // 初始化 Printer，以把日志打印到控制台
        val androidPrinter: Printer = AndroidPrinter(true)

        // The clean strategy's limit is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, so a log file
        // whose last change is older than seven days gets deleted.
        val filePrinter = FilePrinter.Builder(
            applicationContext.getExternalFilesDir(null)!!.absolutePath + File.separator + "AppLog"
        ) // 指定保存日志文件的路径
                .fileNameGenerator(LogFileNameGenerator()) // 指定日志文件名生成器
                .backupStrategy(NeverBackupStrategy()) // 指定日志文件备份策略
                .cleanStrategy(FileLastModifiedCleanStrategy(7 * 24 * 60 * 60 * 1000)) // 指定日志文件清除策略，保留 7 天
                .flattener(EncryptFlattener()) // 指定日志平展器
                .build()
        XLog.init(
            loggerConfig,  // 指定日志配置
            androidPrinter, // 控制台日志打印器
            filePrinter // 文件日志打印器
        )
        XLog.d("AvatarXLog init success")
        LoggerUtil.enableXLog()
    }

    /**
     * Turns each record into one line of the form time|short level|tag|message, with the time to
     * the millisecond. For example, a debug record tagged PartyXLog with message hi becomes
     * <time>|D|PartyXLog|hi. A null tag or message is written as the text null.
     */
    class EncryptFlattener : Flattener, Flattener2 {
        override fun flatten(timeMillis: Long, level: Int, tag: String?, message: String?): CharSequence {
            return (TimeUtils.millis2String(
                timeMillis, TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
            ) + '|' + LogLevel.getShortLevelName(level) + '|' + tag + '|' + message)
        }

        /**
         * This form gets no timestamp, so it stamps the record with the current time and delegates
         * to the four-argument form.
         */
        override fun flatten(level: Int, tag: String?, message: String?): CharSequence {
            return flatten(System.currentTimeMillis(), level, tag, message)
        }
    }

    /**
     * Sees every record before the printers do. It copies the level name, tag, message and stack
     * trace into a string map and reports that map as a Mobile log. It then returns the record
     * unchanged, so printing still happens.
     */
    class UploadInterceptor : Interceptor {
        private val logType = AvatarLogType.Mobile.value

        override fun intercept(log: LogItem): LogItem {
            onEvent(log)
            return log
        }

        fun onEvent(log: LogItem) {
            val level = LogLevel.getLevelName(log.level)
            val tag = log.tag
            // A record without stack trace info is reported with an empty traceback instead of
            // null.
            val traceback = log.stackTraceInfo ?: ""
            val msg = log.msg

            val data = mutableMapOf<String, String>().apply {
                set("log_tag", tag)
                set("log_msg", msg)
                set("level", level)
                set("log_traceback", traceback)
            }
            SlsLogModule.get().report(AvatarLogType.Mobile, data)
        }
    }

    /**
     * Appends .log to the name that the date-based parent generator returns.
     */
    class LogFileNameGenerator : DateFileNameGenerator() {
        override fun generateFileName(logLevel: Int, timestamp: Long): String {
            return super.generateFileName(logLevel, timestamp) + ".log";
        }
    }
}
