// Stand-in for JPush's BasicPushNotificationBuilder: the status-bar icon of shown notifications.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder extends PushNotificationBuilder {
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
