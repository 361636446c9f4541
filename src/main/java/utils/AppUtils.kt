/*
 * Groups static helpers in the companion object of an abstract class whose subclasses supply four
 * reflection hooks. The helpers cover ISO-8601 duration parsing, index and argument checks with
 * formatted messages, small Compose wrappers, color math, emoji font provider lookup, awaiting a
 * CompletionTask from a coroutine, theme attribute lookup and an AVC decoder performance probe.
 * Duration parsing passes each component through parseLongOrSaturate and then durationOfLong or
 * durationOfMillis, which choose between a nanosecond and a millisecond Duration. The companion
 * keeps no mutable state of its own, and the only cache, getCachedDatabaseHelper, stores into a
 * caller-owned holder.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import codec.CodecChecks
import codec.CodecSelector
import codec.CodecUtils
import codec.DecoderQueryException
import codec.PerformancePoints
import com.example.framework.core.models.DownloadsModel
import components.EmptyScreen
import components.ErrorScreen
import components.HorizontalSpace
import components.ScreenTopBar
import components.VerticalSpace
import downloadsfolder.DownloadsFolderEvent
import downloadsfolder.DownloadsFolderViewModel
import emoji.FontEmojiConfig
import emoji.FontMetadataLoader
import emoji.SignatureHelperApi28
import executors.TaskExecutors
import fonts.FontProviderRequest
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.suspendCancellableCoroutine
import lazylayout.KeyIndexMap
import lifecycle.ObserveLifecycle
import media.FormatBuilder
import media.MediaFormatInfo
import media.MimeTypeUtils
import navgraph.Destination
import app.navigation.NavigationAction
import org.koin.androidx.compose.koinViewModel
import resource.Failure
import resource.Idle
import resource.Loading
import resource.Success
import signing.SignatureHelper
import sqlite.DatabaseRefHolder
import sqlite.WrappedDatabase
import support.SupportUtils
import tasks.CompletionTask

/**
 * Every helper lives in the companion, so callers need no instance; only the four abstract members
 * at the bottom need a subclass.
 */
abstract class AppUtils {
    companion object {
        /**
         * Parses an ISO-8601 duration string such as "PT1H30M".
         */
        @JvmStatic
        fun parseIsoDuration(value: String): Duration {
            val length = value.length
            if (length == 0) throw IllegalArgumentException("The string is empty")

            // At most one leading sign is consumed, and it applies to the whole result at the end:
            // "-PT5M" sets index to 1 and isNegative to true, and the parsed 5 minutes become -5
            // minutes.
            var index = if (value[0] == '+' || value[0] == '-') 1 else 0
            val isNegative = index > 0 && value.startsWith('-')

            // A lone sign such as "+" has nothing after it and fails here, before the 'P' check
            // can index past the end.
            if (length <= index) throw IllegalArgumentException("No components")
            if (value[index] != 'P') throw IllegalArgumentException()
            index++

            if (index == length) throw IllegalArgumentException()

            // isTimeComponent flips once at 'T'. Before it only a day component is accepted, and
            // after it only hours, minutes or seconds.
            var isTimeComponent = false
            var prevUnit: DurationUnit? = null
            var result = Duration.ZERO
            // Each pass consumes one number and unit pair, or a single 'T' separator.
            while (index < length) {
                if (value[index] == 'T') {
                    // If 'T' occurs after time has already started or at the end of string
                    if (isTimeComponent || (++index) == length) throw IllegalArgumentException()
                    isTimeComponent = true
                    continue
                }
                var end = index
                // Digits, signs and dots are all taken into the number, so each component can
                // carry its own sign or a fraction. Which of them are accepted is decided later by
                // the parse.
                while (end < value.length) {
                    val c = value[end]
                    if (c !in '0'..'9' && c !in "+-.") break
                    end++
                }
                val number = value.substring(index, end)
                if (number.isEmpty()) throw IllegalArgumentException() // If there is no number before unit
                val unitIndex = index + number.length
                // A number that runs to the end of the string, as in "PT5", has no unit letter and
                // is rejected.
                if (unitIndex < 0 || unitIndex >= value.length) { // If there is no unit after number
                    throw IllegalArgumentException("Missing unit for value $number")
                }
                val isoUnitChar = value[unitIndex]
                index = unitIndex + 1
                val unit =
                    if (!isTimeComponent) {
                        when (isoUnitChar) {
                            'D' -> DurationUnit.DAYS
                            else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $isoUnitChar")
                        }
                    } else {
                        when (isoUnitChar) {
                            'H' -> DurationUnit.HOURS
                            'M' -> DurationUnit.MINUTES
                            'S' -> DurationUnit.SECONDS
                            else -> throw IllegalArgumentException("Invalid duration ISO time unit: $isoUnitChar")
                        }
                    }
                // DurationUnit declares its constants from nanoseconds up to days, so each unit
                // must be strictly smaller than the one before it. "PT1M1H" fails because hours
                // come after minutes, and "PT1M2M" fails on the repeated unit.
                if (prevUnit != null && prevUnit <= unit) {
                    throw IllegalArgumentException("Unexpected order of duration components")
                }
                prevUnit = unit

                val dotIndex = number.indexOf('.')
                // Only seconds may have a fraction, and only with a digit before the dot. "1.5H"
                // or ".5S" reach parseLongOrSaturate in the else branch, where toLong throws
                // NumberFormatException.
                if (unit == DurationUnit.SECONDS && dotIndex > 0) {
                    val whole = number.substring(0, dotIndex)
                    val wholeResult = result.plus(durationOfLong(whole.parseLongOrSaturate(), unit))

                    // The substring keeps the dot, so "12.25" gives ".25", which parses as 0.25
                    // seconds. The whole 12 seconds are added separately on the line above.
                    val fractional = number.substring(dotIndex).toDouble()
                    val nanos = SupportUtils.convertUnitValue(fractional, unit, DurationUnit.NANOSECONDS)
                    if (nanos.isNaN()) throw IllegalArgumentException("Duration value cannot be NaN.")
                    val roundedNanos = nanos.roundDoubleSafely()
                    // A rounded nanosecond count within ±MAX_NANOS is added as nanoseconds.
                    // Otherwise the fraction is converted again to milliseconds and added through
                    // durationOfMillis.
                    result = wholeResult.plus(
                        if (roundedNanos in -MAX_NANOS..MAX_NANOS) encodeNanosDuration(roundedNanos)
                        else durationOfMillis(
                            SupportUtils.convertUnitValue(fractional, unit, DurationUnit.MILLISECONDS).roundDoubleSafely()
                        )
                    )
                } else {
                    result = result.plus(durationOfLong(number.parseLongOrSaturate(), unit))
                }
            }
            return if (isNegative) result.unaryMinus() else result
        }

        @JvmStatic
        fun checkStartEndIndex(start: Int, end: Int, size: Int) {
            // A range is valid when 0 <= start <= end <= size. The message reports a bad start
            // first, then a bad end, and otherwise the reversed order. For example, start 2, end 1
            // and size 5 gives the "must not be less than start index" text.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start !in 0..size) badPositionIndexMessage(start, size, "start index")
                    else if (end !in 0..size) badPositionIndexMessage(end, size, "end index")
                    else SupportUtils.formatMessage("end index (%s) must not be less than start index (%s)", end, start)
                )
            }
        }

        @JvmStatic
        fun badPositionIndexMessage(index: Int, size: Int, desc: String): String {
            // A negative index is reported before size is checked. A negative size throws
            // IllegalArgumentException instead of returning a message.
            return if (index < 0) {
                SupportUtils.formatMessage("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else {
                SupportUtils.formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // index == size is accepted, because a position may sit after the last element;
            // checkElementIndex rejects that case.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indices are 0 until size, so index 5 with size 5 fails with the "must
            // be less than size" message.
            if (index >= 0 && index < size) return
            val message = if (index >= 0) {
                if (size < 0) throw IllegalArgumentException("negative size: $size")
                SupportUtils.formatMessage("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                SupportUtils.formatMessage("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }


        /**
         * The BoxScope receiver is what makes matchParentSize available. imageTint is a color
         * resource id resolved by colorResource, and imageUrl is an Int handed unchanged to
         * BodyText.
         */
        @JvmStatic
        @Composable
        fun BoxScope.ShowGlideImage(
            imageTint: Int,
            imageUrl: Int,
            text: String,
            modifier: Modifier
        ) {
            // Container with background color and rounded corners
            Box(
                modifier = modifier
                    .matchParentSize()
                    .height(getSdpDimension(35))
                    .background(
                        color = colorResource(imageTint),
                        shape = RoundedCornerShape(getSdpDimension(15))
                    ),
                contentAlignment = Alignment.Center
            ) {
                com.bumptech.glide.AppTexts.BodyText(text, imageUrl = imageUrl)
            }
        }



        @JvmStatic
        @Composable
        fun ThemedDivider(
            modifier: Modifier,
            color: Int,
            cornerRadius: Int,
            onDraw: @Composable ColumnScope.() -> Unit
        ) {
            // The card shape radius is fixed at 8 through getSdpDimension. The cornerRadius
            // argument sets the default elevation, and the caller's content lambda becomes the
            // card's column content.
            Card(
                modifier = modifier.fillMaxWidth(),
                shape = RoundedCornerShape(getSdpDimension(8)),
                colors = CardDefaults.cardColors(containerColor = o0.t_2.c, contentColor = o0.t_2.c),
                elevation = CardDefaults.cardElevation(defaultElevation = getSdpDimension(cornerRadius)),
                content = onDraw
            )
        }


        /**
         * Returns the wrapper cached in [refHolder], creating a new one when it wraps another database.
         */
        @JvmStatic
        fun getCachedDatabaseHelper(refHolder: DatabaseRefHolder, sqLiteDatabase: SQLiteDatabase): WrappedDatabase {
            // The cached wrapper is reused only while its delegate equals the given database. Any
            // other database, or an empty holder, gets a new WrappedDatabase that replaces the
            // holder's content.
            val db = refHolder.database
            return if (db == null || db.delegate != sqLiteDatabase) {
                WrappedDatabase(sqLiteDatabase).also { refHolder.database = it }
            } else db
        }

        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // 0 is fully transparent black and counts as not light without computing luminance.
            // Any other color is light when its relative luminance is above 0.5, so white with
            // luminance 1.0 returns true.
            if (color == 0) return false
            return ColorUtils.calculateLuminance(color) > 0.5
        }

        @JvmStatic
        fun setShapeBlendAlpha(alpha: Float, drawedColor: Int, shapeColor: Int): Int {
            // The shape's own alpha is scaled by the factor. For example, alpha 200 with factor
            // 0.5 gives 100, and the recolored shape is then composited over drawedColor.
            val computedAlpha = Math.round(Color.alpha(shapeColor) * alpha)
            val multipliedColor = ColorUtils.setAlphaComponent(shapeColor, computedAlpha)
            return ColorUtils.compositeColors(multipliedColor, drawedColor)
        }

        // Values with more than 16 digits saturate to the Long bounds instead of failing.
        @JvmStatic
        fun String.parseLongOrSaturate(): Long {
            val length = length
            val startIndex = if (length > 0 && this[0] in "+-") 1 else 0
            // Saturation happens only when there are more than 16 characters after the sign and
            // all of them are digits. "-12345678901234567" has 17 digits and returns
            // Long.MIN_VALUE even though it would fit a Long, while shorter or non-digit input
            // goes to toLong and may throw NumberFormatException.
            if (length - startIndex > 16) {
                if ((startIndex..lastIndex).all { this[it] in '0'..'9' })
                    return if (this[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
            }
            // A leading '+' is dropped before toLong is called.
            return (if (startsWith("+")) drop(1) else this).toLong()
        }

        /**
         * The comparison is case-sensitive, so only the exact strings "GET" and "HEAD" count as
         * non-mutating.
         */
        @JvmStatic
        fun isMutatingMethod(method: String): Boolean =
            !method.equals("GET") && !method.equals("HEAD")

        @JvmStatic
        fun String.normalizeReelUrl(reelUrlEmbed: Boolean): String {
            // A "/p/" post path is rewritten to "/reel/", and "reels" is collapsed to "reel". The
            // regex then keeps the reel URL up to the first slash or '?' after the id. When
            // nothing matches, the rewritten string is kept whole, and "/embed/" is appended only
            // when reelUrlEmbed is set.
            var modifiedUrl = if ("/p/" in this) this.replace("/p/", "/reel/") else this
            modifiedUrl = modifiedUrl.replace("reels", "reel")
            val match =
                if (modifiedUrl.contains("reels")) Regex("(https://www.instagram.com/reels/[^/?]+)").find(modifiedUrl) else Regex(
                    "(https://www.instagram.com/reel/[^/?]+)"
                ).find(modifiedUrl)
            return (if (match != null) match.value else modifiedUrl) + if (reelUrlEmbed) "/embed/" else ""
        }

        @JvmStatic
        fun Float.roundFloatSafely(): Int {
            // NaN is rejected because Math.round would silently map it to 0. Other values round to
            // the nearest Int, with halves rounding up.
            if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(this)
        }

        @JvmStatic
        fun Double.roundDoubleSafely(): Long {
            // This is the Double to Long counterpart used by parseIsoDuration. NaN is rejected
            // rather than becoming 0.
            if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(this)
        }

        @JvmStatic
        fun checkNonNegative(size: Int): Unit = if (size < 0) throw IllegalArgumentException() else Unit

        @JvmStatic
        fun checkArgument(errorMessage: String, value: Boolean): Unit = if (!value) throw IllegalArgumentException(errorMessage) else Unit

        @JvmStatic
        fun checkNotNull(ref: Any?, errorMessage: String): Unit = if (ref == null) throw NullPointerException(errorMessage) else Unit


        // Largest nanosecond count kept in the nanosecond representation.
        private const val MAX_NANOS = 4_611_686_018_426_999_999L

        // Largest millisecond count a duration can hold.
        private const val MAX_MILLIS = 4_611_686_018_427_387_903L

        /**
         * Units up to seconds go straight to nanoseconds, because even Int.MAX_VALUE seconds is
         * about 2.1e18 ns and stays inside MAX_NANOS. Larger units go through durationOfLong's
         * range check.
         */
        @JvmStatic
        fun durationOf(value: Int, unit: DurationUnit): Duration =
            if (unit <= DurationUnit.SECONDS) {
                encodeNanosDuration(
                    SupportUtils.convertUnit(
                        value.toLong(),
                        unit,
                        DurationUnit.NANOSECONDS
                    )
                )
            }
            else durationOfLong(value.toLong(), unit)

        @JvmStatic
        fun durationOfLong(value: Long, unit: DurationUnit): Duration {
            // maxNanos is MAX_NANOS expressed in the caller's unit. Values inside it become exact
            // nanosecond durations, so 1 hour becomes 3,600,000,000,000 ns. Larger values are
            // converted to milliseconds and clamped to ±MAX_MILLIS.
            val maxNanos = SupportUtils.convertUnit(MAX_NANOS, DurationUnit.NANOSECONDS, unit)
            return when {
                value in -maxNanos..maxNanos -> {
                    encodeNanosDuration(SupportUtils.convertUnit(value, unit, DurationUnit.NANOSECONDS))
                }
                else -> {
                    encodeMillisDuration(
                        SupportUtils.convertUnitBounded(value, unit, DurationUnit.MILLISECONDS)
                            .coerceIn(-MAX_MILLIS, MAX_MILLIS)
                    )
                }
            }
        }

        @JvmStatic
        fun encodeNanosDuration(value: Long): Duration {
            // encodeNanosDuration and encodeMillisDuration are thin wrappers over kotlin.time's
            // toDuration.
            return value.toDuration(DurationUnit.NANOSECONDS)
        }

        @JvmStatic
        fun encodeMillisDuration(value: Long): Duration {
            return value.toDuration(DurationUnit.MILLISECONDS)
        }

        @JvmStatic
        fun durationOfMillis(value: Long): Duration {
            // Millisecond counts in this range still fit the nanosecond representation.
            return if (value >= -4_611_686_018_426L && value < 4_611_686_018_427L) {
                encodeNanosDuration(value * 1_000_000)
            } else {
                // Counts outside the nanosecond-safe range are clamped to ±MAX_MILLIS before they
                // are encoded as milliseconds.
                encodeMillisDuration(value.coerceIn(-MAX_MILLIS, MAX_MILLIS))
            }
        }

        @JvmStatic
        fun createDefaultEmojiConfig(context: Context): FontEmojiConfig? {
            // From SDK 28 the API 28 signature helper is chosen; both helpers receive the same
            // constructor argument.
            val signatureHelper: SignatureHelper =
                if (Build.VERSION.SDK_INT >= 28) SignatureHelperApi28(22) else SignatureHelper(22)
            val packageManager = context.packageManager
            // checkNotNull throws NullPointerException with this message when there is no package
            // manager.
            checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            // Only a provider that is part of the system image is used.
            var providerInfo: ProviderInfo? = null
            // Providers are scanned in query order. Entries without providerInfo are skipped, and
            // the first provider from a system-flagged application wins.
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val info = resolveInfo.providerInfo ?: continue
                val applicationInfo = info.applicationInfo
                if (applicationInfo != null &&
                    (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                ) {
                    providerInfo = info
                    break
                }
            }
            val info: FontProviderRequest? = if (providerInfo != null) {
                try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    // All signing certificates of the provider package are collected as byte
                    // arrays into one list. That list is wrapped as the single certificate set of
                    // the font request.
                    val signatures: Array<Signature> =
                        signatureHelper.getSigningSignatures(packageManager, packageName)
                    val signatureList = ArrayList<ByteArray>()
                    signatures.forEach { signature ->
                        signatureList.add(signature.toByteArray())
                    }
                    FontProviderRequest(
                        authority,
                        packageName,
                        "emojicompat-emoji-font",
                        Collections.singletonList(signatureList)
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            // Null means no system provider was found or its signatures could not be read.
            // Otherwise the loader gets the context and the font request.
            return if (info == null) null else FontEmojiConfig(FontMetadataLoader(context, info))
        }

        @JvmStatic
        suspend fun awaitTask(task: CompletionTask): Any? {
            // An already completed task is answered without suspending. Failure is checked before
            // cancellation, so a failed, cancelled task throws its failure.
            if (task.isComplete()) {
                val exception = task.failure()
                if (exception != null) {
                    throw exception
                }
                if (task.canceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result()
            }
            // The listener runs on TaskExecutors.DIRECT, in whatever thread completes the task. A
            // cancelled task cancels the continuation, so the caller sees a CancellationException.
            return suspendCancellableCoroutine { continuation ->
                task.addOnCompleteListener(TaskExecutors.DIRECT) { completed ->
                    val exception = completed.failure()
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else if (completed.canceled) {
                        continuation.cancel()
                    } else {
                        continuation.resume(completed.result())
                    }
                }
            }
        }

        @JvmStatic
        fun areEqualInts(a: Int, b: Int) = a == b

        @JvmStatic
        fun findIndexOrDefault(defaultIndex: Int, sparseIndices: KeyIndexMap, key: Any?): Int {
            // A null key or an empty map gives back defaultIndex unchanged.
            if (key == null || sparseIndices.itemCount() == 0) return defaultIndex
            // The remembered index is tried first, which avoids a search when items did not move.
            // If the key moved from 3 to 4, indexOf finds 4; a key that is not found keeps the
            // default.
            if (defaultIndex < sparseIndices.itemCount() && key == sparseIndices.keyAt(defaultIndex)) {
                return defaultIndex
            } else {
                val stringIndex = sparseIndices.indexOf(key)
                if (stringIndex != -1) {
                    return stringIndex
                }
            }
            return defaultIndex
        }

        @JvmStatic
        fun getThemeColor(
            context: Context,
            attr: Int,
            debugColor: Int
        ): Int =
            AttrResolver.resolve(context, attr)
                ?.let {
                    // A nonzero resourceId means the attribute points at a color resource, which
                    // getColor loads. Otherwise the attribute's inline data is the color.
                    // debugColor is used only when resolution returns null.
                    when {
                        it.resourceId != 0 -> context.getColor(it.resourceId)
                        else -> it.data
                    }
                }
                ?: debugColor

        @JvmStatic
        fun getViewThemeColor(view: View, attr: Int): Int {
            val context = view.context
            // Unlike getThemeColor there is no fallback; the view's canonical class name is passed
            // along with the attribute.
            val value = AttrResolver.resolveOrThrow(attr, view.context, view.javaClass.canonicalName)
            val resourceId = value.resourceId
            return if (resourceId != 0) context.getColor(resourceId) else value.data
        }

        @JvmStatic
        fun getResourceNameOrId(context: Context, id: Int): String {
            // Ids without a package part cannot be resolved to a name.
            return if (id <= 0xFFFFFF) {
                // Such ids are returned as their decimal string. Larger ids are looked up as
                // "package:type/entry" names, and fall back to decimal when the resource is not
                // found.
                id.toString()
            } else {
                try {
                    context.resources.getResourceName(id)
                } catch (e: Resources.NotFoundException) {
                    id.toString()
                }
            }
        }

        @JvmStatic
        fun Destination.hierarchy(): Sequence<Destination> = generateSequence(this) { it.parent }

        // 0 when no performance points are reported, 1 when none covers the reference point, else 2.
        @JvmStatic
        fun getAvcPerformanceLevel(tunneling: Boolean): Int {
            try {
                val builder = FormatBuilder()
                builder.sampleMimeType = MimeTypeUtils.normalize("video/avc")
                val format = MediaFormatInfo(builder)
                // Without a normalized MIME type no decoder is queried, and the result is 0.
                if (format.sampleMimeType != null) {
                    val decoders = CodecUtils.getDecoderInfos(CodecSelector.DEFAULT, format, tunneling, false)
                    // The first decoder that reports a non-empty list of performance points
                    // decides the result, 2 or 1. Later decoders are not examined.
                    for (i in 0 until decoders.size) {
                        val capabilities = decoders[i].capabilities
                        if (capabilities != null && capabilities.videoCapabilities != null) {
                            val supportedPerformancePoints =
                                capabilities.videoCapabilities.supportedPerformancePoints
                            if (supportedPerformancePoints != null && supportedPerformancePoints.isNotEmpty()) {
                                CodecChecks.ensureAvailable()
                                val point = PerformancePoints.create()
                                for (j in supportedPerformancePoints.indices) {
                                    if (supportedPerformancePoints[j].covers(point)) {
                                        return 2
                                    }
                                }
                                return 1
                            }
                        }
                    }
                }
            } catch (e: DecoderQueryException) {
                // No decoder information is available.
            }
            // This is reached when no decoder reports performance points or the decoder query
            // failed.
            return 0
        }
    }

    /**
     * The companion never calls these four hooks; subclasses decide how a class, its fields,
     * constructor and component names are reached through reflection.
     */
    abstract fun isClassSupported(clazz: Class<*>): Boolean

    abstract fun accessorFor(clazz: Class<*>, field: Field): Method

    abstract fun constructorFor(clazz: Class<*>): Constructor<*>

    abstract fun componentNamesOf(clazz: Class<*>): Array<String>
}
