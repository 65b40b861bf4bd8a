// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer; the engine is a host that is not rebuilt):
// it renders nothing, and hands the touches it takes to the scene; the engine's side of the bridge is EngineStandIn behind the libbinding stand-in.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    /** Messages to engine scripts by object and method name: the stand-in has no scripts to run. */
    public static void UnitySendMessage(String objectName, String methodName, String message) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    protected void onUnityPlayerUnloaded() {
    }

    protected void onUnityPlayerQuitted() {
    }

    /** Takes the surface to render into; the stand-in accepts it and draws nothing. */
    public boolean displayChanged(int index, Surface surface) {
        return true;
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void lowMemory() {
    }

    /** Input the engine consumes: every event given is taken; a touch goes to the scene across the screen's width, which the engine renders. */
    public boolean injectEvent(InputEvent event) {
        if (event instanceof MotionEvent) {
            EngineStandIn.touch((MotionEvent) event, getResources().getDisplayMetrics().widthPixels, ViewConfiguration.get(getContext()).getScaledTouchSlop());
        }
        return event != null;
    }

    protected void addPhoneCallListener() {
    }

    protected String getKeyboardLayout() {
        return null;
    }

    public void reportSoftInputStr(String text, int type, boolean canceled) {
    }

    public void reportSoftInputSelection(int start, int length) {
    }

    public void reportSoftInputArea(Rect area) {
    }

    public void reportSoftInputIsVisible(boolean visible) {
    }

    // reached by reflection (UnityServer, PartyUnityPlayer)
    private void updateDisplayInternal(int index, Surface surface) {
    }

    private void sendSurfaceChangedEvent() {
    }

    private void nativeSoftInputLostFocus() {
    }

    private void nativeReportKeyboardConfigChanged() {
    }
}
