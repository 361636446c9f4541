/*
 * Gathers many small adapters into one class: the tag E picks the role in the constructors and in
 * r(), and F holds the object that role wraps. F can be an InputStream, a Toolbar, a renderer, a
 * layout manager, a menu presenter, an analytics handler or an executor. Each method casts F to
 * the type its role needs, so an instance only serves the methods that match what it was built
 * with; the other casts fail. Stream methods read bytes and big-endian shorts from F. Menu methods
 * forward presenter callbacks, and the Crashlytics methods turn analytics events into JSON
 * breadcrumbs.
 */
package m6

import A8.c1_2
import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.gms.internal.measurement.i0_2
import com.google.android.gms.internal.measurement.j0_2
import com.google.android.gms.internal.measurement.n0_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import p.U_2
import s3.e0_2
import x.H_2
import x.K_2

/**
 * E is fixed at construction; F is mutable because secondary constructors and a() replace it after
 * delegation.
 */
open class b_2(
    @JvmField val E: Int,
    @JvmField var F: Any?,
    ) : t_2, a_2, g6.b_2, E_2, n2.c_2, o.w_2, U_2, o.j_2, p6.m, q3.c_2, E8.a_2, e0_2, v2.o_2, f9.a_2, x9.b_2, y9.a_2, y.r_2, E8.h_2 {
    /**
     * Delegates with F null, then fills a default payload: kinds 4 and 16 get fresh objects, kind
     * 23 keeps F null, and every other kind gets a B_2 built with 7.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            4 -> F = k2.c_2(14)
            16 -> F = CopyOnWriteArrayList<Any?>()
            23 -> {}
            else -> F = B_2(7)
        }
    }

    /**
     * Builds kind 22 whose payload is an M8.f_2 holding K_2.a in field a and a density-scaled
     * value in field b.
     */
    constructor(density: c1.b_2) : this(22, null) {
        val friction = K_2.a
        val metrics = M8.f_2(0)
        metrics.a = friction
        val densityValue = density.a()
        // value unused
        H_2.a
        // Density times the fixed product 386.0878 × 160 × 0.84; for density 2.0 this gives about
        // 103,780.4.
        metrics.b = densityValue * 386.0878f * 160.0f * 0.84f
        F = metrics
    }

    /**
     * Stores the job as F under kind 26; A() later casts F back to z9.j_2.
     */
    constructor(job: z9.j_2, parsedSettingsSource: String?) : this(26, job)

    /**
     * Kind 12 wraps a pool with no core threads and an Int.MAX_VALUE cap; the SynchronousQueue
     * hands each task directly to a thread, and idle threads end after 60 seconds.
     */
    constructor(threadFactory: oc.a_2) : this(
        12,
        ThreadPoolExecutor(
                0,
                Int.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                threadFactory,
            ),
    )

    /**
     * Registers a listener at most once: under the lock on registry.e, any stored pair whose first
     * element equals the listener causes a warning and an early return.
     */
    fun F(listener: r9.b_2) {
        val registry = F as j0_2
        val removeListener = synchronized(registry.e) {
            for (i in 0 until registry.e.size) {
                if (listener == (registry.e[i] as Pair<*, *>).first) {
                    Log.w(
                        registry.a,
                        "OnEventListener already registered.",
                    )
                    return
                }
            }
            // The wrapper is created and recorded inside the lock so a concurrent call sees it as
            // a duplicate; the block's value is this wrapper, used for both registration paths
            // below.
            val wrapper = i0_2(listener)
            registry.e.add(Pair(listener, wrapper))
            wrapper
        }
        // With registry.i present, registration is tried on the calling thread; each listed
        // exception is only logged and falls through to the queued attempt.
        if (registry.i != null) {
            try {
                registry.i.registerOnMeasurementEventListener(removeListener)
                return
            } catch (_: RemoteException) {
                Log.w(
                    registry.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (_: BadParcelableException) {
                Log.w(
                    registry.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (_: IllegalArgumentException) {
                Log.w(
                    registry.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (_: IllegalStateException) {
                Log.w(
                    registry.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (_: NetworkOnMainThreadException) {
                Log.w(
                    registry.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (_: NullPointerException) {
                Log.w(
                    registry.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (_: SecurityException) {
                Log.w(
                    registry.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            } catch (_: UnsupportedOperationException) {
                Log.w(
                    registry.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.",
                )
            }
        }
        // Reached when registry.i is null or the direct call threw; passes the wrapper to
        // registry.f inside an n0_2 task built with 3.
        registry.f(
            n0_2(registry, removeListener, 3),
        )
    }

    @Throws(IOException::class)
    override fun b(byteCount: Long): Long {
        if (byteCount < 0) {
            return 0L
        }
        var n = byteCount
        while (n > 0) {
            val stream = F as InputStream
            val skipped = stream.skip(n)
            if (skipped <= 0) {
                // skip() made no progress: read one byte to detect the end of the stream
                if (stream.read() == -1) {
                    break
                }
                n--
            } else {
                n -= skipped
            }
        }
        // Example: a request for 10 with 4 bytes left: skip returns 4 (n = 6), then skip returns 0
        // and read() gives -1, so the loop breaks and 10 − 6 = 4 is returned.
        return (byteCount - n)
    }

    override fun B(position: Int, offset: Float) {
    }

    /**
     * Does nothing until a() has stored a handler; F is cast as nullable for that reason.
     */
    override fun C(eventName: String, bundle: Bundle) {
        val handler = F as z9.m?
        if (handler != null) {
            try {
                // Breadcrumb is "$A$:" followed by G's JSON, stamped with the current time minus
                // logger.d and queued through logger.o.a.
                val breadcrumb = "\$A\$:${G(
                    eventName,
                    bundle,
                )}"
                val logger = handler.a
                val timestamp = System.currentTimeMillis() - logger.d
                logger.o.a.a(z9.n_2(logger, timestamp, breadcrumb, 0))
            } catch (_: JSONException) {
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                )
            }
        }
    }

    override fun D(menu: o.l) {
        val toolbar = F as Toolbar
        val presenter = toolbar.E.a0
        // Runs the entries' t() only when the presenter is absent or its f() returns false.
        if (presenter == null || !presenter.f()) {
            for (entry in toolbar.n0.G as CopyOnWriteArrayList<T1.D_2>) {
                entry.a.t()
            }
        }
    }

    /**
     * Acts only when renderer.t1 is set: posts the surface and the current elapsedRealtime to the
     * dispatcher's Handler when one exists.
     */
    override fun g() {
        val renderer = F as v2.c_2
        val surface = renderer.t1
        if (surface != null) {
            val dispatcher = renderer.i1
            val handler = dispatcher.F as Handler?
            if (handler != null) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                handler.post(
                    z9.n_2(
                        dispatcher,
                        surface,
                        elapsedRealtime,
                    ),
                )
            }
            // Set even when no Handler was present, so the flag does not depend on the post.
            renderer.w1 = true
        }
    }

    /**
     * The index is not consulted; every call returns the same F.
     */
    override fun get(index: Int): y.B_2 {
        return F as y.B_2
    }

    /**
     * Tasks for which j() or d is true, and failures whose exception is not f8.d_2, come back
     * unchanged.
     */
    override fun f(task: E8.p_2): Any {
        var result = task
        val client = F as c1_2
        if (!task.j() && !task.d) {
            val exception = task.g()
            if (exception is f8.d_2) {
                val statusCode = exception.E.E
                // Codes 43001, 43002, 43003 and 17 fall back to client.G.b(); 43000 and 15 become
                // failed results with a readable message; any other code keeps the original task.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        result = J3.v_2.y(
                            Exception("Failed to get app set ID due to an internal error. Please try again later."),
                        )
                    } else if (statusCode == 15) {
                        result = J3.v_2.y(
                            Exception("The operation to get app set ID timed out. Please try again later."),
                        )
                    }
                } else {
                    result = (client.G as r8.e_2).b()
                }
            }
        }
        return result
    }

    /**
     * Result codes: 0 when the MIME type is missing or rejected by c2.D_2.i, 4 for supported image
     * types, and 1 for an accepted type this SDK cannot handle.
     */
    fun H(format: c2.o_2): Int {
        val mimeType = format.n
        if (mimeType != null && c2.D_2.i(mimeType)) {
            val sdkInt = f2.s_2.a
            // Example: image/heic on SDK 25 fails the version check, leaves the when, and returns
            // the level-1 value.
            when (format.n) {
                "image/avif" -> if (sdkInt >= 34) {
                    return j2.d_2.a(4, 0, 0, 0)
                }
                "image/heic",
                "image/heif",
                -> if (sdkInt >= 26) {
                    return j2.d_2.a(4, 0, 0, 0)
                }
                "image/jpeg",
                "image/webp",
                "image/bmp",
                "image/png",
                -> return j2.d_2.a(4, 0, 0, 0)
            }
            return j2.d_2.a(1, 0, 0, 0)
        }
        return j2.d_2.a(0, 0, 0, 0)
    }

    /**
     * Stores the handler as F, which C() reads on each event.
     */
    override fun a(handler: z9.m) {
        F = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null,
            )
        }
    }

    /**
     * Null settings are logged and resolved at once through J3.v_2.A(null); otherwise the job's
     * two tasks are combined through J3.v_2.K.
     */
    override fun A(settings: Any?): E8.p_2 {
        return if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
            )
            J3.v_2.A(null)
        } else {
            val job = F as z9.j_2
            // The first task comes from z9.k_2.a on the controller; the second from controller.m.x
            // using controller.e.a.
            val first = z9.k_2.a(job.e)
            val controller = job.e
            val second = controller.m.x(controller.e.a, null)
            J3.v_2.K(Arrays.asList(first, second))
        }
    }

    /**
     * Copies the whole stream into the file through a pooled 64 KiB buffer; true only when end of
     * stream was reached and the stream closed without error.
     */
    override fun d(data: Any?, file: File, options: g6.h_2?): Boolean {
        val inputStream = data as InputStream
        val arrayPool = F as G.m
        val buffer = arrayPool.d(65536, ByteArray::class.java) as ByteArray
        var success = false
        var outputStream: OutputStream? = null
        try {
            // Opening the file can itself throw an IOException, which the same catch handles.
            outputStream = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(buffer)
                if (read != -1) {
                    outputStream.write(buffer, 0, read)
                } else {
                    // Closing inside the try lets a close failure count as an encode failure;
                    // closing again in finally has no effect on a FileOutputStream that is already
                    // closed.
                    outputStream.close()
                    success = true
                    break
                }
            }
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (_: IOException) {
                }
            }
            // The buffer returns to the pool on every path.
            arrayPool.i(buffer)
        }
        return success
    }

    /**
     * Unlisted codes, 9 among them, get an empty message but still set the result code.
     */
    override fun e(code: Int, data: Serializable?) {
        val message: String = when (code) {
            1 -> {
                "RESULT_INSTALL_SUCCESS"
            }
            2 -> {
                "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                "RESULT_NOT_WRITABLE"
            }
            5 -> {
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                "RESULT_IO_EXCEPTION"
            }
            8 -> {
                "RESULT_PARSE_EXCEPTION"
            }
            10 -> {
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            11 -> {
                "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
            else -> ""
        }

        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable; every other code is a
        // debug entry.
        when (code) {
            6,
            7,
            8,
            -> Log.e("ProfileInstaller", message, data as Throwable?)
            else -> Log.d("ProfileInstaller", message)
        }

        (F as ProfileInstallReceiver).setResultCode(code)
    }

    override fun h(position: Int) {
    }

    override fun i(): Int {
        val layoutManager = F as s3.F_2
        return layoutManager.o - layoutManager.D()
    }

    override fun j(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(F as ContentResolver, uri, 1)
    }

    /**
     * Fills up to length bytes and returns how many arrived; throws p6.l only when the first read
     * already hit the end. Example: length 8 with 3 bytes left returns 3.
     */
    @Throws(IOException::class)
    override fun k(buffer: ByteArray, length: Int): Int {
        var offset = 0
        var read = 0
        while (offset < length) {
            read = (F as InputStream).read(buffer, offset, length - offset)
            if (read == -1) {
                break
            }
            offset += read
        }
        // A short read that got some bytes is not an error; only an empty read at end of stream
        // is.
        if (offset == 0 && read == -1) {
            throw p6.l()
        }
        return offset
    }

    @Throws(IOException::class)
    override fun l(): Short {
        val read = (F as InputStream).read()
        if (read == -1) {
            throw p6.l()
        }
        return read.toShort()
    }

    /**
     * Calls J0(0, 1) only while the renderer has a t1 surface.
     */
    override fun m() {
        val renderer = F as v2.c_2
        if (renderer.t1 != null) {
            renderer.J0(0, 1)
        }
    }

    /**
     * Subtracts the decoration inset b.top and the top margin from the view's top; top 100, inset
     * 8, margin 4 gives 88.
     */
    override fun n(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as s3.G_2
        F as s3.F_2
        return view.top - (view.layoutParams as s3.G_2).b.top - layoutParams.topMargin
    }

    override fun o(handler: E9.a_2) {
        (F as Ua.a_2).a(handler)
    }

    override fun q(assetManager: AssetManager, assetName: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k_2(assetManager, assetName, 0)
    }

    /**
     * Kind 0 wraps F as an AssetManager, kind 1 as a B_2, and every other kind passes this
     * instance to F_2.
     */
    override fun r(registry: y_2): s_2 {
        return when (E) {
            0 -> c_2(F as AssetManager, 0, this)
            1 -> d_2(1, F as B_2)
            else -> F_2(this)
        }
    }

    @Throws(IOException::class)
    override fun s(): Int {
        val high = l().toInt()
        val low = l().toInt()
        return (high shl 8) or low
    }

    /**
     * The root menu is never handled here; submenus go to presenter.I, and the result is false
     * when it is absent.
     */
    override fun t(menu: o.l): Boolean {
        val presenter = F as p.j_2
        val rootMenu = presenter.G
        return if (menu === rootMenu) {
            false
        } else {
            menu as o.D_2
            val callback = presenter.I
            if (callback != null) {
                callback.t(menu)
            } else {
                false
            }
        }
    }

    override fun u() {
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED",
        )
    }

    /**
     * Always returns false after the cast, so the item is never marked as handled here.
     */
    override fun v(menu: o.l, item: MenuItem): Boolean {
        F as Toolbar
        return false
    }

    override fun w(index: Int): View? {
        return (F as s3.F_2).u(index)
    }

    override fun x(): Int {
        return (F as s3.F_2).G()
    }

    override fun y(state: Int) {
    }

    /**
     * Mirror of n(): bottom 200 plus inset 8 plus margin 4 gives 212.
     */
    override fun z(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as s3.G_2
        F as s3.F_2
        return view.bottom + (view.layoutParams as s3.G_2).b.bottom + layoutParams.bottomMargin
    }

    override fun c(
        menu: o.l,
        allMenusAreClosing: Boolean,
    ) {
        // For a submenu, d0.k().c(false) is called before the closing event is forwarded to
        // presenter.I, when present.
        if (menu is o.D_2) {
            menu.d0.k().c(false)
        }
        (F as p.j_2).I?.c(menu, allMenusAreClosing)
    }

    companion object {
        /**
         * Produces {"name": eventName, "parameters": {...}} with each bundle entry copied as is.
         * JSONObject.put throws JSONException for values such as a non-finite Double, and C()
         * catches it.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun G(
            eventName: String,
            bundle: Bundle,
        ): String {
            val json = JSONObject()
            val parameters = JSONObject()
            val it = bundle.keySet().iterator()
            while (it.hasNext()) {
                val key = it.next()
                parameters.put(
                    key,
                    bundle[key],
                )
            }
            json.put("name", eventName)
            json.put("parameters", parameters)
            return json.toString()
        }
    }
}
