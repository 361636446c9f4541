@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import app.consent.errors.ConsentErrorListener
import app.consent.listeners.ConsentUpdateListener
import app.owner.ViewOwner
import com.downloader.videos.ninja.activities.main.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The main activity's start, in the compiled form of a suspend lambda: consent is brought up to date
 * (the consent form shows where one is required), as on the splash.
 */
internal class MainStartupEffect(
    val activity: MainActivity,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Each run gets a new instance bound to the same activity, as the coroutine machinery expects.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        MainStartupEffect(activity, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<*>) as MainStartupEffect).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure passed in on resumption is rethrown before any consent work starts.
        result.getOrThrow()
        val viewOwner = ViewOwner(activity)
        // The update is asynchronous: this returns at once, and the listeners decide when ads
        // start.
        viewOwner.consentInfo.requestConsentInfoUpdate(
            activity, viewOwner.consentParams, ConsentUpdateListener(activity, 3, viewOwner), ConsentErrorListener(7, viewOwner),
        )
        return Unit
    }
}
