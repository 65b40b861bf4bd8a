package com.ll.avatar.mobile

import android.app.Instrumentation
import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Android's part in binding a service, which Robolectric leaves to the test (robolectric.properties
 * names this shadow): the first bind of an intent creates the service it names with that intent
 * and hands the binder from its onBind to every connection bound with the same intent.
 */
@Implements(Instrumentation::class)
class BindsServices : ShadowInstrumentation() {
    private val binders = HashMap<Intent.FilterComparison, IBinder?>()

    override fun bindService(intent: Intent, serviceConnection: ServiceConnection, flags: Int): Boolean {
        val component = intent.component
        val key = Intent.FilterComparison(intent)
        if (component != null && key !in binders) {
            val app = RuntimeEnvironment.getApplication()
            val cls = Class.forName(component.className, true, app.classLoader).asSubclass(Service::class.java)
            binders[key] = Robolectric.buildService(cls, intent).create().get().onBind(intent)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binders[key])
        }
        return super.bindService(intent, serviceConnection, flags)
    }
}
