/*
 * Listens for screen-on, screen-off and user-present broadcasts, and in a second role drives a
 * one-shot request over a Qs client connection. The constructor fixes the role, and the Any-typed
 * fields are cast to match it. register runs at most once per successful registration, and its
 * flag read decides how unregister later detaches a receiver. onConnected, through the callbacks
 * passed to Qs, sends a single request and always disconnects afterwards, locking on the context
 * field rather than on this.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Looper

import app.browser.BrowserUtils
import app.browser.ScreenReceiver

import com.google.android.gms.internal.ads.Ls
import com.google.android.gms.internal.ads.Ps
import com.google.android.gms.internal.ads.Qs
import com.google.android.gms.internal.ads.Ts
import com.google.android.gms.internal.ads.m5_2
import com.google.android.gms.internal.ads.o5_2
import com.google.android.gms.internal.ads.p7_2

import java.util.WeakHashMap

class ScreenStateListener : StateCallback, StateFailureCallback {

    /**
     * Also serves as the lock for onConnected and disconnect, so it must be non-null before they
     * run; the second constructor sets a plain object for that purpose.
     */
    var context: Any? = null

    val listeners: Any?

    val receiver: Any?

    var registered = false

    /**
     * Acts as the one-shot guard in onConnected and, after register, selects the WeakHashMap path
     * in unregister.
     */
    var useLegacy = false

    constructor() {
        listeners = WeakHashMap<Any, Any>()
        receiver = ScreenReceiver(1, this)
    }

    constructor(
        context: Context?,
        looper: Looper?,
        options: Ls?,
    ) {
        this.context = Any()
        listeners = options
        receiver = Qs(
            12800000,
            context,
            looper,
            this,
            this,
        )
    }

    constructor(
        context: Context?,
        name: String?,
        callback: HelperCallback,
        registered: Boolean,
        useLegacy: Boolean,
    ) {
        this.context = context
        receiver = name
        listeners = callback
        this.registered = registered
        this.useLegacy = useLegacy
    }

    override fun onConnected() {
        synchronized(this.context!!) {
            if (!this.useLegacy) {
                this.useLegacy = true
                // Any Exception from the request is swallowed, and the finally block disconnects
                // on success and on failure alike.
                try {
                    val networkStub: m5_2 = (this.receiver as Qs).t() as Ts
                    val request = Ps(
                        (this.listeners as Ls).d(),
                        1
                    )
                    val data = networkStub.Q()
                    o5_2.c(
                        data,
                        request
                    )

                    networkStub.e3(
                        data,
                        2
                    )
                } catch (ignored: Exception) {
                } finally {
                    this.disconnect()
                }
            }
        }
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    @Synchronized
    fun register(context: Context?) {
        if (this.registered) {
            return
        }

        // Prefers the application context so the registration does not keep a shorter-lived
        // context alive.
        this.context = context!!.applicationContext ?: context

        p7_2.a(this.context as Context)

        val registry = FlagRegistry.instance

        // The flag stored here decides which path unregister takes later.
        this.useLegacy = registry.flags.read(p7_2.L3) as Boolean

        val filter = IntentFilter()

        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)

        // The compat helper is used only when the flag is on and the device runs Android 13
        // (TIRAMISU) or later; otherwise registerReceiver is called directly.
        if (
            (registry.flags.read(p7_2.Ca) as Boolean)
            &&
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        ) {
            BrowserUtils.registerReceiverCompat(
                this.context as Context,
                this.receiver as ScreenReceiver,
                filter
            )
        } else {
            (this.context as Context).registerReceiver(
                this.receiver as ScreenReceiver,
                filter
            )
        }

        // Set last, so if registration throws, a later call tries again.
        this.registered = true
    }

    @Synchronized
    fun unregister(
        context: Context?,
        receiver: ScreenReceiver?,
    ) {
        if (this.useLegacy) {
            (this.listeners as WeakHashMap<Any?, Any?>).remove(receiver)
        } else {
            context!!.unregisterReceiver(receiver)
        }
    }

    fun disconnect() {
        synchronized(this.context!!) {
            val jobService: Qs = (this.receiver as Qs)
            // Disconnects only when a() or h() reports true, then flushes the Binder commands
            // pending on the current thread.
            if (jobService.a() || jobService.h()) {
                jobService.l()
            }
            Binder.flushPendingCommands()
        }
    }
}
