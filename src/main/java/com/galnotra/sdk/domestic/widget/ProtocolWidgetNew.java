/*
 * Shows the consent checkbox with a sentence linking to the terms and the privacy policy, each
 * opening a browser screen through LilithSDK. Each constructor stores its context as hostContext.
 * initConfig then reads the screen orientation and the two URLs from SDKRuntime's config, and
 * initViews builds the sentence. The clickable spans read termUrl, privacyUrl and orientation only
 * when tapped, so later changes to those fields apply to the next click. Checkbox state methods
 * forward to the inflated CheckBox.
 */
package com.galnotra.sdk.domestic.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.R;
import com.galnotra.sdk.SpannableBuilder;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.ProtocolLinkSpan;
import com.galnotra.sdk.ProtocolView;

/**
 * Protocol 选择控件
 * <p>
 * 控制 Activity 展示样式，设置协议展示样式
 */
public class ProtocolWidgetNew extends LinearLayout implements ProtocolView {
    public TextView protocolText;
    public CheckBox protocolCheckBox;
    public int orientation;
    public String termsText;
    public String policyText;

    //用户协议和隐私政策的url
    public String termUrl = "";
    /**
     * Both URLs start empty and are overwritten in initConfig with whatever the runtime config
     * returns.
     */
    public String privacyUrl = "";


    // 协议和政策的可点击内容
    public ProtocolLinkSpan termsSpan = new ProtocolLinkSpan() {
        @Override
        public void onClick(View widget) {
            LilithSDK.getInstance().startBrowserActivity((Activity) hostContext,
                    termUrl,
                    "",
                    orientation);
        }
    };

    public ProtocolLinkSpan policySpan = new ProtocolLinkSpan() {
        @Override
        public void onClick(View widget) {
            LilithSDK.getInstance().startBrowserActivity((Activity) hostContext,
                    privacyUrl,
                    "",
                    orientation);
        }
    };

    // activity context
    public Context hostContext;

    public ProtocolWidgetNew(Context context) {
        super(context);
        hostContext = context;
        initConfig();
        initViews(context);
    }

    public ProtocolWidgetNew(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so XML inflation follows the same
        // initConfig-then-initViews order as the other constructors.
        this(context, attrs, 0);
    }

    public ProtocolWidgetNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        initConfig();
        initViews(context);
    }

    private void initConfig() {
        Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息

        // Maps the Configuration orientation to the value handed to startBrowserActivity;
        // landscape becomes SCREEN_ORIENTATION_LANDSCAPE, and anything neither landscape nor
        // portrait becomes SCREEN_ORIENTATION_UNSPECIFIED.
        int ori = mConfiguration.orientation; // 获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            //未指定方向
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }

        termUrl = SDKRuntime.getInstance().getConfigParmsInfo().getTermUrl();
        privacyUrl = SDKRuntime.getInstance().getConfigParmsInfo().getPrivacyUrl();


    }

    private void initViews(Context context) {
        termsText = getResources().getString(R.string.lilith_sdk_domestic_protocol_terms);
        policyText = getResources().getString(R.string.lilith_sdk_domestic_protocol_policy);

        LayoutInflater.from(context).inflate(R.layout.lilith_sdk_domestic_widget_protocol, this);
        protocolCheckBox = (CheckBox) findViewById(R.id.check_protocol);
        protocolText = (TextView) findViewById(R.id.text_protocol);

        SpannableBuilder builder = new SpannableBuilder();
        // This literal prefix is 7 characters long, which is why the fixed ranges below start the
        // first link at offset 7.
        builder.append("我已阅读并同意");
        builder.append(
                getContext().getString(R.string.lilith_sdk_domestic_widget_protocol_span2),
                termsSpan,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(getContext().getString(R.string.lilith_sdk_domestic_widget_protocol_span3));
        builder.append(
                getContext().getString(R.string.lilith_sdk_domestic_widget_protocol_span4),
                policySpan,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("，");
        // The login-content string follows the two links and carries no span.
        builder.append(getContext().getString(R.string.lilith_sdk_sp_uiless_domestic_login_content));

        // Sets the clickable spans over fixed ranges 7–13 and 15–22. These line up with the
        // appended link texts only when span2 is six characters and span3 is two, since 7+6=13 and
        // 13+2=15.
        builder.setSpan(termsSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(policySpan, 15, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置用户协议的颜色 #0091FF
        ForegroundColorSpan termsSpan = new ForegroundColorSpan(Color.parseColor("#0091FF"));
        ForegroundColorSpan policySpan = new ForegroundColorSpan(Color.parseColor("#0091FF"));

        builder.setSpan(termsSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(policySpan, 15, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        protocolText.setText(builder, TextView.BufferType.SPANNABLE);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        // The checkbox always starts unchecked here, whatever the inflated layout declares.
        protocolCheckBox.setChecked(false);


    }

    @Override
    public boolean getChecked() {

        return protocolCheckBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        protocolCheckBox.setChecked(checked);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        protocolCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void setProtocolActivityScale(float scale) {

    }
}
