/*
 * Runs one requested action on a transparent screen and reports how it ended. onCreate reads the
 * action id, an optional callback key and a params Bundle from the Intent, then asks FeatureSwitch
 * for a strategy for the given login type. With that strategy it either starts re-authorization
 * (id 4), or shows a loading dialog and calls doAction for the listed ids, or fails at once.
 * Results come back through onResult, or through the login listener methods for re-authorization.
 * onResult relays a mapped code to the remote callback when a key was given, then calls finishAll.
 */
package com.galnotra.sdk.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.LoadingDialog;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.common.constant.LoginType;

import java.util.Map;

@NotifyLifeCycle
public class ActionHandleActivity extends BaseActivity implements BaseLoginStrategy.ActionCallback, BaseLoginStrategy.LoginListener {

    /**
     * Read from the "action_id" extra, which defaults to 0 when absent; 0 is not a listed action,
     * so it goes to the failure branch.
     */
    public int actionId;
    /**
     * Key passed to SDKRuntime.callbackRemote; it stays null without the "action_callback_key"
     * extra, and then no remote callback is made.
     */
    public String callbackKey;
    public BaseLoginStrategy strategy;
    public LoadingDialog loadingDialog;
    /**
     * Set only when a loading-dialog action was started, so that onResume later reports success.
     */
    public boolean finishOnResume = false;

    @Override
    public void onLoginFailed(int errCode, Map<String, String> data, BaseLoginStrategy loginStrategy) {
        if (actionId == 4) {
            finishAll();
        }
    }

    @Override
    public void onLoginSucceeded(int errCode, Map<String, String> data, BaseLoginStrategy loginStrategy) {
        if (actionId == 4) {
            finishAll();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransparentOverlay(true);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            actionId = intent.getIntExtra("action_id", 0);
            if (intent.hasExtra("action_callback_key")) {
                callbackKey = intent.getStringExtra("action_callback_key");
            }
            // An absent Bundle is replaced by an empty one, so strategies never receive null
            // params.
            Bundle params = intent.getBundleExtra("action_bundle");
            if (params == null) {
                params = new Bundle();
            }
            LoginType authType = (LoginType) intent.getSerializableExtra("action_type");
            strategy = FeatureSwitch.getInstance().getShareStrategy(this, authType, this);
            // With no strategy for this login type, report failure with code -1 and stop.
            if (strategy == null) {
                onResult(false, -1, new Bundle());
                return;
            }

            // Only these ids reach doAction; any other id except 4 is reported as failure code -1.
            boolean needLoadingDialog = actionId == 1
                    || actionId == 2
                    || actionId == 3
                    || (actionId >= 9 && actionId <= 15)
                    || actionId == 17
                    || actionId == 18;

            if (actionId == 4) {
                int subActionId = intent.getIntExtra("subaction_id", 0);
                // The callback key is copied into params so the strategy receives it; onResult is
                // not called on this path.
                if (callbackKey != null)
                    params.putString("action_callback_key", callbackKey);
                strategy.startActionReAuth(subActionId, params);
                return;
            } else if (needLoadingDialog) {
                // A dialog from an earlier run is dismissed before a new one replaces the field.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                finishOnResume = true;
                loadingDialog = new LoadingDialog(this, true);
                // Chooses between the two named string resources using SDKRuntime.isForeign; if
                // the result is empty, the message view is hidden instead.
                String message = CommonWidgetUtils.getStringByResName(SDKRuntime.getInstance().getApplicationContext(), SDKRuntime.getInstance().isForeign(), "lilith_sdk_abroad_connecting", "lilith_sdk_domestic_loading");
                if (!TextUtils.isEmpty(message)) {
                    loadingDialog.setMessage(message);
                } else {
                    loadingDialog.setMessageVisibility(View.GONE);
                }
                loadingDialog.show();
                strategy.doAction(actionId, params, this);
            } else {
                onResult(false, -1, null);
            }
        } else {
            onResult(false, -1, null);
        }
    }

    @Override
    public void onResult(boolean successful, int code, Bundle data) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Without a key no remote callback is made, but the activity still finishes.
        if (!TextUtils.isEmpty(callbackKey)) {
            // Map the action result to the remote callback code
            switch (code) {
                case -20:
                    code = 6;
                    break;
                case 0:
                    code = 0;
                    break;
                default:
                    code = -1;
            }
            SDKRuntime.getInstance().callbackRemote(callbackKey, successful, code, data);
        }
        finishAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Each resume with the flag set dismisses the dialog and posts onResult(true, 0, null) to
        // the main looper 1000 ms later; the first resume comes right after onCreate.
        if (finishOnResume) {
            new Handler().postDelayed(() -> onResult(true, 0, null), 1000);
        }
    }

}
