/*
 * Holds a set of listener holders and delivers events to them in order on one looper thread.
 * Events are added to queue, a flush moves them into pendingTasks and runs them, and release
 * finishes any pending event on each holder before clearing the set. Two parallel method families
 * do this work, one over the Ads types and one over the player types, each with its own
 * constructors, thread check and add method. A separate constructor reuses the same fields to hold
 * a download request, which startDownloading passes to the FileDownloader stored in queue.
 */
package app.download.request

import android.os.Looper
import android.util.Log
import com.google.android.gms.internal.ads.AdsAssertions
import com.google.android.gms.internal.ads.AdsClock
import com.google.android.gms.internal.ads.AdsEvent
import com.google.android.gms.internal.ads.AdsHandlerWrapper
import com.google.android.gms.internal.ads.AdsIterationFinishedEvent
import com.google.android.gms.internal.ads.AdsListenerHolder
import com.google.android.gms.internal.ads.AdsMessageCallback
import com.google.android.gms.internal.ads.AdsQueuedEvent
import events.QueuedEvent
import network.FileDownloader
import player.Assertions
import player.Clock
import player.EventCallback
import player.HandlerWrapper
import player.IListener
import player.IterationFinishedEvent
import player.MessageCallback
import java.io.Serializable
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The fields are typed Any so that the listener-set constructors and the download-request
 * constructor can store different kinds of values in them; each method casts them back to the type
 * its mode stored.
 */
class ListenerSet {
    /**
     * Tasks moved here by a flush; a task stays at the head while it runs, so a nested flush sees
     * a non-empty deque and only appends.
     */
    @JvmField
    val pendingTasks: Any
    /**
     * Events queued since the last flush; in download-request mode this holds the FileDownloader
     * instead.
     */
    @JvmField
    val queue: Any
    @JvmField
    val listeners: Serializable
    /**
     * Set under lock by release or releaseListeners; once true, addListener and registerListener
     * stop adding holders.
     */
    @JvmField
    var released: Boolean = false

    @JvmField
    val handler: Any

    @JvmField
    val source: Any
    /**
     * When false, both thread assertions return at once, so calls from any thread pass.
     */
    @JvmField
    val checkThread: Boolean
    @JvmField
    val callback: Any
    /**
     * Guards only the released flag and listener additions; the set is a CopyOnWriteArraySet, so
     * the release loops iterate without this lock.
     */
    @JvmField
    val lock: Any

    constructor(
            listeners: CopyOnWriteArraySet<*>,
            looper: Looper,
            clock: AdsClock,
            iterationFinishedEvent: AdsIterationFinishedEvent,
            checkThread: Boolean,
    ) {
        source = clock
        this.listeners = listeners
        callback = iterationFinishedEvent
        lock = Any()
        pendingTasks = ArrayDeque<Any>()
        queue = ArrayDeque<Any>()
        // The owner thread checked by assertOwnerThreadChecked is this handler's looper thread;
        // the message callback receives this instance.
        handler = clock.createHandler(looper, AdsMessageCallback(this))
        this.checkThread = checkThread
    }

    fun flushQueue() {
        assertOwnerThreadChecked()

        // With nothing queued there is nothing to move or run, and no message is posted.
        if ((queue as ArrayDeque<Runnable>).isEmpty()) {
            return
        }

        val handler = this.handler as AdsHandlerWrapper
        // Message 1 is posted at the front of the handler's queue only when one is not already
        // waiting, so repeated flushes post at most one.
        if (!(handler.handler.hasMessages(1))) {
            val systemMessage = AdsHandlerWrapper.obtainSystemMessage()
            val messageHandler = handler.handler
            val message = messageHandler.obtainMessage(1)
            systemMessage.message = message
            messageHandler.sendMessageAtFrontOfQueue(message)
            // The message reference is cleared before the wrapper goes back to the pool, so the
            // pooled wrapper keeps no message.
            systemMessage.message = null
            AdsHandlerWrapper.recycleMessage(systemMessage)
        }


        // Whether pendingTasks was empty decides who runs the tasks: if a flush is already
        // draining it (a task called flush itself), this call only appends and the outer loop runs
        // the new tasks after the current one.
        val isPrevious =  (pendingTasks as ArrayDeque<Runnable>).isEmpty()
        (pendingTasks  as ArrayDeque<Runnable>).addAll((queue  as ArrayDeque<Runnable>))
        (queue  as ArrayDeque<Runnable>).clear()
        if (isPrevious) {
            // Each task runs before it is removed, so it is still at the head during its run;
            // removing first would let a nested flush see an empty deque and run tasks out of
            // order.
            while ((pendingTasks  as ArrayDeque<Runnable>).isNotEmpty()) {
                ((pendingTasks  as ArrayDeque<Runnable>).peekFirst()).run()
                (pendingTasks  as ArrayDeque<Runnable>).removeFirst()
            }
        }
    }

    fun queueFolderEvent(eventFlag: Int, event: AdsEvent) {
        assertOwnerThreadChecked()
        // The holder set is copied at queue time, so holders added or removed later do not change
        // which holders this event goes to.
        val listenersSnapshot: CopyOnWriteArraySet<Any> = CopyOnWriteArraySet(listeners as CopyOnWriteArraySet<Any>)
        val task = AdsQueuedEvent(eventFlag,0, listenersSnapshot, event)
        (queue  as ArrayDeque<Runnable>).add(task)
    }

    fun releaseListeners() {
        assertOwnerThreadChecked()
        // Setting released under the lock first stops registerListener from adding holders while
        // the set is walked and cleared.
        synchronized(lock) { released = true }
        for (listener in listeners as CopyOnWriteArraySet<AdsListenerHolder>) {
            val cb = callback as AdsIterationFinishedEvent

            // Each holder is marked released; one with a pending event has that event finished
            // now, with the flags its callback builds, before the set is cleared.
            listener.released = true
            if (listener.pending) {
                listener.pending = false
                val flags = listener.callback.build()
                cb.invoke(listener.event, flags)
            }
        }
        (listeners as CopyOnWriteArraySet<*>).clear()
    }

    fun assertOwnerThreadChecked() {
        if (!checkThread) {
            return
        }
        // checkState fails when the caller is not on the looper thread of the handler built in the
        // constructor.
        AdsAssertions.checkState(Thread.currentThread() == (handler as AdsHandlerWrapper).handler.looper.thread)
    }

    /**
     * Starts with an empty holder set and thread checking on.
     */
    constructor(looper: Looper, clock: AdsClock, iterationFinishedEvent: AdsIterationFinishedEvent) : this(
            CopyOnWriteArraySet<Any>(), looper, clock, iterationFinishedEvent, true)

    /**
     * Wraps the listener in an IListener; after release the call is silently ignored.
     */
    fun addListener(listener: Any) {
        synchronized(lock) {
            if (!released) {
                (listeners as CopyOnWriteArraySet<Any>).add(IListener(listener))
            }
        }
    }

    /**
     * Same snapshot rule as queueFolderEvent, but with QueuedEvent and the player thread check.
     */
    fun queueEvent(eventFlag: Int, event: EventCallback) {
        assertOwnerThread()
        val listenersSnapshot: CopyOnWriteArraySet<Any> = CopyOnWriteArraySet(listeners as CopyOnWriteArraySet<Any>)
        (queue  as ArrayDeque<Runnable>).add(QueuedEvent(eventFlag, 2, listenersSnapshot, event))
    }

    /**
     * Same move-then-drain order as flushQueue, over the player HandlerWrapper.
     */
    fun flushPending() {
        assertOwnerThread()

        if ((queue  as ArrayDeque<Runnable>).isEmpty()) {
            return
        }

        val handler = this.handler as HandlerWrapper
        if (!(handler.handler.hasMessages(1))) {
            val systemMessage = HandlerWrapper.obtainSystemMessage()
            systemMessage.message = handler.handler.obtainMessage(1)
            val message = systemMessage.message
            handler.handler.sendMessageAtFrontOfQueue(message)
            // Here the pooled wrapper is returned through its own recycle rather than
            // recycleMessage.
            systemMessage.recycle()
        }

        val isPrevious =  (pendingTasks as ArrayDeque<Runnable>).isEmpty()
        (pendingTasks  as ArrayDeque<Runnable>).addAll((queue  as ArrayDeque<Runnable>))
        (queue  as ArrayDeque<Runnable>).clear()
        if (isPrevious) {
            while ((pendingTasks  as ArrayDeque<Runnable>).isNotEmpty()) {
                ((pendingTasks  as ArrayDeque<Runnable>).peekFirst()).run()
                (pendingTasks  as ArrayDeque<Runnable>).removeFirst()
            }
        }
    }

    /**
     * Player-type counterpart of releaseListeners with the same order: block additions, finish
     * pending events, then clear.
     */
    fun release() {
        assertOwnerThread()
        synchronized(lock) { released = true }
        for (listener in listeners as CopyOnWriteArraySet<IListener>) {
            val cb = callback as IterationFinishedEvent
            listener.released = true
            if (listener.pending) {
                listener.pending = false
                val flags = listener.callback.build()
                cb.invoke(listener.event, flags)
            }
        }
        (listeners as CopyOnWriteArraySet<*>).clear()
    }

    /**
     * Called from inside a running task, this only appends; the outer flush runs the event after
     * the current task.
     */
    fun queueAndFlush(eventFlag: Int, event: EventCallback) {
        queueEvent(eventFlag, event)
        flushPending()
    }

    suspend fun startDownloading() {
        // Requires an instance built with the download-request constructor: the casts read url,
        // file name, directory and headers back out of the reused fields, and listeners holds the
        // MIME type string.
        Log.d("cvv", "startDownloading init url=" + (source as String))
        (queue as FileDownloader).download(
                source as String,
                handler as String,
                callback as String,
                listeners as String,
                pendingTasks as Map<*, *>,
                released,
                checkThread,
        )
    }

    fun assertOwnerThread() {
        if (!checkThread) {
            return
        }
        Assertions.checkState(Thread.currentThread() == (handler as HandlerWrapper).handler.looper.thread)
    }

    /**
     * Wraps the listener, which may be null, in an AdsListenerHolder; ignored once
     * releaseListeners has set released.
     */
    fun registerListener(listener: Any?) {
        synchronized(lock) {
            if (!released) {
                (listeners as CopyOnWriteArraySet<Any>).add(AdsListenerHolder(listener))
            }
        }
    }

    // Download request: the fields hold the url, file name, target directory, headers and MIME type.
    constructor(
            url: String,
            fileName: String,
            destinationDirectory: String,
            headers: Map<*, *>,
            released: Boolean,
            checkThread: Boolean,
            downloader: FileDownloader,
    ) {
        // queue and lock both hold the downloader, and listeners gets a fixed MIME type string
        // instead of a holder set.
        source = url
        handler = fileName
        callback = destinationDirectory
        pendingTasks = headers
        listeners = "video/*"
        this.released = released
        this.checkThread = checkThread
        queue = downloader
        lock = downloader
    }

    /**
     * Player-type constructor with an empty holder set and thread checking on.
     */
    constructor(looper: Looper, clock: Clock, iterationFinishedEvent: IterationFinishedEvent) : this(
            CopyOnWriteArraySet<Any>(), looper, clock, iterationFinishedEvent, true)

    /**
     * Same field setup as the Ads constructor, but the handler gets a player MessageCallback.
     */
    constructor(
            listeners: CopyOnWriteArraySet<*>,
            looper: Looper,
            clock: Clock,
            iterationFinishedEvent: IterationFinishedEvent,
            checkThread: Boolean,
    ) {
        source = clock
        this.listeners = listeners
        callback = iterationFinishedEvent
        lock = Any()
        pendingTasks = ArrayDeque<Any>()
        queue = ArrayDeque<Any>()
        handler = clock.createHandler(looper, MessageCallback(this))
        this.checkThread = checkThread
    }
}
