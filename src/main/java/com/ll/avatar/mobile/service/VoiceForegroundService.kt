/*
 * Keeps the app in the foreground with one silent, ongoing notification built from the extras of
 * the start intent. Callers use start(), which calls startForegroundService on Android O and
 * later, and can call it again to update the text. Each onStartCommand rebuilds the notification
 * and posts startForeground to the main thread. The last room name and content are remembered, so
 * a later start without those extras keeps the earlier text. stop() ends the service, and
 * onDestroy removes the notification.
 */
package com.ll.avatar.mobile.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.gameplay.GamePlayActivity

class VoiceForegroundService : LifecycleService() {

    /**
     * One id serves startForeground, notify and cancel, so each update replaces the single
     * notification instead of adding another.
     */
    private val notificationId = 1
    private var currentGameId = MutableLiveData<String?>(null)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var currentRoomName: String? = null
    private var currentContent: String? = null


    companion object {

        fun start(context: Context, extras: Bundle? = null) {
            val intent = Intent(context, VoiceForegroundService::class.java)
            extras?.let { intent.putExtras(it) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            val intent = Intent(context, VoiceForegroundService::class.java)
            context.stopService(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("\$\$\$\$","VoiceForegroundService onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("\$\$\$\$","VoiceForegroundService onDestroy")
        // Cancels the ongoing notification by id when the service is destroyed.
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.cancel(notificationId)
        stopForeground(notificationId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // The title falls back from the extra to the previous start's name and then to the app
        // name. For example, a second start with only a content extra keeps the first room name as
        // its title.
        val roomName = intent?.getStringExtra("roomName") ?: currentRoomName ?: resources.getString(R.string.common_app_name)
        currentRoomName = roomName
        val content = intent?.getStringExtra("content") ?: currentContent  ?: resources.getString(R.string.notification_voice_tap)
        currentContent = content
        val path = intent?.getStringExtra("path")
        // The game id is overwritten only when the key is present, so a start without it leaves
        // the previous value in place.
        if (intent?.hasExtra("gameId") == true) {
            currentGameId.value = intent.getStringExtra("gameId")
        }
        // A null intent or a missing extra yields false, so tapping the notification opens
        // MainActivity.
        val inGame = intent?.getBooleanExtra("inGame", false) ?: false

        Log.i("\$\$\$\$","VoiceForegroundService onStartCommand $roomName $content $path $inGame")

        val channelId = "PartyGame"
        // This runs on every start. Creating a channel whose id already exists does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required in Android O and above
            val channel = NotificationChannel(channelId, "Foreground Channel", NotificationManager.IMPORTANCE_LOW)
            channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationManager?.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_firebase_notification)
            .setContentTitle(roomName)
            .setOngoing(true)
            .setSilent(true)
            .setAutoCancel(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentText(content)
        // inGame chooses the activity that a tap opens, and the optional path extra is passed on
        // to it.
        val notificationIntent = if (inGame) Intent(this, GamePlayActivity::class.java) else Intent(
            this, MainActivity::class.java)
        if (path !== null) {
            notificationIntent.putExtra("path",path)
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, each start reuses the PendingIntent for the
        // same activity and replaces its extras with the new ones.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        // Drops a notification post still queued from an earlier start, so when starts arrive
        // close together only the latest builder is shown.
        mainHandler.removeCallbacksAndMessages(null)
        // On O and later, start() uses startForegroundService, so this posted startForeground must
        // run soon after each start.
        mainHandler.post {
            val notification = builder.build()
            startForeground(notificationId, notification)
            notificationManager?.notify(notificationId, notification)
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
