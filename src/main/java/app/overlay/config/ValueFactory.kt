/*
 * Wraps an integer kind, fixed at construction, that selects what `getValue` reads and which
 * container `newCollection` returns. The companion object holds stateless helpers: they build
 * `ImmutableBytes` from hex text, a string or an array slice, read inset attributes from a style,
 * and start an ad overlay either directly or through an intent. The same class also serves as a
 * subtitle parser factory that accepts no formats and as a stream seeker that reports an
 * unseekable stream. The only shared state is `kind` and the two static instance slots.
 */
package app.overlay.config

import app.ads.AdServices
import app.browser.ValueProvider
import app.bytes.ByteRanges
import app.bytes.ImmutableBytes
import app.checks.Checks
import app.client.AdFlags
import app.extractor.SeekMapping
import app.extractor.StreamInput
import app.extractor.UnseekableMapping
import app.factory.CollectionFactory
import app.hex.HexDigits
import app.launch.OverlayLauncher
import app.media.TrackFormat
import app.res.Styleables
import app.seek.StreamSeeker
import app.shape.ShapeCorner
import app.shape.ShapeModel
import app.state.AppState
import app.subtitle.CueParser
import app.subtitle.CueParserFactory
import app.text.TextCharsets
import app.ui.ActivityStarter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Rect
import android.os.Bundle
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.Ai
import com.google.android.gms.internal.ads.Sk
import com.google.android.gms.internal.ads.k7_2
import com.google.android.gms.internal.ads.p7_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.J3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.f3
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.r3_2

/**
 * `kind` is the only per-instance state, and both `getValue` and `newCollection` branch on it; a
 * value matched by neither switch falls through to their `else` branches.
 */
class ValueFactory(@JvmField val kind: Int) :
    ValueProvider,
    CollectionFactory,
    StreamSeeker,
    CueParserFactory {

    /**
     * Kinds 1 to 15 each pick one stored value, and any other kind takes the `else` branch. Every
     * branch first calls `get()` on one holder and discards the result, then reads a value and
     * casts it. Kinds 3, 5, 8 and 13 narrow a Long to Int with `toInt()`, which keeps only the low
     * 32 bits. A stored value of another type, or a null reaching a non-null cast, throws instead
     * of returning.
     */
    override fun getValue(): Any? {
        return when (kind) {
            1 -> {
                d3_2.F.get()
                f3.a.a() as Long
            }
            2 -> {
                H3_2.F.get()
                J3_2.a.a() as Boolean
            }
            3 -> {
                d3_2.F.get()
                (f3.f0.a() as Long).toInt()
            }
            4 -> {
                d3_2.F.get()
                f3.F.a() as String?
            }
            5 -> {
                d3_2.F.get()
                (f3.G.a() as Long).toInt()
            }
            6 -> {
                d3_2.F.get()
                f3.y.a() as Long
            }
            7 -> {
                d3_2.F.get()
                f3.D.a() as Long
            }
            8 -> {
                d3_2.F.get()
                (f3.r.a() as Long).toInt()
            }
            9 -> {
                C3_2.F.get()
                E3_2.e.a() as Long
            }
            10 -> {
                d3_2.F.get()
                f3.V.a() as Long
            }
            11 -> {
                d3_2.F.get()
                f3.U.a() as String?
            }
            12 -> {
                d3_2.F.get()
                f3.T.a() as String?
            }
            13 -> {
                d3_2.F.get()
                (f3.t.a() as Long).toInt()
            }
            14 -> {
                B3_2.F.get()
                D3_2.a.a() as Boolean
            }
            15 -> {
                p3_2.F.get()
                r3_2.a.a() as Boolean
            }
            else -> {
                U3_2.F.get()
                W3_2.b.a() as Boolean
            }
        }
    }

    /**
     * Kind 17 gets a `TreeSet`, whose elements must be mutually comparable. Every other kind gets
     * a `LinkedHashMap`, which keeps insertion order.
     */
    override fun newCollection(): Any {
        return when (kind) {
            17 -> java.util.TreeSet<Any>()
            else -> java.util.LinkedHashMap<Any, Any>()
        }
    }

    companion object {
        @JvmField @Volatile var INSTANCE: ValueFactory? = null
        @JvmField var FALLBACK_INSTANCE: ValueFactory? = null

        /**
         * Validates the style id, reads four inset dimensions, recycles the attribute array and
         * checks the insets before returning a new instance.
         */
        @JvmStatic
        fun createFromStyle(context: Context, styleResId: Int): ValueFactory {
            Checks.requireArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            // The `TypedArray` must be recycled only after every attribute read below, because it
            // cannot be read once recycled.
            val tintedCreateFactory: TypedArray = context.obtainStyledAttributes(styleResId, Styleables.CALENDAR_ITEM)
            val startInset: Int = tintedCreateFactory.getDimensionPixelOffset(0, 0)
            val topInset: Int = tintedCreateFactory.getDimensionPixelOffset(2, 0)
            val endInset: Int = tintedCreateFactory.getDimensionPixelOffset(1, 0)
            val bottomInset: Int = tintedCreateFactory.getDimensionPixelOffset(3, 0)
            // `Rect` takes left, top, right, bottom, so attribute 0 becomes left, 2 top, 1 right
            // and 3 bottom; a missing attribute defaults to 0.
            val itemInsets: Rect = Rect(startInset, topInset, endInset, bottomInset)

            AppState.getColorList(context, tintedCreateFactory, 4)
            AppState.getColorList(context, tintedCreateFactory, 9)
            AppState.getColorList(context, tintedCreateFactory, 7)
            tintedCreateFactory.getDimensionPixelSize(8, 0)

            ShapeModel.builder(
                context,
                tintedCreateFactory.getResourceId(5, 0),
                tintedCreateFactory.getResourceId(6, 0),
                ShapeCorner(0)
            ).build()
            tintedCreateFactory.recycle()
            // Kind 27 is not matched by either switch, so this instance takes the `else` branch of
            // both `getValue` and `newCollection`.
            val style = ValueFactory(27)

            // The insets must not be negative.
            Checks.requireNonNegative(itemInsets.left)
            // The insets were copied into the `Rect` before recycling, so these checks still see
            // valid values.
            Checks.requireNonNegative(itemInsets.top)
            Checks.requireNonNegative(itemInsets.right)
            Checks.requireNonNegative(itemInsets.bottom)
            return style
        }

        /**
         * Every two characters form one byte, with the first character giving the high four bits.
         */
        @JvmStatic
        fun createFromHex(hex: String): ImmutableBytes {
            // Odd-length input is rejected here, before any digit is parsed, because a trailing
            // character could not form a full byte.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val result: ByteArray = ByteArray(hex.length / 2)
            for (index: Int in result.indices) {
                // If `HexDigits.valueOf` gives 1 and 15 for a pair, the byte is (1 shl 4) + 15 =
                // 31. Two values of 15 give 255, which `toByte()` wraps to -1.
                val highBits: Int = HexDigits.valueOf(hex[index * 2]) shl 4
                result[index] = (HexDigits.valueOf(hex[index * 2 + 1]) + highBits).toByte()
            }
            return ImmutableBytes(result)
        }

        @JvmStatic
        fun createFromString(value: String): ImmutableBytes {
            // The string is encoded with `TextCharsets.DEFAULT`, and the source string is then
            // kept in `cachedText` next to the bytes.
            val bytes: ByteArray = value.toByteArray(TextCharsets.DEFAULT)
            val byteString = ImmutableBytes(bytes)
            byteString.cachedText = value
            return byteString
        }

        /**
         * Creates byte string from copy of specified range of `array`.
         *
         * @param offset offset of bytes to copy. Must be non-negative and no greater than `array.length`
         * @param byteCount count of bytes to copy, or -1234567890 to copy up to the end of `array`.
         * Must be non-negative and no greater than `array.length - offset`
         */
        @JvmStatic
        fun createFromArray(
            array: ByteArray,
            offset: Int,
            byteCount: Int
        ): ImmutableBytes {
            // For example, with a 10-byte array, offset 3 and byteCount 4, the range check runs on
            // (10, 3, 4) and the copy takes indices 3 through 6.
            val count: Int = if (byteCount == -1234567890) array.size else byteCount
            ByteRanges.checkRange(array.size, offset, count)
            return ImmutableBytes(array.copyOfRange(offset, count + offset))
        }

        @JvmStatic
        fun launchOverlay(
            currentContext: Context,
            overlayInfo: AdOverlayInfoParcel,
            shouldCallOnOverlayOpened: Boolean,
            directDownloadCallback: Sk
        ) {
            // Only an overlay with `O == 4` and a null `G` takes this path. It fires the optional
            // click listener and runnable, then hands off to `OverlayLauncher` and returns without
            // building any intent.
            if (overlayInfo.O == 4 && overlayInfo.G == null) {
                val clickListener = overlayInfo.F
                if (clickListener != null) {
                    clickListener.onClick()
                }
                val runnable: Ai? = overlayInfo.Y
                if (runnable != null) {
                    runnable.F()
                }

                val overlayAdActivity = overlayInfo.H.getActivity()
                val autoLaunchEnabled = overlayInfo.E
                // The overlay's own activity is used only when `E` is present, prefers an activity
                // context and an activity exists; otherwise the caller's context is used.
                val actualContext: Context = if (autoLaunchEnabled != null && autoLaunchEnabled.preferActivityContext && overlayAdActivity != null) overlayAdActivity else currentContext

                val launcher = AdServices.instance.overlayLauncher
                OverlayLauncher.launch(
                    actualContext,
                    autoLaunchEnabled,
                    overlayInfo.M,
                    autoLaunchEnabled?.launchTarget,
                    directDownloadCallback,
                    overlayInfo.U,
                )
                return
            }

            // All other overlays are started by an explicit intent that names the activity class
            // by string and carries the parcel wrapped in a one-entry `Bundle`.
            val intent = Intent()
            intent.setClassName(currentContext, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", overlayInfo.Q.useClientJar)
            intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
            val parcelableBundle = Bundle(1)
            parcelableBundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", overlayInfo)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcelableBundle)
            if (currentContext !is android.app.Activity) {
                // Starting an activity from a non-activity context needs a new task
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            val flag: k7_2 = p7_2.Fc
            // The flag value is cast to Boolean, so a non-Boolean value throws. When the flag is
            // true, the start goes through `startTracked` with the callback and `U`; when false,
            // it is a plain start.
            if (AdFlags.instance.reader.read(flag) as Boolean) {
                val fn = AdServices.instance.activityStarter
                ActivityStarter.startTracked(currentContext, intent, directDownloadCallback, overlayInfo.U)
            } else {
                val fn = AdServices.instance.activityStarter
                ActivityStarter.start(currentContext, intent)
            }
        }
    }

    /**
     * Returns 1 for every format without inspecting it.
     */
    override fun getOutputKind(format: TrackFormat): Int {
        return 1
    }

    /**
     * `supportsFormat` is false for every format, so callers that check it first never reach this
     * method, which always throws.
     */
    override fun createDecoder(format: TrackFormat): CueParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    /**
     * There is no per-position state to clear, so a reset has no effect.
     */
    override fun reset(timeUs: Long) {
    }

    override fun supportsFormat(format: TrackFormat): Boolean {
        return false
    }

    /**
     * A fresh `UnseekableMapping` with the same fixed constant is built on each call.
     */
    override fun createSeekMap(): SeekMapping {
        return UnseekableMapping(-9223372036854775807L)
    }

    override fun getSeekPosition(input: StreamInput): Long {
        // No seek position is provided.
        return -1
    }
}
