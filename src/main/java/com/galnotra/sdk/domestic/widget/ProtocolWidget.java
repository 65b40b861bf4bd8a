/*
 * Shows a consent checkbox next to a sentence whose two link segments each open the protocol
 * screen. initViews inflates the layout, builds the sentence from four string resources and makes
 * the second and fourth pieces clickable, while the checkbox methods forward to the inflated
 * CheckBox. Tapping either link starts ProtocolV2Activity for a result, so the hosting Activity
 * receives the outcome in onActivityResult under REQUEST_CODE_PROTOCOL.
 */
package com.galnotra.sdk.domestic.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.sdk.R;
import com.galnotra.sdk.SpannableBuilder;
import com.galnotra.sdk.domestic.activity.ProtocolV2Activity;
import com.galnotra.sdk.ProtocolView;

/**
 * Protocol 选择控件
 * <p>
 * 控制 Activity 展示样式，设置协议展示样式
 */
public class ProtocolWidget extends LinearLayout implements ProtocolView {
    public TextView protocolText;
    public CheckBox protocolCheckBox;

    /**
     * Request code that both links pass to startActivityForResult; the host Activity compares
     * against it to recognise the protocol screen's result.
     */
    public static final int REQUEST_CODE_PROTOCOL = 100;
    /**
     * Scale supplied through setProtocolActivityScale; it is set to 1.0 at the end of initViews.
     */
    public float activityScale;

    public ProtocolWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ProtocolWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lilith_sdk_domestic_widget_protocol, this);
        protocolCheckBox = (CheckBox) findViewById(R.id.check_protocol);
        protocolText = (TextView) findViewById(R.id.text_protocol);

        SpannableBuilder builder = new SpannableBuilder();
        builder.append(getContext().getString(R.string.lilith_sdk_domestic_widget_protocol_span1));
        // Each link gets its own span instance, and both open the same screen; pieces one and
        // three stay plain text.
        builder.append(
                getContext().getString(R.string.lilith_sdk_domestic_widget_protocol_span2),
                new ProtocolActivitySpan(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(getContext().getString(R.string.lilith_sdk_domestic_widget_protocol_span3));
        builder.append(
                getContext().getString(R.string.lilith_sdk_domestic_widget_protocol_span4),
                new ProtocolActivitySpan(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setText(builder, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // the links would be drawn but would not respond.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        activityScale = 1.0f;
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
        activityScale = scale;
    }

    public class ProtocolActivitySpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Context context = getContext();
            // Only an Activity can start a screen for a result; if the widget was inflated with
            // any other kind of Context, the tap does nothing.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity, ProtocolV2Activity.class);
                intent.putExtra("protocol_style", 1);
                activity.startActivityForResult(intent, REQUEST_CODE_PROTOCOL);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getContext().getResources().getColor(R.color.lilith_sdk_font_content_blue));
            // Drops the underline that ClickableSpan draws by default, so the links show as blue
            // text only.
            ds.setUnderlineText(false);
        }
    }
}
