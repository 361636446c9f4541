/*
 * Packs a receiver, an integer selector and an argument into one Runnable, so many unrelated
 * callbacks can be posted to handlers or executors without a class for each. run() switches on
 * kind, casts target and payload to the types that branch expects, and forwards the call. A wrong
 * pairing fails with ClassCastException only when the task runs, not when it is built. Kinds 0 to
 * 28 each have their own branch, and any other value falls to the last one. Several branches
 * release a latch or an owner in a finally block, and one re-posts itself, so these signals still
 * fire when the wrapped work throws.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.adcontrol.AdLoadController
import app.ads.AdHandler
import app.browser.IntentHandler
import app.browser.WorkCaller
import app.graphics.InvalidatingView
import app.holder.RootViewHolder
import app.player.LifecycleDispatcher
import app.results.PendingResult
import app.ui2.picker.ReadyCallback
import app.ui2.picker.TimePickerCallback
import app.ui2.picker.TimePickerSession
import com.google.android.gms.internal.ads.RD
import com.google.android.gms.internal.ads.xD
import com.google.firebase.perf.metrics.AppStartTrace
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.CountDownLatch

/**
 * The three fields are read-only, and their meaning depends entirely on kind, so a caller must
 * pass exactly the types the matching branch casts to.
 */
class Task(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : Runnable {

    /**
     * Fixes kind 5 and swaps the argument order, so the tracker becomes target and the list
     * becomes payload, matching the casts in branch 5.
     */
    constructor(listeners: List<*>, tracker: P3.e_2) : this(tracker, 5, listeners)

    override fun run() {
        when (kind) {
            // Kind 0 takes the listener and key from the PendingResult in target, while payload
            // carries the list of results.
            0 -> {
                val request = target as PendingResult
                (request.listener as ResultListener).onResults(request.key as String, payload as List<*>)
            }
            // Kind 1 needs a CountDownLatch as payload; a thread waiting on it resumes only after
            // this branch has run.
            1 -> {
                val queue = target as G9.c_2
                try {
                    val data = (queue.h.F as s7.k_2).b(p7.d_2.HIGHEST)
                    s7.q_2.a().d.a(data, 1)
                } catch (e: Exception) {
                    // a failed send is ignored; the latch is released regardless
                }
                (payload as CountDownLatch).countDown()
            }
            2 -> {
                val emitter = target as J3.e_2
                val event = payload as R3.h_2
                // Iterates while holding emitter.k, so code that changes the list under the same
                // lock cannot alter it mid-loop; each subscriber gets the same event with false.
                synchronized(emitter.k) {
                    @Suppress("UNCHECKED_CAST")
                    val listeners = emitter.j as ArrayList<J3.b_2>
                    for (subscriber in listeners) {
                        subscriber.b(event, false)
                    }
                }
            }
            3 -> {
                val caller = target as WorkCaller
                (caller.job as R3.b_2).n(payload as J3.j_2, 3)
            }
            // The message is built from payload's string form, so a null payload gives the text
            // "Not Enabled null".
            4 -> (target as AdHandler).dismissAd("Not Enabled $payload", false)
            5 -> {
                val events = target as P3.e_2
                @Suppress("UNCHECKED_CAST")
                val handlers = payload as List<O3.a_2>
                // Every handler receives the same events.e value, in list order.
                for (handler in handlers) {
                    handler.a(events.e)
                }
            }
            6 -> {
                val id = (payload as UUID).toString()
                vc.l.i(target as J3.t_2, id)
            }
            // Kind 7 gets its database from target and uses payload as the receiver that kind 6
            // takes from target; each matching id goes through the same vc.l.i call.
            7 -> {
                val dao = (target as WorkDatabase).w()
                val query = t3.t_2.f(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)"
                )
                // The query has one bound argument, and index 1 fills its single placeholder with
                // the tag.
                query.i(1, "offline_ping_sender_work")
                val db: t3.s_2 = dao.a as WorkDatabase_Impl
                db.b()
                val cursor: Cursor = vc.l.u(db, query)
                // All ids are read before any is handled, and the cursor and query are released in
                // finally even if reading throws.
                val ids = try {
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    query.n()
                }
                for (id in ids) {
                    vc.l.i(payload as J3.t_2, id)
                }
            }
            8 -> (target as IntentHandler).handleIntent(payload as Intent)
            9 -> {
                val provider = payload as E8.i
                val consumer = target as aa.m
                // If consumer.a() or provider.a() throws, the exception goes to the l method of
                // provider's field a instead of propagating.
                try {
                    provider.a(consumer.a())
                } catch (ex: Exception) {
                    provider.a.l(ex)
                }
            }
            // Kinds 10 and 11 both report false and then run the payload function; a null callback
            // skips the report, but the payload still runs.
            10 -> {
                (target as TimePickerSession).onChanged?.invoke(false)
                @Suppress("UNCHECKED_CAST")
                (payload as Function0<Unit>).invoke()
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = (target as TimePickerCallback).callback as ((Boolean) -> Unit)?
                callback?.invoke(false)
                @Suppress("UNCHECKED_CAST")
                (payload as Function0<Unit>).invoke()
            }
            12 -> {
                val controller = target as e.j_2
                // Wraps payload and controller in a LifecycleDispatcher of kind 2 and hands it to
                // controller.E.
                controller.E.a(LifecycleDispatcher(payload as e.z_2, 2, controller))
            }
            13 -> {
                val cache = target as ea.w_2
                // Mode 0 is Context.MODE_PRIVATE. The preferences are opened at most once; a null
                // context leaves cache.a unset, so a later run can still fill it.
                val context = payload as Context?
                if (cache.a == null && context != null) {
                    cache.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            14 -> {
                val result = (target as f2.k_2).c()
                (payload as t2.f_2).a(result)
            }
            15 -> InvalidatingView.updateBitmap(target as InvalidatingView, payload as Bitmap)
            16 -> {
                val trace = target as AppStartTrace
                val state = (payload as oa.x_2).g() as oa.A_2
                trace.F.c(state, oa.i.FOREGROUND_BACKGROUND)
            }
            17 -> j0.a_2.a(target as j0.c_2, payload as LongSparseArray<*>)
            18 -> {
                val p = target as j2.x_2
                val update = payload as RD
                // p.l0 counts outstanding updates, and the gathered state is applied only when it
                // reaches zero: with l0 at 2, an update with c of 1 leaves 1 and applies nothing,
                // and the next one brings it to 0. Because n0 and m0 are kept on p, a flag set by
                // an earlier update in the batch still counts.
                p.l0 -= update.c
                val pending = p.l0
                if (update.d) {
                    p.m0 = update.e
                    p.n0 = true
                }
                if (pending == 0) {
                    val info = update.f as j2.Q
                    val timeline = info.a
                    // L0 and M0 are reset only when p() is false for the stored K0.a but true for
                    // the new timeline.
                    if (!p.K0.a.p() && timeline.p()) {
                        p.L0 = -1
                        p.M0 = 0L
                    }
                    if (!timeline.p()) {
                        val list = Arrays.asList(*(timeline as j2.W_2).h)
                        // f2.j_2.h is given whether the list and p.S have the same size; each
                        // entry of S then takes the list element at its index.
                        f2.j_2.h(list.size == p.S.size)
                        for (i in 0 until list.size) {
                            (p.S[i] as j2.w_2).b = list[i] as c2.P_2
                        }
                    }
                    var discontinuity = true
                    val startPositionUs: Long
                    // Without n0 there is no discontinuity. With n0, there is none when both the
                    // period id and the position match K0. Otherwise the start is info.d plus
                    // period.e, for example 1000 plus 500 giving 1500, or plain info.d when the
                    // timeline's p() is true or info.b.b() is true.
                    if (p.n0) {
                        if (info.b.equals(p.K0.b) && info.d == p.K0.s) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            if (!timeline.p() && !info.b.b()) {
                                val periodId: q2.z_2 = info.b
                                val positionUs = info.d
                                val period: c2.N_2 = p.R
                                timeline.g(periodId.a, period)
                                startPositionUs = positionUs + period.e
                            } else {
                                startPositionUs = info.d
                            }
                        } else {
                            startPositionUs = -9223372036854775807L
                        }
                    } else {
                        startPositionUs = -9223372036854775807L
                        discontinuity = false
                    }
                    // n0 is cleared before v0 so the next batch starts unflagged; m0 is passed
                    // even when no update in this batch set it.
                    p.n0 = false
                    p.v0(info, 1, discontinuity, p.m0, startPositionUs, -1, false)
                }
            }
            19 -> {
                val message = payload as j2.U_2
                try {
                    // Entering and leaving the message's monitor makes writes made earlier under
                    // that lock visible here before delivery.
                    synchronized(message) {}
                    // message.b(true) runs even if delivery throws; a j2.j_2 error is logged and
                    // rethrown wrapped in RuntimeException.
                    try {
                        message.a.d(message.d, message.e)
                    } finally {
                        message.b(true)
                    }
                } catch (error: j2.j_2) {
                    f2.j_2.n("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error)
                    throw RuntimeException(error)
                }
            }
            20 -> {
                val owner = target as S3.g_2
                try {
                    (payload as Runnable).run()
                } finally {
                    // Kinds 20 and 27 are the same except that target and payload swap roles;
                    // owner.a() always follows the runnable.
                    owner.a()
                }
            }
            21 -> {
                val owner = target as R3.q_2
                val tuple = payload as xD
                // The tuple is used only for its monitor before the collector is notified.
                synchronized(tuple) {}
                val player = owner.G as j2.u_2
                val collector = player.E.V
                collector.L(collector.n(collector.H.J as q2.z_2), 1013, k2.b_2(15))
            }
            22 -> {
                val dispatcher = payload as l2.f_2
                val eventDispatcher = ((target as k6.d_2).F as l2.s_2).h1
                val handler = eventDispatcher.F as Handler?
                if (handler != null) {
                    handler.post(l2.d_2(eventDispatcher, dispatcher, 2))
                }
            }
            23 -> {
                val errorHandler = target as ma.f_2
                val crash = payload as ma.b_2
                errorHandler.d(crash.a, crash.b)
            }
            24 -> {
                val holder = target as RootViewHolder
                val controller = holder.controller
                // A null controller, or a null result, compares unequal to true, so it counts as
                // not loaded.
                val loaded = (if (controller != null) (controller as AdLoadController).isAdLoaded() else null) == true
                val callback = payload as ReadyCallback?
                if (loaded) {
                    // The controller is read again from holder before its adInfo is passed on.
                    val current = holder.controller
                    callback?.onReady(holder.key, if (current != null) (current as AdLoadController).adInfo else null)
                } else if (callback != null) {
                    // not loaded yet: check again in a second
                    Handler(Looper.getMainLooper()).postDelayed(Task(holder, 24, callback), 1000L)
                }
            }
            25 -> {
                @Suppress("UNCHECKED_CAST")
                (target as f2.c_2<Any?>).accept(payload)
            }
            26 -> (target as q2.O_2).B(payload as x2.u_2)
            27 -> {
                val command = target as Runnable
                val owner = payload as S3.g_2
                try {
                    command.run()
                } finally {
                    owner.a()
                }
            }
            28 -> {
                val holder = target as t9.m
                val ref = payload as T9.b_2
                // Only the first call, while holder.b still equals t9.m.d, may provide. The swap
                // under the lock takes the pending handler and stores ref, and that handler is
                // called outside the lock.
                if (holder.b === t9.m.d) {
                    val pending = synchronized(holder) {
                        val handler = holder.a
                        holder.a = null
                        holder.b = ref
                        handler
                    }
                    pending!!.i(ref)
                } else {
                    throw IllegalStateException("provide() can be called only once.")
                }
            }
            else -> {
                val factory = target as t9.l
                val p = payload as T9.b_2
                // Under the factory's lock, p is queued in factory.a while b is null; once b
                // exists, the value from p.get() is added to it directly.
                synchronized(factory) {
                    if (factory.b == null) {
                        factory.a.add(p)
                    } else {
                        factory.b!!.add(p.get())
                    }
                }
            }
        }
    }
}
