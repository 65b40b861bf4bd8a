/*
 * Three scan outcomes, each carrying a lowercase string value.
 */
package com.ll.avatar.mobile.ui.textedit

enum class ScanTextSuggestion(val value: String) {
    Pass("pass"),
    Review("review"),
    Block("block"),
}
