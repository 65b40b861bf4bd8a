/*
 * Callbacks for recording; only checkRecordPermission must be implemented.
 */
package com.ll.avatar.imui.chat.audio

interface AudioRecordEventHandler {
    fun onRecordStart(){}
    fun onRecordFinish(filePath: String, duration: Long){}
    fun onRecordCanceled() {}
    fun checkRecordPermission():Boolean
}
