/*
 * Bundles many unrelated single-method callbacks into one class and picks each method's behavior
 * from the kind passed to the constructor. The three task listeners log and then call
 * ConfigLoader.onFetchFinished, so a fetch ends on success, failure or cancellation alike. create
 * builds components, apply converts stored messages, pipeline steps and track sources, and
 * transform applies one of two opposite piecewise curves. Kind 25 in apply reuses this class with
 * kind 27 as its per-item mapper.
 */
package config

import android.graphics.Bitmap
import android.util.Log
import callbacks.Callback
import colorspace.DoubleTransform
import com.google.android.gms.internal.ads.UF
import com.google.firebase.abt.component.AbtRegistrar
import components.ComponentFactory
import components.ComponentKey
import decoding.DecodeException
import decoding.DecodedItem
import events.ListenerEvent
import functional.Mapper
import functional.Sink
import image.ImageDecodeException
import imaging.DebugFlags
import java.io.IOException
import listutil.ListCopies
import listutil.ListMapping
import pipeline.PipelineStep
import platforminfo.VersionEntry
import platforminfo.VersionPublisher
import platforminfo.VersionRegistry
import playback.ListenerHolder
import playback.LoadInfo
import playback.TrackSource
import proto.StoredMessage
import registry.ComponentLookup
import remoteconfig.ConfigLoader
import requests.RequestResult
import requests.RequestStatus
import taskresults.CompletedTasks
import tasks.CancelListener
import tasks.CompleteListener
import tasks.FailureListener
import tasks.PendingTask
import tasks.TaskContinuation

class SwitchDispatcher(
    val kind: Int,
) : Mapper,
    Callback,
    ComponentFactory,
    CompleteListener,
    CancelListener,
    FailureListener,
    DoubleTransform,
    ListenerEvent,
    Sink,
    TaskContinuation {

    /**
     * Ignores all its arguments and yields kind 1, the only kind for which invoke sets a Monitor's
     * mode.
     */
    constructor(
        source: EventSource,
        loadInfo: LoadInfo,
        format: UF,
        error: IOException,
        wasCanceled: Boolean,
    ) : this(1)

    override fun onFailure(e: Exception) {
        Log.d("configs", "Config:" + "addOnFailureListener called")
        if (ConfigLoader.callback != null) {
            e.message
        }
        ConfigLoader.onFetchFinished()
    }

    override fun onComplete(task: PendingTask) {
        Log.d("configs", "Config:" + "addOnCompleteListener called")
        ConfigLoader.onFetchFinished()
    }

    override fun create(container: ComponentLookup): Any? {
        when (kind) {
            15 -> {
                return AbtRegistrar.a(container)
            }
            else -> {
                val versions = container.allOf(ComponentKey.of(VersionEntry::class.java))
                val cached = VersionRegistry.instance
                // The registry is read once without locking. Only when it is null is the class
                // lock taken and the field checked again, so a registry stored by another thread
                // in the meantime is reused instead of replaced.
                val registry = cached ?: synchronized(VersionRegistry::class.java) {
                    VersionRegistry.instance ?: VersionRegistry(0).also { VersionRegistry.instance = it }
                }
                return VersionPublisher(versions, registry)
            }
        }
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            13 -> {
                val message: com.google.protobuf.p_2 = input as StoredMessage
                try {
                    // The array is allocated at exactly the size returned by h, and that same size
                    // is passed to f_2.
                    val size = message.h(null)
                    val bytes = ByteArray(size)
                    val output = com.google.protobuf.f_2(bytes, size)
                    message.i(output)
                    // A nonzero difference between size and output.f raises an
                    // IllegalStateException, which the IOException handler below does not catch.
                    if (size - output.f != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    return bytes
                } catch (e: IOException) {
                    throw RuntimeException("Serializing " + StoredMessage::class.java.name + " to a byte array threw an IOException (should never happen).", e)
                }
            }
            24 -> {
                val step = input as PipelineStep
                return step.javaClass.simpleName
            }
            25 -> {
                // Each snapshot item passes through SwitchDispatcher(27), which reaches the else
                // branch of apply and returns item.value; the mapped list is copied before it is
                // returned.
                return ListCopies.copyOf(ListMapping.map((input as TrackSource).snapshot().items, SwitchDispatcher(27)))
            }
            else -> {
                return (input as DecodedItem).value
            }
        }
    }

    override fun transform(value: Double): Double {
        when (kind) {
            20 -> {
                // Works on the magnitude and restores the sign with copySign, so the curve is
                // odd-symmetric. For -0.5 the power branch gives (0.7492 - 0.0521) / 0.9479 ≈
                // 0.7354, which is returned as -0.7354.
                var d = if (value < 0.0) -value else value
                val divisor: Double
                if (d >= 0.0031308049535603718) {
                    d = Math.pow(d, 0.4166666666666667) - 0.05213270142180095
                    divisor = 0.9478672985781991
                } else {
                    divisor = 0.07739938080495357
                }
                return Math.copySign(d / divisor, value)
            }
            // This is the inverse of kind 20. The linear branch multiplies by the divisor kind 20
            // divides by, and the power branch undoes kind 20's power step, so 0.7354 maps back to
            // about 0.5.
            21 -> {
                val d = if (value < 0.0) -value else value
                return Math.copySign(
                    if (d >= 0.04045) {
                        Math.pow(0.9478672985781991 * d + 0.05213270142180095, 2.4)
                    } else {
                        d * 0.07739938080495357
                    },
                    value,
                )
            }
            else -> {
                return value
            }
        }
    }

    override fun accept(input: Any?) {
        val holder = input as ListenerHolder
        holder.listener.javaClass
    }

    override fun invoke(listener: Any?) {
        // The cast runs for every kind, so a non-Monitor argument throws even when no mode is set.
        val monitor = listener as Monitor
        when (kind) {
            1 -> {
                monitor.mode = 1
            }
            else -> {
            }
        }
    }

    override fun then(result: Any?): PendingTask {
        when (kind) {
            // Both branches check the result's type by casting and then return an already
            // completed task holding null.
            28 -> {
                result as RequestResult
                return CompletedTasks.of(null)
            }
            else -> {
                result as RequestStatus
                return CompletedTasks.of(null)
            }
        }
    }

    override fun onCanceled() {
        Log.d("configs", "Config:" + "addOnCanceledListener called")
        ConfigLoader.onFetchFinished()
    }

    companion object {
        @JvmStatic
        @Throws(ImageDecodeException::class)
        fun decodeBitmap(data: ByteArray, inputLength: Int): Bitmap {
            // A DecodeException is rewrapped with the array size and the requested input length in
            // its message, while an IOException is wrapped as it is. Both reach the caller as
            // ImageDecodeException.
            return try {
                DebugFlags.decode(data, inputLength)
            } catch (e: DecodeException) {
                throw ImageDecodeException("Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + inputLength + ")", e)
            } catch (e: IOException) {
                throw ImageDecodeException(e)
            }
        }
    }
}
