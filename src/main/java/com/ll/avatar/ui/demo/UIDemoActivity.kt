/*
 * Hosts the UI demo screens under a transparent status bar and inflates its layout through view
 * binding.
 */
package com.ll.avatar.ui.demo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.ll.avatar.ui.databinding.ActivityUidemoBinding

class UIDemoActivity : AppCompatActivity() {

    lateinit var binding: ActivityUidemoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.transparentStatusBar(this)
        // Passing true turns on light mode, which gives dark status bar icons so they stay
        // readable over light content.
        BarUtils.setStatusBarLightMode(this, true)

        binding = ActivityUidemoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
