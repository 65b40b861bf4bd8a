/*
 * Bottom-sheet dialog that lists ChooseBean entries and reports the tapped one through a callback.
 * Callers set listData and onSelectItemCallback before the view is created, since initView reads
 * the list into the adapter once. onCreate applies the dialog style, onCreateView builds the list,
 * and onStart sizes and places the window. Dragging the top bar moves the sheet down and dismisses
 * it past a threshold.
 */
package com.ll.avatar.mobile.splash.server

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ScreenUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.SplashChooseFragmentBinding
import com.ll.avatar.mobile.splash.ChooseBean

class ChooseFragment : DialogFragment() {
    private lateinit var binding: SplashChooseFragmentBinding
    private lateinit var adapter: ChooseAdapter
    private var startY = 0f

    companion object {
        fun newInstance() = ChooseFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SplashChooseFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        initView()
        return binding.root
    }

    /**
     * Later assignments do not refresh the adapter; only item clicks read this again.
     */
    var listData: List<ChooseBean>? = null

    private fun initView() {
        setDialogTouchEvent()
        adapter = ChooseAdapter()
        // The click position indexes listData directly, so listData must still be the list handed
        // to the adapter. The dialog dismisses even when no callback is set.
        adapter.setOnItemClickListener { _, _, position ->
            listData?.get(position)?.let { bean ->
                onSelectItemCallback?.invoke(bean)
            }
            dismiss()
        }
        binding.gameList.adapter = adapter
        adapter.setList(listData)

    }

    var onSelectItemCallback: ((ChooseBean) -> Unit)? = null

    private fun initDialogPosition() {
        val dialogWindow: Window? = dialog?.window
        val layoutParams = dialogWindow?.attributes
        layoutParams?.run {
            gravity = Gravity.BOTTOM//底部
            // For example, a 2000 px tall screen gives a 1400 px sheet.
            height = (ScreenUtils.getScreenHeight() * 0.7f).toInt()//设置高度
            windowAnimations = R.style.BottomToTopAnim//底部弹出动画
            dimAmount = 0.5f //黑暗度
            flags = this.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND // 设置背景变暗效果
        }
        dialog?.window?.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Game_Dialog_Style)
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, so size, gravity and dimming are reapplied every time the dialog
        // becomes visible.
        initDialogPosition()
    }


    private fun setDialogTouchEvent() {
        binding.topLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = event.rawY - event.y
                    val offsetY = event.rawY - startY
                    // 仅支持下滑关闭
                    if (offsetY > 0) {
                        // Upward moves skip this, leaving the last downward translation in place
                        // until release.
                        binding.root.translationY = offsetY
                    }

                }

                MotionEvent.ACTION_UP -> {
                    val offsetY = event.rawY - startY
                    // The threshold is an eighth of the screen height in integer division. On a
                    // 1600 px screen, a release 250 px below the touch-down dismisses the sheet,
                    // while 150 px snaps it back.
                    if (offsetY > ScreenUtils.getScreenHeight() / 8) {
                        dismiss()
                    } else {
                        binding.root.translationY = 0f
                    }
                }
            }
            true
        }

    }

}
