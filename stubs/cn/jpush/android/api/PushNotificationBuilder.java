// Stand-in for JPush's PushNotificationBuilder (JPush is not served here).
package cn.jpush.android.api;

public abstract class PushNotificationBuilder {
}
