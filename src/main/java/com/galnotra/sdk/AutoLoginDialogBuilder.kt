/*
 * Collects the title, the cancel setting and two buttons through chained setters. show then builds
 * a single-choice AlertDialog over the records. The choice is kept in selected, and each button
 * hands its callback the record at that index.
 */
package com.galnotra.sdk

import android.app.Activity
import android.app.AlertDialog

/**
 * The account picker shown when an automatic login fails: the stored accounts to choose from, a
 * button to log in with the chosen one and one to log in anew.
 */
class AutoLoginDialogBuilder(private val activity: Activity, private val records: List<LoginRecord>) {
    private var title: String? = null
    private var cancelable = true
    private var showBack = false
    private var positive: Pair<String, (LoginRecord?) -> Unit>? = null
    private var negative: Pair<String, (LoginRecord?) -> Unit>? = null
    private var selected = 0
    private var dialog: AlertDialog? = null

    fun setTitle(title: String?) = apply { this.title = title }
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
    fun setShowBack(showBack: Boolean) = apply { this.showBack = showBack }
    fun setPositiveButton(text: String, onClick: (LoginRecord?) -> Unit) = apply { positive = text to onClick }
    fun setNegativeButton(text: String, onClick: (LoginRecord?) -> Unit) = apply { negative = text to onClick }

    fun show(): AutoLoginDialogBuilder {
        // Each row shows the record's token, or its uid when the token is null.
        val names = records.map { it.token ?: it.uid.toString() }.toTypedArray()
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setCancelable(cancelable)
            .setSingleChoiceItems(names, selected) { _, which -> selected = which }
        // getOrNull gives null when records is empty, since selected starts at 0 and after that
        // only changes to a listed index.
        positive?.let { (text, onClick) -> builder.setPositiveButton(text) { _, _ -> onClick(records.getOrNull(selected)) } }
        negative?.let { (text, onClick) -> builder.setNegativeButton(text) { _, _ -> onClick(records.getOrNull(selected)) } }
        // Keeps the dialog so isShowing and dismiss can reach it; before show, isShowing is false
        // and dismiss does nothing.
        dialog = builder.show()
        return this
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        dialog?.dismiss()
    }
}
