/*
 * Packs two-argument callbacks into one function class, choosing behavior by switchId and casting
 * payload, p1 and p2 as each branch needs. The branches forward boolean results to stored
 * callbacks, launch loaders when a lifecycle owner resumes, check that flow emissions stay in the
 * collecting coroutine, and add request headers or URL parts. Arguments of the wrong type throw
 * ClassCastException at the casts.
 */
package app.tasks

import V4.AppConfig
import V4.InitFolderLoader
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.counter.CounterInfo
import counter.CounterLoader
import db.TrackingEvent
import flags.DebugFlags
import http.RequestBuilder
import io.ktor.client.engine.okhttp.OkHttpEngineKt
import io.ktor.http.URLBuilder
import io.ktor.http.URLParserKt
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import sessions.CallbackSession
import sessions.TimePickerSession

class SwitchFunction2(
    val switchId: Int,
    val payload: Any?
) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (switchId) {
            0  -> {
                val callbackP0 = p1 as Boolean
                val event      = p2 as TrackingEvent
                val callback   = payload as (Any?) -> Any?
                callback.invoke(callbackP0)
                Unit
            }
            1 -> {
                val source = p1 as LifecycleOwner
                val event  = p2 as Lifecycle.Event
                // Other lifecycle events are ignored, and each ON_RESUME launches a new loader.
                if (event == Lifecycle.Event.ON_RESUME) {
                    val self = payload as AppConfig
                    self.viewModelScope.launch(block = InitFolderLoader(self, null))
                }
                Unit
            }
            2 -> {
                val config = p1 as TrackingEvent
                val result = p2 as Boolean
                val self   = payload as TimePickerSession
                DebugFlags.active = false
                // onResult is cleared after one call so a later result cannot invoke it again;
                // close runs last.
                self.onResult?.invoke(result, null)
                self.onResult = null
                self.close()
                Unit
            }
            3 -> {
                val config = p1 as TrackingEvent
                val result = p2 as Boolean
                val self   = payload as CallbackSession
                DebugFlags.active = false
                // Same one-shot pattern as branch 2, but the session is not closed.
                val callback = self.callback as ((Any?, Any?) -> Any?)?
                callback?.invoke(result, null)
                self.callback = null
                Unit
            }
            4 -> {
                val procCount = p1 as Int
                val elem      = p2 as CoroutineContext.Element
                // Called per element of the emitting context with a running count: matching
                // elements add one, and a mismatch returns Int.MIN_VALUE, which stays negative for
                // the elements that follow.
                val safeCollector = payload as SafeCollector<*>
                val key         = elem.key
                // The collector's element under the same key, or null when that context lacks it.
                val firstParent = safeCollector.collectContext[key]
                if (key === Job) {
                    val collectJob = firstParent as Job?
                    // Walk up through scope coroutines to the job that emitted
                    var node: Job? = elem as Job
                    while (true) {
                        if (node == null) {
                            break
                        }
                        // Scope coroutines are skipped upward, so emissions inside them still
                        // count as the collector's; a launched child stops the walk at itself and
                        // triggers the error below.
                        if (node === collectJob || node !is ScopeCoroutine<*>) {
                            break
                        }
                        node = node.parent
                    }
                    if (node !== collectJob) {
                        throw IllegalStateException("Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $node, expected child of $firstParent.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // Example: emitting from the collector's own job J walks to J, matches, and
                    // adds one; if neither context has a job, no count is added.
                    if (collectJob != null) procCount + 1 else procCount
                } else {
                    // Example: a dispatcher element equal to the collector's adds one, and a
                    // different dispatcher returns Int.MIN_VALUE.
                    if (elem !== firstParent) Int.MIN_VALUE else procCount + 1
                }
            }
            5 -> {
                val name          = p1 as String
                val value         = p2 as String
                val builder       = payload as RequestBuilder
                // Passes the name and value pair to the builder helper and returns its result.
                OkHttpEngineKt.b(builder, name, value)
            }
            6 -> {
                val fragment = p1 as String
                val encodingMode = p2 as List<Char>
                val builder = payload as URLBuilder
                URLParserKt.a(builder, fragment, encodingMode)
            }
            else -> {
                val source = p1 as LifecycleOwner
                val event  = p2 as Lifecycle.Event
                if (event == Lifecycle.Event.ON_RESUME) {
                    val self = payload as CounterInfo
                    self.viewModelScope.launch(block = CounterLoader(self, null))
                }
                Unit
            }
        }
    }

}
