/*
 * Title bar that inflates its own layout, sizes a top spacer to the system status bar height, and
 * shows a title, an optional back button and an optional right-hand button. Attribute values go
 * straight into backing fields, then updateView pushes all state into the bound views; every
 * public property setter re-runs updateView. Clicks go through backAction, which init sets to pop
 * the navigation back stack, and rightAction, which receives the right button's current text.
 */
package com.ll.avatar.imui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import com.blankj.utilcode.util.BarUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutTitlebarBinding

class TitleBar : LinearLayout {

    private lateinit var binding: LayoutTitlebarBinding
    private var _title:String? = ""
    private var _rightText:String? = ""
    private var _rightTextStyle:String? = ""
    private var _showBack:Boolean? = true

    var title:String?
    get() = _title
    set(value){
        _title = value
        updateView()
    }

    var rightText:String?
        get() = _rightText
        set(value){
            _rightText = value
            updateView()
        }

    var rightTextStyle:String?
        get() = _rightTextStyle
        set(value){
            _rightTextStyle = value
            updateView()
        }

    var showBack:Boolean?
        get() = _showBack
        set(value){
            _showBack = value
            updateView()
        }

    var backAction: () -> Unit = { }
    var rightAction: (String) -> Unit = { }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this)
        // Inflating with this as root attaches the children here, so the binding is created on
        // this view itself.
        binding = LayoutTitlebarBinding.bind(this)
        binding.statusBar.layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            BarUtils.getStatusBarHeight()
        )
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.TitleBar, defStyle, 0
        )
        // getString yields null for an absent attribute. The fields are set directly, so
        // updateView runs only once, after all of them are read.
        _title = typedArray.getString(R.styleable.TitleBar_titlebar_title)
        _rightText = typedArray.getString(R.styleable.TitleBar_titlebar_right_text)
        _rightTextStyle = typedArray.getString(R.styleable.TitleBar_titlebar_right_text_style)
        _showBack = typedArray.getBoolean(R.styleable.TitleBar_titlebar_back, true)
        typedArray.recycle()
        // This replaces the no-op default from the property initializer. A click needs the view to
        // sit inside a navigation host, and callers may replace the action afterwards.
        backAction = {
            findNavController().popBackStack()
        }
        updateView()
    }

    private fun updateView() {
        binding.title.text = title
        // Setting showBack to null makes this throw; INVISIBLE keeps the button's space reserved.
        binding.back.visibility = if (showBack!!) {
            VISIBLE
        }else{
            INVISIBLE
        }
        if(rightText!=null && rightText != "") {
            binding.rightLayout.visibility = VISIBLE
            // Any other style leaves the previous background and text color in place.
            if(rightTextStyle == "normal"){
                binding.rightLayout.setBackgroundResource(R.color.ltgray)
                binding.rightText.setTextColor(ContextCompat.getColor(context, com.ll.avatar.rn.R.color.m1))
            } else if(rightTextStyle == "round") {
                binding.rightLayout.setBackgroundResource(com.ll.avatar.rn.R.drawable.round_button_shape)
                binding.rightText.setTextColor(ContextCompat.getColor(context, com.galnotra.sdk.R.color.white))
            }
            binding.rightText.text = rightText
        }else{
            binding.rightLayout.visibility = INVISIBLE
        }
        // The listeners read backAction and rightAction at click time, so reassigning either takes
        // effect without another updateView.
        binding.back.setOnClickListener {
            backAction()
        }
        binding.rightLayout.setOnClickListener {
            rightAction(binding.rightText.text.toString())
        }
    }
}
