/*
 * Stands in for an Activity that Unity code can call: Context calls go to mContext, fragment
 * transactions are routed through UnityDelegateFragmentManager, and a lookup of the
 * unitySurfaceView id yields a UWASurfaceView over the shared surface supplier.
 */
package com.galnotra.avatar.unity.delegate

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.view.Surface
import android.view.View
import androidx.core.util.Supplier
import com.blankj.utilcode.util.ReflectUtils
import com.ll.avatar.lib.utils.LoggerUtil

class UnityDelegateActivity(val mContext : Context, private val mSurfaceSupplier : Supplier<Surface?>) : Activity() {

    private val TAG = "UnityDelegateActivity"

    override fun getFragmentManager(): FragmentManager {
        val fm = super.getFragmentManager()
        return UnityDelegateFragmentManager(fm)
    }

    init {
        // Setting the ContextWrapper field mBase makes this activity's Context methods, such as
        // resources and packageName, delegate to mContext.
        ReflectUtils.reflect(this).field("mBase", mContext)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun <T : View?> findViewById(id: Int): T {
        //提供unity surfaceView实例
        val surfaceViewId = mContext.resources.getIdentifier("unitySurfaceView", "id", mContext.packageName)
        LoggerUtil.debug(TAG, "findViewById: surfaceViewId=$surfaceViewId, $id");
        if(surfaceViewId == id){
            // Each match builds a new view rather than reusing one, and the unchecked cast assumes
            // callers ask for a SurfaceView type.
            return UWASurfaceView(mContext, mSurfaceSupplier) as T
        }
        return super.findViewById(id)
    }
}
