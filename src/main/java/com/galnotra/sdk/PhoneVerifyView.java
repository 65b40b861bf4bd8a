/*
 * Drives a phone-number verification form: it binds to the phone and code inputs and the send,
 * submit and clear controls supplied in a PhoneVerifyViews holder, and routes their clicks to
 * onClick. Text and focus listeners keep the clear button's visibility and the submit button's
 * enabled state in step with whether each input has text. Sending a code shows a loading dialog
 * and calls the account service. On either result it starts a once-per-second countdown on the
 * send button, driven by RequestThrottle's remaining time on the main-thread handler. Submitting
 * validates both inputs and hands a parameter map to the listener, and release stops pending ticks
 * and closes the dialog.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnotra.sdk.account.AccountServiceFactory;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.core.async.SimpleResultCallback;
import com.galnotra.sdk.domestic.utils.WidgetUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class PhoneVerifyView implements View.OnClickListener {

    public static final String TAG = "SDKPhoneVerifyView";
    /**
     * Holds the last number read from the phone field on focus loss or on a click, or set through
     * setPhoneNumber; onClick refreshes it from phoneInput first, so its own value only matters
     * when there is no phone field.
     */
    public String phoneNumber;
    public PhoneVerifyListener listener;
    public final ImageView clearButton;
    public EditText phoneInput;
    public EditText codeInput;
    public Button sendButton;
    public Button submitButton;
    public Activity activity;

    public LoadingDialog loadingDialog;
    /**
     * Bound to the main looper so countdown ticks and their button updates run on the UI thread;
     * release removes every tick posted here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // When true, the countdown on the send button stops updating
    public boolean tickPaused = false;

    /**
     * Both outcomes close the loading dialog, call RequestThrottle (the short-interval acquire on
     * failure, the long one on success) and schedule the first countdown tick one second later, so
     * the send button's label always comes from getRemainingTime.
     */
    public final SimpleResultCallback<Unit, Unit> sendCodeCallback = new SimpleResultCallback<Unit, Unit>() {
        @Override
        public void onError(int errCode, String errmsg, Unit data) {
            dismissLoading();
            RequestThrottle.getInstance().tryAcquireShortInterval();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCountdown();
                }
            }, 1000L);
            LLog.d(TAG, "send verify failed, errcode = " + errCode);
            CommonWidgetUtils.showCommonError(activity, errCode);
        }

        @Override
        public void onSuccess(Unit data) {
            dismissLoading();
            RequestThrottle.getInstance().tryAcquireLongInterval();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCountdown();
                }
            }, 1000L);
            LLog.d(TAG, "send verify success");
        }
    };

    /**
     * sendButton and submitButton get listeners unconditionally, so they must be present, while
     * the other views in phoneVerifyViews may be null; the first updatePhoneState call syncs clear
     * and submit state with any text already in the phone field.
     */
    public PhoneVerifyView(Activity activity, PhoneVerifyViews phoneVerifyViews, PhoneVerifyListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.phoneInput = phoneVerifyViews.phoneInput;
        this.codeInput = phoneVerifyViews.codeInput;
        this.sendButton = phoneVerifyViews.sendButton;
        this.submitButton =phoneVerifyViews.submitButton;
        this.clearButton = phoneVerifyViews.clearButton;
        submitButton.setOnClickListener(new SingleClickListener(this));
        sendButton.setOnClickListener(new SingleClickListener(this));
        if (phoneInput != null) {
            updatePhoneState(phoneInput.length());
            // Losing focus stores the typed number in phoneNumber, and gaining focus re-applies
            // clear and submit state from the current length.
            phoneInput.setOnFocusChangeListener((v, hasFocus) -> {
                try {
                    if (!hasFocus) {
                        if (phoneInput != null) {
                            phoneNumber = phoneInput.getText().toString();
                        }
                    } else {
                        updatePhoneState(phoneInput.length());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            phoneInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable se) {
                    updatePhoneState(se.length());
                }
            });
        }

        if (clearButton != null) {
            clearButton.setOnClickListener(new SingleClickListener(this));
        }

        if (codeInput != null) {

            // Any focus change on the code field, gained or lost, hides the clear button; it shows
            // again only when the phone field's text changes or the field regains focus with text
            // in it.
            codeInput.setOnFocusChangeListener((v, hasFocus) ->  {
                if (clearButton != null) {
                    clearButton.setVisibility(View.GONE);
                }
            });

            codeInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Submit is enabled only when both fields have text, or when the code has text and
                // there is no phone field; for example, an empty phone field with code "1234"
                // leaves submit disabled.
                public void afterTextChanged(Editable se) {
                    String value = se.toString();
                    int len = value.length();
                    if (len > 0) {
                        if (phoneInput == null) {
                            submitButton.setEnabled(true);
                        } else {
                            boolean isEnable = phoneInput.getText().toString().length() > 0;
                            submitButton.setEnabled(isEnable);
                        }
                    } else {
                        submitButton.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * Call this when the form goes away, so that queued countdown ticks no longer touch the button
     * and the dialog is closed.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        dismissLoading();
    }

    /**
     * With len > 0 the clear button is shown and submit is enabled only if the code field also has
     * text; with len 0 the clear button is hidden and submit is disabled.
     */
    private void updatePhoneState(int len) {
        if (len > 0) {
            if (clearButton != null) {
                clearButton.setVisibility(View.VISIBLE);
            }
            if (submitButton == null) {
                return;
            }
            boolean isEnable = codeInput != null && codeInput.getText().toString().length() > 0;
            submitButton.setEnabled(isEnable);
        } else {
            if (clearButton != null) {
                clearButton.setVisibility(View.GONE);
            }
            if (submitButton == null) {
                return;
            }
            submitButton.setEnabled(false);
        }
    }

    /**
     * Returns an empty string rather than null when there is no phone field, so callers need no
     * null check; getCodeInput does the same for the code field.
     */
    public String getPhoneInput() {
        if (phoneInput != null) {
            return phoneInput.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * setText fires the phone field's text watcher, so clear and submit state update as well;
     * passing enable false locks the field against editing.
     */
    public void setPhoneInput(String text, boolean enable) {
        if (phoneInput != null) {
            phoneInput.setText(text);
            phoneInput.setEnabled(enable);
        }
    }

    public void setCodeInput(String text) {
        if (codeInput != null) {
            codeInput.setText(text);
        }
    }

    public String getCodeInput() {
        if (codeInput != null) {
            return codeInput.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Any dialog still showing is closed before being replaced, so the earlier one is not left
     * open without a reference.
     */
    private void showLoading(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(activity);
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }

    /**
     * Sends the code directly, without the canSendCode gate or the format check that the send
     * button applies; the countdown starts from the send result.
     */
    public void requestVerifyCode(String phone) {
        showLoading(activity.getString(R.string.lilith_sdk_domestic_loading));
        AccountServiceFactory.getInstance().sendPhoneCode(phone, sendCodeCallback);
    }

    @Override
    public void onClick(View v) {
        // The listener can veto the request first; the number is then re-read from the field so an
        // edit without a focus change is not missed, and a failed format check shows a toast
        // without calling the service.
        if (v == sendButton) {
            boolean accept = listener.canSendCode();
            if (!accept) {
                return;
            }
            if (phoneInput != null) {
                phoneNumber = phoneInput.getText().toString();
            }

            if (!CommonWidgetUtils.isValidPhoneNumber(phoneNumber)) {
                CommonToast.makeCommonText(v.getContext(), "手机号格式不正确, 请重新输入", 1).showAtCenter();
                return;
            }

            showLoading(activity.getString(R.string.lilith_sdk_domestic_loading));
            AccountServiceFactory.getInstance().sendPhoneCode(phoneNumber, sendCodeCallback);
        } else if (v == submitButton) {
            if (phoneInput != null) {
                phoneNumber = phoneInput.getText().toString();
            }
            // Both checks here go through WidgetUtils with the activity and return early on
            // failure.
            if (!WidgetUtils.checkPhoneNumValid(activity, phoneNumber)) {
                return;
            }
            String code = codeInput.getText().toString();
            if (!WidgetUtils.checkVerifyCodeValid(activity, code)) {
                return;
            }

            // The phone number is passed through ExtendParamsEncoder.encodeParams before it goes
            // under "player_id", while the code goes in as typed under "pass".
            Map<String, String> map = new HashMap<>();
            map.put("player_id", ExtendParamsEncoder.encodeParams(SDKRuntime.getInstance().getApplicationContext(), phoneNumber));
            map.put("pass", code);
            listener.onSubmit(map);
        } else if (v == clearButton) {
            if (phoneInput != null) {
                phoneInput.setText("");
            }
        }
    }

    /**
     * Whole seconds come from integer division of the remaining milliseconds. For example, 59,500
     * ms gives 59, so the button stays disabled with 59 in its label, and 800 ms gives 0, which
     * re-enables it with the retry text. While seconds remain, the method reposts itself every
     * second until the time reaches zero, tickPaused is set or release clears the handler.
     */
    private void updateCountdown() {
        if (tickPaused) {
            return;
        }
        long time = RequestThrottle.getInstance().getRemainingTime() / 1000;
        if (time <= 0) {
            sendButton.setEnabled(true);
            sendButton.setText("重新获取");
        } else {
            sendButton.setEnabled(false);
            String content = activity.getString(R.string.lilith_sdk_sp_uiless_domestic_phone_action_btn_acquire_auth_code_disabled, String.valueOf(time));
            sendButton.setText(content);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCountdown();
                }
            }, 1000L);
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setPhoneNumber(String number) {
        this.phoneNumber = number;
    }

    public void resumeCountdown() {
        tickPaused = false;
    }

    /**
     * canSendCode is asked before every send-button request, and onSubmit receives the map built
     * in onClick only after both inputs pass validation.
     */
    public interface PhoneVerifyListener {
        boolean canSendCode();

        void onSubmit(Map<String, String> params);
    }

    /**
     * Holds the views that PhoneVerifyView binds to.
     */
    public static class PhoneVerifyViews {
        public EditText phoneInput;
        public EditText codeInput;
        public Button sendButton;
        public Button submitButton;
        public ImageView clearButton;
    }

}
