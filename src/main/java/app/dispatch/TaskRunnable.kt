/*
 * Bundles many unrelated deferred jobs into one Runnable that picks its job from an integer kind
 * and runs it against a single target object. Each branch of run casts the target to the type it
 * expects and then drives that object. The jobs include saving session errors, replaying a
 * hover-exit event, flushing queued keyboard commands, loading an emoji font, writing a preference
 * string and diffing accessibility state descriptions. Several branches take the target's own lock
 * around shared state, and several clear a pending or scheduled marker on the target so later
 * scheduling sees the job as done.
 */
package app.dispatch

import actions.VoidAction
import android.content.SharedPreferences
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.E_2
import androidx.lifecycle.Lifecycle
import app.browser.SessionController
import app.coroutine.ResultSink
import capture.SemanticsTreeUpdater
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import config.DebugFlags
import deferred.LazyValue
import dropdown.AutoCompletePopupHelper
import dropdown.DropdownController
import emoji.EmojiMetadataRepo
import config.IntMessage
import config.MessageQueue
import executors.TypefaceCompatTag
import files.FileUtils
import emoji.FontRequestWorker
import fragments.FragmentLike
import fragments.FragmentList
import host.PendingRunnable
import host.RenderHelper
import ime.ImeHolder
import input.ImeAction
import input.TextInputSession
import iteration.IteratorUtil
import keyboard.KeyboardController
import lists.Lists
import messaging.MessagingIntentHandler
import metadata.MetadataList
import platform.AndroidComposeView
import platform.LayoutHost
import platform.SemanticsEntry
import platform.SemanticsSnapshot
import prefs.PrefsWriter
import semantics.SemanticsProperties
import semantics.SemanticsPropertyKey
import session.SessionContext
import sheet.SheetSettler
import text.StateDescription
import timing.TimePickerSession
import tracing.TraceLabels
import tracking.TrackingEvent
import typeface.Typefaces
import ui.ViewOwner
import views.InvalidatingView
import views.ViewDrawer
import views.ViewUpdater
import widgets.RootViewHolder
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * kind and target are fixed at construction. If the target's runtime type does not match the cast
 * in the chosen branch, run throws ClassCastException. Any kind with no branch of its own falls
 * through to the last branch.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val session = target as SessionController
                @Suppress("UNCHECKED_CAST")
                (session.value as AtomicReference<Any?>).set(null)
                var errors: Map<*, *>? = null
                // Locking the session makes the check of the mark and its clearing one step for
                // other code that synchronizes on the session. The map is copied under its own
                // lock, so a concurrent writer cannot change it mid-copy.
                synchronized(session) {
                    @Suppress("UNCHECKED_CAST")
                    val slot = session.enabled as AtomicMarkableReference<Any?>
                    // Copy the marked map, then clear the mark while keeping the reference.
                    if (slot.isMarked) {
                        val bag = slot.reference as KeyValueMap
                        synchronized(bag) {
                            // The immutable snapshot matters because the save below runs outside
                            // both locks, so later writes to bag cannot change what is stored.
                            errors = Collections.unmodifiableMap(HashMap(bag.map))
                        }
                        // The slot keeps the same reference but loses its mark, so the next run
                        // finds nothing pending until something marks it again. An unmarked slot
                        // leaves errors null, and nothing is saved.
                        slot.set(slot.reference, false)
                    }
                }
                val m = errors
                if (m != null) {
                    // The save receives the context id, the copied map and the sessionCounter
                    // value read at the moment of saving.
                    val ctx = session.context as SessionContext
                    (ctx.store as EventStore).save(ctx.id as String, m, session.sessionCounter)
                }
            }

            1 -> {
                val view = target as AndroidComposeView
                // The flag is cleared before dispatch, so it is already false even if the lines
                // below throw.
                view.hoverExitPending = false
                // The !! throws NullPointerException when no event was recorded. A stored event
                // other than a hover exit is treated as an error rather than dispatched.
                val event = view.lastMotionEvent!!
                if (event.actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                    view.dispatchHoverEvent(event)
                } else {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
            }

            2 -> {
                val h = target as LayoutHost
                // Each Trace section is ended in a finally block, so begin and end stay paired
                // even when the traced call throws.
                Trace.beginSection("measureAndLayout")
                try {
                    h.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    h.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // The flag is reset only after both steps return. If either step throws,
                // semanticsCheckScheduled stays true.
                h.semanticsCheckScheduled = false
            }

            3 -> {
                (target as ResultSink?)?.deliver(null)
            }

            4 -> {
                (target as CarouselLayoutManager).n0()
            }

            5 -> {
                val worker = target as FontRequestWorker
                // With no registered callback, nobody is waiting for the result, so the font fetch
                // is skipped and clear() is not called.
                synchronized(worker.lock) {
                    if (worker.callback == null) return
                }
                val failure = try {
                    val fc = worker.fetchFonts()
                    val code = fc.status
                    if (code == 2) {
                        synchronized(worker.lock) {
                        }
                    }
                    // Any non-zero status becomes an exception that the catch below routes to
                    // onFailed. For example, status 1 yields "fetchFonts result is not OK. (1)".
                    if (code != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($code)")
                    }
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    // The trace sections nest: buildTypeface wraps both createFromFontInfo and
                    // MetadataRepo.create, and each finally closes its own section
                    // innermost-first.
                    val repo = try {
                        val context = worker.context
                        val fonts = arrayOf(fc)
                        Trace.beginSection(TraceLabels.label("TypefaceCompat.createFromFontInfo"))
                        val face = try {
                            Typefaces.impl.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buf = FileUtils.mapFile(worker.context, fc.file)
                        // Both the typeface and the mapped file are produced before this check, so
                        // a failure of either one reports the same message.
                        if (buf == null || face == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            EmojiMetadataRepo(face, MetadataList.fromBuffer(buf))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is invoked under the lock, so it cannot be swapped or nulled
                    // between the null check and the call. The return right after means the
                    // failure path below runs only when something in the try threw.
                    synchronized(worker.lock) {
                        worker.callback?.onLoaded(repo)
                    }
                    worker.clear()
                    return
                } catch (t: Throwable) {
                    // The caught Throwable becomes the value of the try expression and is stored
                    // as failure.
                    t
                }
                synchronized(worker.lock) {
                    worker.callback?.onFailed(failure)
                }
                // clear() runs after either outcome, success or failure.
                worker.clear()
            }

            6 -> {
                TypefaceCompatTag.execute(target as TypefaceCompatTag)
            }

            7 -> {
                val owner = target as FragmentLike
                val activity = owner.viewOwner
                val restored = owner.savedViewState
                // The saved state is handed to the activity's state controller, then dropped from
                // the owner so it is not held after the restore.
                activity.stateController.restore(restored)
                owner.savedViewState = null
            }

            8 -> {
                val list = target as FragmentList
                val iter = list.callbacks.iterator()
                // Any remaining callback makes this throw an error built from the iterator. An
                // empty list completes without effect.
                if (iter.hasNext()) throw IteratorUtil.toError(iter)
            }

            9 -> {
                target as ViewOwner
            }

            10 -> {
                val dispatcher = target as TextInputSession
                var wantInput: Boolean? = null
                var toggleIme: Boolean? = null
                dispatcher.pendingTask = null
                val queue = dispatcher.commands
                val count = queue.size
                // The count check guards buffer[0], and the loop exits once i reaches count, so
                // indices 0 to count-1 are each read once.
                if (count > 0) {
                    val buffer = queue.content
                    var i = 0
                    while (true) {
                        // Only the net result of the queue is applied, with later commands
                        // overriding earlier ones. Example: ordinal 1 followed by ShowKeyboard
                        // leaves wantInput false and toggleIme false, because show or hide is
                        // ignored once input is stopped. Ordinal 0 followed by a show/hide command
                        // other than ShowKeyboard gives wantInput true and toggleIme false.
                        val action = buffer[i] as ImeAction
                        // Start/stop requests set both flags; show/hide only counts while input is not stopped.
                        when (action.ordinal) {
                            0 -> {
                                wantInput = true
                                toggleIme = true
                            }

                            1 -> {
                                wantInput = false
                                toggleIme = false
                            }

                            2, 3 -> {
                                if (wantInput != false) {
                                    toggleIme = action == ImeAction.ShowKeyboard
                                }
                            }
                        }
                        i++
                        if (i >= count) break
                    }
                }
                // Every drained command is dropped here, before any of the IME calls below run.
                queue.clear()
                val holder = dispatcher.controller
                // When starting, input is restarted before the keyboard is shown. When stopping,
                // the restart at the end comes after the hide.
                if (wantInput == true) {
                    ((holder.inputMethodManager as LazyValue<*>).value as InputMethodManager)
                        .restartInput(holder.view as View)
                }
                if (toggleIme != null) {
                    if (toggleIme) {
                        ((holder.ime as ImeHolder).controller as KeyboardController).show()
                    } else {
                        ((holder.ime as ImeHolder).controller as KeyboardController).hide()
                    }
                }
                if (wantInput == false) {
                    ((holder.inputMethodManager as LazyValue<*>).value as InputMethodManager)
                        .restartInput(holder.view as View)
                }
            }

            11 -> {
                val cb = target as SheetSettler
                // settling is reset before the check, so a further settleTo call starts with the
                // flag false.
                cb.settling = false
                val sheet = cb.behavior as SideSheetBehavior<*>
                val anim = sheet.i
                // While the animation reports more movement, settleTo is called again with the
                // same target state. Once the animation stops, r receives the target state only
                // when the sheet's h field equals 2.
                if (anim != null && anim.continueSettling()) {
                    cb.settleTo(cb.targetState)
                } else if (sheet.h == 2) {
                    sheet.r(cb.targetState)
                }
            }

            12 -> {
                val w = target as PrefsWriter
                // The queue's own lock is held, so items cannot change while they are joined and
                // committed.
                synchronized(w.queue as ArrayDeque<*>) {
                    val editor = (w.preferences as SharedPreferences).edit()
                    val key = w.key as String
                    // The separator is appended after every item, including the last. For example,
                    // items "a" and "b" with separator "," store "a,b,", and an empty queue stores
                    // an empty string.
                    val sb = StringBuilder()
                    @Suppress("UNCHECKED_CAST")
                    val items = w.queue as ArrayDeque<String>
                    for (item in items) {
                        sb.append(item)
                        sb.append(w.separator as String)
                    }
                    // commit writes synchronously on the running thread and returns only after the
                    // write.
                    editor.putString(key, sb.toString()).commit()
                }
            }

            13 -> {
                val svc = target as MessagingIntentHandler
                // The intent's action is concatenated into the warning, so a null action prints as
                // "null".
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + svc.intent.action + " finishing.")
                svc.completion.finish(null)
            }

            14 -> {
                val owner = target as E_2
                // The pause branch must run first, because the stop check needs G, which this
                // branch sets. With F and E both 0, one run sends ON_PAUSE and then ON_STOP.
                if (owner.F == 0) {
                    owner.G = true
                    owner.J.e(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.E == 0 && owner.G) {
                    owner.J.e(Lifecycle.Event.ON_STOP)
                    owner.H = true
                }
            }

            15 -> {
                val session = target as TimePickerSession
                // All three conditions must hold; otherwise the run does nothing.
                if (session.active && session.startMark != null && !DebugFlags.enabled) {
                    session.listener?.invoke(false)
                    TimePickerSession.track(session, TrackingEvent.InstantTimeEnd)
                    // The mark is cleared, so a repeated run fails the startMark check above and
                    // does nothing.
                    session.startMark = null
                    session.reset()
                }
            }

            16 -> {
                (target as DropdownController).updateIcon(true)
            }

            17 -> {
                val dc = target as AutoCompletePopupHelper
                // The popup state is read once, so the icon and the stored flag always agree.
                val open = dc.autoCompleteView.isPopupShowing
                dc.setIconChecked(open)
                dc.popupWasShowing = open
            }

            18 -> {
                (target as TextInputLayout).H.requestLayout()
            }

            19 -> {
                (target as com.google.android.material.timepicker.e_2).m()
            }

            20 -> {
                val holder = target as PendingRunnable
                val r = holder.runnable
                // Each stored runnable runs at most once, because the reference is cleared after
                // the run. If run throws, the reference stays set.
                if (r != null) {
                    r.run()
                    holder.runnable = null
                }
            }

            21 -> {
                RenderHelper.refresh(target as RenderHelper)
            }

            22 -> {
                val action = target as VoidAction
                action.invoke()
            }

            23 -> {
                (target as VoidAction).invoke()
            }

            24 -> {
                (target as ViewUpdater).update(false)
            }

            25 -> {
                (target as ViewDrawer).redraw()
            }

            26 -> {
                (target as InvalidatingView).invalidate()
            }

            27 -> {
                (target as RootViewHolder).getRootView().requestLayout()
            }

            28 -> {
                val t = target as SemanticsTreeUpdater

                // When disabled, the whole pass is skipped, leaving checkPending and both
                // snapshots unchanged.
                if (t.isEnabled()) {
                    val acti = t.view
                    // Layout runs first, so the semantics root read below reflects the current
                    // layout before any diffing.
                    acti.measureAndLayout(true)
                    t.updateSubtree(acti.semanticsOwner.rootNode(), t.previousRoot)
                    t.updateProperties(acti.semanticsOwner.rootNode(), t.previousRoot)
                    // The first pass walks the current node map's slots. It compares each node's
                    // state description with the snapshot stored under the same key in
                    // previousNodes.
                    var b = t.currentNodes()
                    run {
                        var v = b.keys
                        var x = b.metadata
                        // y is the index of the last control word visited. A metadata array of
                        // size 1 or less gives y below 0, and the scan is skipped.
                        val y = x.size - 2
                        val z = t.previousNodes
                        if (y >= 0) {
                            var a = 0
                            while (true) {
                                var d = x[a]
                                val e = d.inv()
                                // Visit each group of 8 control bytes; a byte below 0x80 marks a filled slot.
                                if (((e shl 7) and d and -9187201950435737472L) != -9187201950435737472L) {
                                    var f = (a - y).inv()
                                    // g counts the slots examined in word a. While a is below y,
                                    // (a - y).inv() is non-negative, so g is 8. At a == y the
                                    // inverse is -1, its top bit shifts down to 1, and g is 7. For
                                    // example, with y = 2, words 0 and 1 yield 8 slots each and
                                    // word 2 yields 7.
                                    val g = 8 - (f ushr 31)
                                    for (h in 0 until g) {
                                        if ((d and 255L) < 128L) {
                                            // The slot index is the word index times 8 plus the
                                            // byte position, so a = 1 and h = 3 give slot 11.
                                            val i = (a shl 3) + h
                                            val j = v[i]
                                            var k = z.get(j) as SemanticsSnapshot?
                                            var l = b.get(j) as SemanticsEntry?
                                            val card = l?.node
                                            // A filled slot whose entry or node is missing ends
                                            // the pass with NullPointerException after the q0
                                            // call.
                                            if (card == null) {
                                                com.bumptech.glide.d_2.q0("no value for specified key")
                                                throw NullPointerException()
                                            }
                                            val propertyMap = card.config
                                            val mainNode = card.id
                                            val m = propertyMap.props
                                            // With no previous snapshot the node counts as new,
                                            // and an event carrying the first state description is
                                            // sent for it.
                                            if (k == null) {
                                                for ((key) in propertyMap) {
                                                    if (key == SemanticsProperties.stateDescription) {
                                                        val o = m[SemanticsProperties.stateDescription] as List<*>?
                                                        val p = o?.let { Lists.firstOrNull(it) } as StateDescription?
                                                        t.sendValueChange(mainNode, p.toString())
                                                    }
                                                }
                                            } else {
                                                for ((key) in propertyMap) {
                                                    key as SemanticsPropertyKey
                                                    if (key == SemanticsProperties.stateDescription) {
                                                        val n = k.config.props[SemanticsProperties.stateDescription] as List<*>?
                                                        val s = n?.let { Lists.firstOrNull(it) } as StateDescription?
                                                        val r = m[SemanticsProperties.stateDescription] as List<*>?
                                                        val u = r?.let { Lists.firstOrNull(it) } as StateDescription?
                                                        if (s != u) {
                                                            t.sendValueChange(mainNode, u.toString())
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The shift brings the next control byte into the low 8
                                        // bits for the following slot.
                                        d = d shr 8
                                    }
                                    // A group shorter than 8 occurs only at the last word, so this
                                    // ends the scan.
                                    if (g != 8) break
                                }
                                if (a == y) break
                                a++
                            }
                        }
                    }
                    // The second pass rebuilds previousNodes from scratch, so the next run diffs
                    // against this state. Keys missing from the current map disappear from the
                    // snapshot.
                    val copy = t.previousNodes
                    copy.clear()
                    b = t.currentNodes()
                    val keys = b.keys
                    val items = b.values
                    run {
                        val x = b.metadata
                        val y = x.size - 2
                        if (y >= 0) {
                            var a = 0
                            while (true) {
                                var d = x[a]
                                val e = d.inv()
                                if (((e shl 7) and d and -9187201950435737472L) != -9187201950435737472L) {
                                    var f = (a - y).inv()
                                    val g = 8 - (f ushr 31)
                                    for (h in 0 until g) {
                                        if ((d and 255L) < 128L) {
                                            val i = (a shl 3) + h
                                            val j = keys[i]
                                            val k = items[i] as SemanticsEntry
                                            // Each snapshot pairs the node with the result of
                                            // currentNodes(), which is fetched again for every
                                            // slot.
                                            copy.set(j, SemanticsSnapshot(k.node, t.currentNodes()))
                                        }
                                        d = d shr 8
                                    }
                                    if (g != 8) break
                                }
                                if (a == y) break
                                a++
                            }
                        }
                    }
                    // The root snapshot is stored after the node map, so the next updateSubtree
                    // and updateProperties calls compare against this pass.
                    t.previousRoot = SemanticsSnapshot(acti.semanticsOwner.rootNode(), t.currentNodes())
                    // checkPending is cleared only after a full pass completes.
                    t.checkPending = false
                }
            }

            else -> {
                // Every kind not matched above, including negatives and values above 28, lands
                // here. An event stamped with the queue's current event time is sent, and then the
                // listeners are released.
                val mq = target as MessageQueue
                mq.sendEvent(mq.currentEventTime(), 1028, IntMessage(27))
                mq.listeners.release()
            }
        }
    }
}
