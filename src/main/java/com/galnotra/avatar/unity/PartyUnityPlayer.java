/*
 * Extends the Unity player to change how it handles the lifecycle and the keyboard. Unity's
 * soft-input requests are not handled locally. They are forwarded to the client service obtained
 * through UnityServer.Companion.getInstance(), while the report methods pass keyboard results back
 * into Unity. pause, resume and destroy set flags that isPaused and isFinishing read. pause also
 * resets the phone-listener guard. kill is overridden to only log, so Unity cannot end the process
 * through it.
 */
package com.galnotra.avatar.unity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.blankj.utilcode.util.ReflectUtils;
import com.unity3d.player.UnityPlayer;

public class PartyUnityPlayer extends UnityPlayer {
    public static String TAG = "PartyUnityPlayer";
    public static Bundle bundle;

    private boolean mPaused;
    private boolean mQuitting;
    /**
     * Guards addPhoneCallListener so it registers at most once between pauses; pause clears it.
     */
    private boolean mAlreadyAddPhoneCallListener = false;


    PartyUnityPlayer(Context baseContext) {
        super(baseContext);
    }

    boolean isPaused() {
        return mPaused;
    }

    public void onUnityPlayerUnloaded() {
        super.onUnityPlayerUnloaded();
    }

    public void onUnityPlayerQuitted() {
        super.onUnityPlayerQuitted();
    }

    public boolean displayChanged(int i, Surface surface) {
        return super.displayChanged(i, surface);
    }

    /**
     * Clearing the guard lets the first addPhoneCallListener call after this pause register again.
     */
    public void pause() {
        mAlreadyAddPhoneCallListener = false;
        super.pause();
        mPaused = true;
    }

    public void resume() {
        super.resume();
        mPaused = false;
    }

    public void destroy() {
        // Set before super.destroy, so any isFinishing call made during super.destroy already sees
        // true.
        mQuitting = true;
        super.destroy();
    }

    /**
     * Returns early on repeat calls, so super.addPhoneCallListener runs at most once until the
     * next pause.
     */
    protected void addPhoneCallListener() {
        if (mAlreadyAddPhoneCallListener) {
            return;
        }
        super.addPhoneCallListener();
        mAlreadyAddPhoneCallListener = true;
    }

    /**
     * Hands every parameter unchanged to the client service. Any exception thrown while reaching
     * or calling the service is printed and swallowed, so Unity's caller never sees it.
     */
    protected void showSoftInput(String initialText, int type, boolean correction, boolean multiline, boolean secure, boolean alert, String placeholder, int characterLimit, boolean hideInputField) {
        try {
            UnityServer.Companion.getInstance().getMClientService().showSoftInput(initialText, type, correction, multiline, secure, alert, placeholder, characterLimit, hideInputField);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same forwarding and exception swallowing as showSoftInput, used to close the keyboard.
     */
    protected void hideSoftInput() {
        try {
            UnityServer.Companion.getInstance().getMClientService().hideSoftInput();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void setSoftInputStr(String text) {
        try {
            UnityServer.Companion.getInstance().getMClientService().setSoftInputStr(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void setCharacterLimit(int limit) {
        try {
            UnityServer.Companion.getInstance().getMClientService().setCharacterLimit(limit);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void setHideInputField(boolean hide) {
        try {
            UnityServer.Companion.getInstance().getMClientService().setHideInputField(hide);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * start and length are passed through with no range check here.
     */
    protected void setSelection(int start, int length) {
        try {
            UnityServer.Companion.getInstance().getMClientService().setSelection(start, length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected String getKeyboardLayout() {
        return super.getKeyboardLayout();
    }

    /**
     * Each report method forwards its arguments unchanged to UnityPlayer's implementation.
     */
    public void reportSoftInputStr(String text, int type, boolean canceled) {
        super.reportSoftInputStr(text, type, canceled);
    }

    public void reportSoftInputSelection(int start, int length) {
        super.reportSoftInputSelection(start, length);
    }

    public void reportSoftInputArea(Rect area) {
        super.reportSoftInputArea(area);
    }

    public void reportSoftInputIsVisible(boolean visible) {
        super.reportSoftInputIsVisible(visible);
    }

    /**
     * Replaces Unity's kill with a log line, so a quit request from Unity leaves the process
     * running.
     */
    protected void kill() {
        Log.i(TAG, "ignore kill call from Unity");
    }

    /**
     * Reports the flag that only destroy sets. It stays false until destroy is called and is never
     * cleared after that.
     */
    protected boolean isFinishing() {
        return mQuitting;
    }

    void softInputLostFocus() {
        // Invokes the named no-argument method on this object by reflection. It works only while a
        // method with exactly this name exists in the UnityPlayer hierarchy; otherwise
        // ReflectUtils fails at runtime.
        ReflectUtils.reflect(this).method("nativeSoftInputLostFocus");
    }

    void reportKeyboardConfigChanged() {
        ReflectUtils.reflect(this).method("nativeReportKeyboardConfigChanged");
    }

}
