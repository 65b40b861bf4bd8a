/*
 * Builds the saved-account list from MMKV and fills the fields when a row is tapped. It also
 * toggles the list and the password mask. The login button does nothing while the address or
 * password is empty; otherwise it calls onLoginCallback and then dismisses.
 */
package com.ll.avatar.mobile.splash.server

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.ll.avatar.mobile.databinding.SplashEmailLoginFragmentBinding
import com.tencent.mmkv.MMKV

/**
 * The email sign-in sheet that the server chooser opens. Saved accounts stand in MMKV slots
 * Account1..n and Password1..n with Account_Count, listed newest first as EmailAccountAdapter
 * rewrites them; a new address is saved when it logs in.
 */
class EmailLoginFragment : DialogFragment() {
    private lateinit var binding: SplashEmailLoginFragmentBinding

    /** Called with the address and the password before the sheet dismisses. */
    var onLoginCallback: ((String, String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SplashEmailLoginFragmentBinding.inflate(inflater, container, false)
        val kv = MMKV.defaultMMKV()
        // A stored count of 3 gives slots 3, 2, 1. A missing count reads as 0, which gives an
        // empty range and an empty list.
        val slots = kv.decodeInt("Account_Count") downTo 1
        val addresses = slots.map { kv.decodeString("Account$it") ?: "" }.toMutableList()
        // Both lists come from the same range, so index i of each belongs to one slot, and the
        // item click relies on that.
        val passwords = slots.map { kv.decodeString("Password$it") ?: "" }.toMutableList()
        binding.accountList.adapter = EmailAccountAdapter(requireContext(), addresses, passwords)
        binding.accountList.setOnItemClickListener { _, _, position, _ ->
            binding.accoutAddress.setText(addresses[position])
            binding.accountPassword.setText(passwords[position])
        }
        binding.loadEmailAccount.setOnClickListener { binding.accountList.isVisible = !binding.accountList.isVisible }
        binding.accountPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.passwordHideBtn.setOnClickListener {
            // A null transformation shows plain text, so each tap flips between masked and plain.
            binding.accountPassword.transformationMethod =
                if (binding.accountPassword.transformationMethod == null) PasswordTransformationMethod.getInstance() else null
        }
        binding.emailLoginBtn.setOnClickListener {
            // The address is trimmed, but the password is kept as typed.
            val address = binding.accoutAddress.text.toString().trim()
            val password = binding.accountPassword.text.toString()
            if (address.isEmpty() || password.isEmpty()) return@setOnClickListener
            // Checked against the list read when the view was created, not against MMKV.
            if (address !in addresses) {
                // Re-reads the count: with 2 stored, it writes Account3 and Password3, then sets
                // the count to 3.
                val count = kv.decodeInt("Account_Count") + 1
                kv.encode("Account$count", address)
                kv.encode("Password$count", password)
                kv.encode("Account_Count", count)
            }
            onLoginCallback?.invoke(address, password)
            dismiss()
        }
        return binding.root
    }
}
