/*
 * Connects the Android app to the Unity sandbox through one shared instance. Outgoing text
 * messages are wrapped as JSON with msg and msgInfo and sent with UnityPlayer.UnitySendMessage to
 * the object named in m_gameObjectName, so nothing is delivered while that name is empty; init
 * builds the first such message. Incoming messages enter through receiveMessage, are posted to a
 * LiveData and passed to the one registered observer. Binary FlatBuffer data goes out through the
 * native methods and comes in through receiveFlatbuffer, while getFlatBuffer passes bytes through
 * EngineToMobileModule.
 */
package com.lanrinia.sandbox;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanrinia.sandbox.flatbuffer.EngineToMobileModule;
import com.google.gson.GsonBuilder;
import com.unity3d.player.UnityPlayer;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沙盒SDK
 */
public class SandboxSDK {

    static final String TAG = "SandboxSDK";

    /**
     * The holder class is loaded and the instance built on the first call; class initialization
     * runs only once, so every caller gets the same object.
     */
    public static SandboxSDK getInstance() {
        return SandboxSDK.SingletonHolder.sInstance;
    }

    /**
     * Static and shared by every caller. postValue keeps only the latest pending value, so
     * messages posted in quick succession can reach LiveData observers as just the last one.
     */
    static final MutableLiveData<SandboxMessage> sandboxMessageLiveData = new MutableLiveData<>();

    /**
     * Gson turns these field names into the JSON keys in init, so renaming a field changes the
     * payload the sandbox receives.
     */
    static class InitMessage {
        public String storagePath;
        public String deviceId;
        public String serverConfig;
        public String appLanguage;
        public String osLanguage;
        public String deviceInfo;
        public String appVersion;
    }

    /**
     * Name of the Unity object that receives outgoing messages. While it is null or empty,
     * sendMessage only logs a warning.
     */
    private String m_gameObjectName;
    private String m_androidId;
    private String m_product;
    /**
     * Only one observer of each kind is kept: registering again replaces the previous one, and
     * passing null stops notifications.
     */
    private ISandboxObserver mSandboxObserver = null;
    private IFlatBufferObserver mFlatBufferObserver = null;

    /**
     * 初始化单例的对象。
     */
    private static class SingletonHolder {
        final static SandboxSDK sInstance = new SandboxSDK();
    }

    public void setAndroidId(String id) {
        this.m_androidId = id;
    }

    public void setProduct(String product) {
        this.m_product = product;
    }

    // region 消息通知。

    /**
     * 注册沙盒消息通知监听器。
     *
     * @param observer 沙盒消息通知监听器。
     */
    public void registerObserver(ISandboxObserver observer) {
        mSandboxObserver = observer;
    }

    /**
     * 注册FlatBuffer通知监听器。
     *
     * @param observer FlatBuffer通知监听器。
     */
    public void registerFlatBufferObserver(IFlatBufferObserver observer) {
        mFlatBufferObserver = observer;
    }

    /**
     * 获取沙盒消息。
     */
    public LiveData<SandboxMessage> getSandboxMessage() {
        return sandboxMessageLiveData;
    }

    // endregion

    // region 和Unity协同。

    public native void sendFlatbuffer(byte[] bytes, int size);

    public native void initializeAndroidEnv(Context context);

    public native byte[] getFlatBufferFromEngine(byte[] bytes, int size);

    public native void sendVoiceFlatBufferSync(byte[] bytes, int size);

    // endregion

    /**
     * 初始化沙盒，存储目录取应用的外部文件目录。
     *
     * @param serverUrl   服务地址（正式或测试）
     * @param appLang     应用语言
     * @param sysLang     系统语言
     * @param deviceId    设备ID
     * @param appVersion  应用版本
     */
    public void init(Context context, String serverUrl, String appLang, String sysLang, String deviceId, String appVersion) {
        InitMessage msg = new InitMessage();
        // getExternalFilesDir returns null when shared storage is unavailable, and then the
        // internal files directory is used instead.
        java.io.File storageDir = context.getExternalFilesDir(null);
        // Falls back to the internal files directory, so storagePath is set in both cases.
        msg.storagePath = (storageDir != null ? storageDir : context.getFilesDir()).getPath();
        msg.deviceId = deviceId;
        msg.deviceInfo = SandboxSDK.getDeviceInfo();
        msg.serverConfig = serverUrl;
        msg.appLanguage = appLang;
        msg.osLanguage = sysLang;
        msg.appVersion = appVersion;
        // By default Gson leaves out fields that are null, so a null argument drops its key from
        // the JSON instead of sending null.
        sendMessage(Constants.NativeMsg.INIT, new GsonBuilder().create().toJson(msg));
    }

    /**
     * 发送沙盒消息到C#层。
     */
    public void sendMessage(String msg, String info) {
        try {
            if (!TextUtils.isEmpty(m_gameObjectName)) {
                JSONObject data = new JSONObject();
                data.put("msg", msg);
                data.put("msgInfo", info);
                // For example, msg msg_native_init with info {...} becomes
                // {"msg":"msg_native_init","msgInfo":{...} as text}. With org.json, putting a null
                // info removes the msgInfo key.
                UnityPlayer.UnitySendMessage(m_gameObjectName, "receiveNativeMessage", data.toString());
                Log.d(TAG, "sendMessage, msg:" + msg + ", msgInfo:" + info);
            } else {
                Log.w(TAG, "sendMessage failed, gameObjectName is empty, msg:" + msg + ", msgInfo:" + info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收沙盒发来的消息。
     */
    static void receiveMessage(String msg, String msgInfo) {
        // Static entry point for incoming messages, which works only through the singleton so its
        // observer fields are used.
        getInstance().onMessage(msg, msgInfo);
    }

    /**
     * 消息内部处理，最终发到监听器。
     */
    void onMessage(String msg, String msgInfo) {
        final SandboxMessage message = new SandboxMessage(msg, msgInfo);
        // postValue can run on any thread and reaches LiveData observers later, on the main
        // thread. The observer below is called right away on the caller's thread, so it normally
        // sees the message first.
        sandboxMessageLiveData.postValue(message);

        // 监听器通知。
        if (mSandboxObserver != null) {
            mSandboxObserver.onMessage(msg, msgInfo);
        } else {
            Log.w(TAG, "observerMessage : observer is null");
        }
    }

    static String getDeviceInfo() {
        // Yields model and brand joined by a comma, for example "Pixel 7,Google".
        return Build.MODEL + "," + Build.BRAND;
    }

    static long GetFreeDiskSpace() {
        StatFs stat;
        long freeSpace;
        try {
            stat = new StatFs(Environment.getDataDirectory().getPath());
            // Integer division gives whole megabytes: 5,000,000,000 bytes / 1,048,576 = 4768.
            freeSpace = stat.getAvailableBytes() / (1024 * 1024);
        } catch (Throwable t) {
            // If StatFs fails for any reason, the method reports 1024 MB instead of throwing.
            freeSpace = 1024;
        }
        return freeSpace;
    }

    // region FlatBuffer数据处理（VP相关）。

    /**
     * 传入的VP数据，转发给FlatBuffer监听器。
     */
    public static void receiveFlatbuffer(byte[] bytes) {
        // wrap shares the array instead of copying it, with position 0 and limit bytes.length, so
        // the observer reads the caller's bytes directly.
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        IFlatBufferObserver observer = SandboxSDK.getInstance().mFlatBufferObserver;
        // With no observer registered, the data is dropped without a log entry.
        if (observer != null) {
            observer.onFlatBuffer(bb);
        }
    }

    /**
     * 处理VP输入信息。
     *
     * @param bytes 原始数据
     * @return 处理之后的数据
     */
    public static byte[] getFlatBuffer(byte[] bytes) {
        byte[] nativeVP = EngineToMobileModule.Companion.get().doProcess(bytes);
        if (nativeVP == null) {
            // Turns a null result into an empty array, so callers never receive null.
            return new byte[0];
        }
        return nativeVP;
    }

    // endregion
}
