// Stand-in for JPush's JPushMessageReceiver: turns the JPush broadcasts (JPushInterface.ACTION_*)
// into its callbacks; an opened notification also opens the app's launch activity, as the push
// service does, with the notification's deep link as its data and the message in "JMessageExtra".
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
            return;
        }
        NotificationMessage message = new NotificationMessage();
        message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        message.deeplink = intent.getStringExtra(JPushInterface.EXTRA_DEEPLINK);
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onNotifyMessageArrived(context, message);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotifyMessageOpened(context, message);
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) return;
        try {
            launch.putExtra("JMessageExtra", new JSONObject().put("notification_id", String.valueOf(message.notificationId))
                    .put("n_content", message.notificationContent).put("n_extras", message.notificationExtras).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (message.deeplink != null && !message.deeplink.isEmpty()) launch.setData(Uri.parse(message.deeplink));
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
