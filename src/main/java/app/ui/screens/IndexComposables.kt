/*
 * Gathers stateless static helpers and a few Compose screens into one abstract class, and lets
 * subclass instances queue work requests. The numeric helpers cover overflow-checked and
 * saturating long arithmetic, binary GCD, division with a chosen RoundingMode, and clamping to
 * ranges. The list helpers estimate scroll offsets and extents from the first and last laid-out
 * views, and computeConstraints derives packed layout constraints. The text helpers build an
 * input-method ExtractedText from an EditingValue and replace duplicate spans. The composables
 * share no state beyond their own remembered values, and the two instance methods need the object
 * itself to also be a WorkScheduler.
 */
package app.ui.screens

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.ExtractedText
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.cynero.presentation.screens.main_screen.components.SocialItems
import com.cynero.presentation.screens.player_screen.PlayerScreenState
import constraints.ConstraintValues
import downloads.DownloadsViewModel
import downloadsui.DownloadsContent
import editing.EditingValue
import filters.KeyState
import gestures.ScrollAxis
import insets.InsetsConfig
import lazygrid.MeasuredItem
import measure.LayoutHelpers
import net.HttpProtocol
import orientation.ViewMetrics
import org.koin.androidx.compose.koinViewModel
import ranges.FloatSpan
import ranges.IntSpan
import ranges.IntSteps
import recycler.ItemLayout
import recycler.ListState
import sizing.SpacedRow
import sizing.sdp
import textrange.PackedRange
import typography.defaultFontFamily
import units.PixelMath
import widgets.ResIcon
import widgets.ResImage
import work.MathChecks
import work.WorkChain
import work.WorkScheduler
import java.io.IOException
import java.lang.Long.numberOfLeadingZeros
import java.lang.Long.numberOfTrailingZeros
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.min

abstract class IndexComposables {
    companion object {

        @JvmStatic
        fun checkedAdd3(a: Long, b: Long): Long {
            val r = a + b
            // With xor, overflow shows up as a sign test: it can only occur when a and b share a
            // sign (a xor b >= 0) and r's sign differs from a's (a xor r < 0). In every other case
            // the wrapped sum is exact and is returned.
            if (a xor b < 0 || a xor r >= 0) {
                return r
            }
            throw ArithmeticException("overflow: checkedAdd($a, $b)")
        }

        @JvmStatic
        fun gcd(a: Long, b: Long): Long {
            // Negative inputs are rejected up front, since the odd-part loop below relies on
            // non-negative values and a sign-free shift.
            MathChecks.checkNonNegative(a, "a")
            MathChecks.checkNonNegative(b, "b")
            if (a == 0L) return b
            if (b == 0L) return a
            // Both numbers are split into an odd part and a power of two, and the common power is
            // restored at the end. For gcd(12, 18): 12 gives aTwos 2 and aOdd 3, and 18 gives
            // bTwos 1 and bOdd 9.
            val aTwos = numberOfTrailingZeros(a)
            var aOdd = a shr aTwos
            val bTwos = numberOfTrailingZeros(b)
            var bOdd = b shr bTwos

            while (aOdd != bOdd) { // both a, b are odd
                val delta = aOdd - bOdd

                // minOdd is min(delta, 0) computed without a branch: delta shr 63 is all ones when
                // delta is negative and zero otherwise. maxOdd is then abs(delta), which is even
                // because both odd parts are odd.
                val minOdd = delta and (delta shr 63)
                val maxOdd = delta - minOdd - minOdd // always non-negative
                // bOdd becomes min(aOdd, bOdd), and aOdd becomes |aOdd - bOdd| with its factors of
                // two removed. For 3 and 9: delta -6, so bOdd becomes 3 and aOdd becomes 6 shr 1 =
                // 3, which ends the loop.
                bOdd = minOdd + bOdd
                aOdd = maxOdd shr numberOfTrailingZeros(maxOdd)
            }
            // The shared power of two goes back in. In the example, 3 shl min(2, 1) = 6.
            return aOdd shl min(aTwos, bTwos)
        }

        @JvmStatic
        fun coerceInInt(f: Int, min: Int, max: Int): Int {
            // An inverted range fails before any comparison. If f is NaN, both comparisons are
            // false, so f is returned unchanged; the same holds for the Double overload.
            if (min > max) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $max is less than minimum $min.")
            if (f < min) return min
            if (f > max) return max
            return f
        }
        @JvmStatic
        fun coerceInLong(f: Long, min: Long, max: Long): Long {
            if (min > max) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $max is less than minimum $min.")
            if (f < min) return min
            if (f > max) return max
            return f
        }
        @JvmStatic
        fun coerceInFloat(f: Float, min: Float, max: Float): Float {
            if (min > max) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $max is less than minimum $min.")
            if (f < min) return min
            if (f > max) return max
            return f
        }
        @JvmStatic
        fun coerceInDouble(f: Double, min: Double, max: Double): Double {
            if (min > max) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $max is less than minimum $min.")
            if (f < min) return min
            if (f > max) return max
            return f
        }

        @JvmStatic
        fun minLong(a: Long, b: Long): Long {
            // On a tie a is returned. This has no visible effect for longs.
            return if (a <= b) a else b
        }

        @JvmStatic
        fun maxLong(a: Long, b: Long): Long {
            return if (a >= b) a else b
        }

        @JvmStatic
        fun minFloat(a: Float, b: Float): Float {
            // Every comparison with NaN is false, so if either argument is NaN, this and maxFloat
            // both return a.
            return if (a > b) b else a
        }

        @JvmStatic
        fun maxFloat(a: Float, b: Float): Float {
            return if (a < b) b else a
        }

        /**
         * The span runs from start up to endInclusive minus one, so the upper argument itself is
         * excluded. For Int.MIN_VALUE that subtraction would wrap around, so an empty span is
         * returned instead.
         */
        @JvmStatic
        fun intRange(start: Int, endInclusive: Int) =
            if (endInclusive > Int.MIN_VALUE) IntSpan(
                start,
                endInclusive - 1,
                1,
            ) else IntSpan.EMPTY

        @JvmStatic
        @Composable
        fun getStringResource(resourceId: Int): String {
            // read so that a configuration change recomposes the caller
            LocalConfiguration.current
            // The string is resolved through the current Context's resources.
            val context = androidx.compose.ui.platform.LocalContext.current
            return context.resources.getString(resourceId)
        }

        @JvmStatic
        fun getCellSizeForOrientation(
            span: MeasuredItem,
            direction: ScrollAxis
        ): Int = if (direction == ScrollAxis.Vertical) span.packedSize.toUInt().toInt() else (span.packedSize shr 32).toInt()

        @JvmStatic
        fun saturatedMultiply(a: Long, b: Long): Long {
            // The leading-zero counts of a, ~a, b and ~b add up to roughly how many sign bits the
            // product can spare. Above 65 the product always fits, and below 64 it always
            // overflows.
            val full = numberOfLeadingZeros(a) + numberOfLeadingZeros(a.inv()) +
                    numberOfLeadingZeros(b) + numberOfLeadingZeros(b.inv())
            if (full > 65) {
                return a * b
            }
            // For a negative and b equal to MIN_VALUE, the product wraps to MIN_VALUE and
            // MIN_VALUE / a can still equal b. The division check further down would miss this
            // case, so it saturates here.
            if (full < 64 || (b == Long.MIN_VALUE && a < 0)) {
                return Long.MAX_VALUE + ((a xor b) ushr 63) // MAX_VALUE if (a >= 0 == b >= 0), else MIN_VALUE
            }
            val result = a * b
            // In the borderline count of 64 or 65, dividing the wrapped product back by a shows
            // whether it overflowed.
            if (a != 0L && result / a != b) {
                return Long.MAX_VALUE + ((a xor b) ushr 63) // MAX_VALUE if (a >= 0 == b >= 0), else MIN_VALUE
            }
            return result
        }

        /**
         * The endpoints swap and the step is negated, so 1..5 step 2 becomes 5 down to 1 step -2.
         */
        @JvmStatic
        fun reverseProgression(h: IntSpan): IntSteps = IntSteps(h.last, h.first, -h.step)

        @JvmStatic
        fun withStep(h: IntSpan, step: Int): IntSteps {
            if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
            // The requested step takes the direction of the existing span: a descending span keeps
            // counting down.
            return IntSteps(h.first, h.last, if (h.step > 0) step else -step)
        }

        /**
         * The result is boxed as Comparable<*>, so callers must cast it back to the float they
         * expect.
         */
        @JvmStatic
        fun coerceInClosedRange(f: Float, range: FloatSpan): Comparable<*> = when {
            range.isEmpty() -> throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            // Under FloatSpan's ordering, this pair of checks means f is strictly below start;
            // equal values fall through to f.
            FloatSpan.lessThanOrEquals(f, range.start) && !FloatSpan.lessThanOrEquals(range.start, f) -> range.start
            FloatSpan.lessThanOrEquals(range.endInclusive, f) && !FloatSpan.lessThanOrEquals(f, range.endInclusive) -> range.endInclusive
            else -> f
        }

        @JvmStatic
        fun filterEnabledKeys(
            map: Map<String, KeyState?>,
            filterChildren: (key: String) -> Boolean
        ): ArrayList<String> {

            val enabledVariants: Map<String, KeyState?> =
                map.filterValues { !it!!.flagged!! && !it.hidden }
            val keys = enabledVariants.map { it.key }

            // filterChildren runs after the state filter, in the map's iteration order, and the
            // matches go into a new ArrayList.
            return keys.filterTo(ArrayList(), filterChildren)
        }


        @JvmStatic
        fun computePeekOffset(
            anchor: ListState,
            itemSize: ViewMetrics,
            viewFirstPlacedItem: View?,
            viewLastPlacedItem: View?,
            direction: ItemLayout,
            onAnchorItem: Boolean,
            forward: Boolean
        ): Int {
            val wrongInputs =
                viewLastPlacedItem == null || viewFirstPlacedItem == null ||
                        anchor.itemCount() == 0 || direction.childCount() == 0
            if (wrongInputs) {
                // no anchor nor items were laid out, so no peek
                return 0
            }
            // The two views can arrive in either order (for example, in a reversed layout), so the
            // index range is taken with min and max.
            val firstPlacedItemIndex = minOf(
                ItemLayout.positionOf(viewFirstPlacedItem),
                ItemLayout.positionOf(viewLastPlacedItem),
            )
            val lastPlacedItemIndex = maxOf(
                ItemLayout.positionOf(viewFirstPlacedItem),
                ItemLayout.positionOf(viewLastPlacedItem),
            )

            // Going forward, the count is the items after the last placed one; going backward, it
            // is the items before the first. Both are floored at zero.
            val estimatedItems = if (forward) {
                maxOf(0, anchor.itemCount() - lastPlacedItemIndex - 1)
            } else {
                maxOf(0, firstPlacedItemIndex)
            }
            if (!onAnchorItem) return estimatedItems
            // The average size of one item is the pixel span of the placed views divided by how
            // many positions they cover. Positions 3 to 7 spanning 500 px give 500 / 5 = 100.
            val averageLineSize =
                abs(itemSize.endOf(viewLastPlacedItem) - itemSize.startOf(viewFirstPlacedItem))
                    .toFloat() /
                        (abs(ItemLayout.positionOf(viewFirstPlacedItem) - ItemLayout.positionOf(viewLastPlacedItem)) + 1)
            // The estimated off-screen items times the average size, plus how far the first view
            // sits from the padded start. With 20 items, last index 7 and moving forward, that is
            // 12 × 100 plus that inset.
            return Math.round(
                estimatedItems * averageLineSize + (itemSize.startAfterPadding() - itemSize.startOf(
                    viewFirstPlacedItem
                ))
            )
        }

        @JvmStatic
        fun computeItemOffset(
            anchor: ListState,
            itemSize: ViewMetrics,
            viewFirstPlacedItem: View?,
            viewLastPlacedItem: View?,
            direction: ItemLayout,
            onAnchorItem: Boolean
        ): Int {
            val wrongInputs = viewLastPlacedItem == null ||
                    viewFirstPlacedItem == null ||
                    anchor.itemCount() == 0 ||
                    direction.childCount() == 0
            if (wrongInputs) {
                // no anchor nor items were laid out, so no peek
                return 0
            }
            // Off the anchor item, the raw item count is returned instead of a pixel value.
            if (!onAnchorItem) return anchor.itemCount()
            // The average item size times the total item count, truncated to Int. The example
            // above gives 100 × 20 = 2000.
            return ((itemSize.endOf(viewLastPlacedItem) - itemSize.startOf(viewFirstPlacedItem))
                .toFloat() /
                    (abs(ItemLayout.positionOf(viewFirstPlacedItem) - ItemLayout.positionOf(viewLastPlacedItem)) + 1) *
                    anchor.itemCount()).toInt()

        }

        @JvmStatic
        fun computeVisibleItemCount(
            anchor: ListState,
            itemSize: ViewMetrics,
            viewFirstPlacedItem: View?,
            viewLastPlacedItem: View?,
            direction: ItemLayout,
            onAnchorItem: Boolean
        ): Int {
            val wrongInputs = viewLastPlacedItem == null ||
                    viewFirstPlacedItem == null ||
                    anchor.itemCount() == 0 ||
                    direction.childCount() == 0
            if (wrongInputs) {
                // no anchor nor items were laid out, so no items are visible
                return 0
            }
            // Off the anchor item, the result is the number of positions between the two views,
            // inclusive.
            if (!onAnchorItem) return abs(ItemLayout.positionOf(viewFirstPlacedItem) - ItemLayout.positionOf(viewLastPlacedItem)) + 1
            val size = (itemSize.endOf(viewLastPlacedItem) - itemSize.startOf(viewFirstPlacedItem))
            // The pixel span is capped at the total space the ViewMetrics reports.
            return minOf(itemSize.totalSpace(), size)
        }

        @JvmStatic
        @Composable
        fun DownloadsNavigation(
            popBack: () -> Unit,
            navigateToDownloadsFolderScreen: (folderName: String) -> Unit,
            moveToHowToDownloadScreen: () -> Unit,
            viewModel: DownloadsViewModel = koinViewModel()
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 4.sdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(15)
                // The icon at the top calls popBack when tapped. The two callbacks are passed
                // straight to DownloadsContent.
                ResIcon(
                    2131231043,
                    Modifier.padding(horizontal = 6.sdp).size(22.sdp).clickable { popBack() },
                    2131099693
                )
                Spacer(20)
                DownloadsContent(moveToHowToDownloadScreen, navigateToDownloadsFolderScreen)
            }
        }

        @JvmStatic
        fun createDefaultInsets(): InsetsConfig = InsetsConfig(null, 3)

        // Packs the value into the upper 32 bits; the lower half stays zero.
        @JvmStatic
        fun packToHighBits(value: Int): Long = (value.toLong() shl 32) or (0L and 0xffffffffL)


        @JvmStatic
        fun computeConstraints(
            constraints: Long,
            containerVisible: Boolean,
            elevationOffset: Int,
            maxOffset: Float
        ): Long {
            // Width starts at the incoming maximum only when the width is bounded and either the
            // container is visible or the elevation check passes. Otherwise it is treated as
            // unbounded.
            var offset = if ((containerVisible || LayoutHelpers.overflowEquals(elevationOffset, 2))
                    && ConstraintValues.hasBoundedWidth(constraints)) {
                ConstraintValues.maxWidth(constraints)
            } else {
                Int.MAX_VALUE
            }
            // When the minimum width already equals the chosen width, the width is fixed and left
            // alone. Otherwise the ceiling result is clamped into [minWidth, offset]. With bounds
            // 0 and 300, a result of 121 stays 121 and 400 becomes 300.
            if (ConstraintValues.minWidth(constraints) != offset) {
                offset = coerceInInt(
                    PixelMath.ceilToInt(maxOffset),
                    ConstraintValues.minWidth(constraints),
                    offset
                )
            }
            val maxHeight = ConstraintValues.maxHeight(constraints)
            // min(0, 262142) is always 0, so the returned constraints always have a minimum width
            // of 0.
            val minWidth = min(0, 262142)
            // widths above 262142 are clamped before the height limit is derived
            val newOffset = if (offset == Int.MAX_VALUE) Int.MAX_VALUE else min(offset, 262142)
            val heightLimit = LayoutHelpers.maxHeightFor(if (newOffset == Int.MAX_VALUE) minWidth else newOffset)
            // The height cap from LayoutHelpers is tightened further only when the incoming
            // maximum height is bounded.
            val maxHeightLimit = if (maxHeight != Int.MAX_VALUE) min(heightLimit, maxHeight) else Int.MAX_VALUE
            // min(heightLimit, 0) keeps the minimum height at or below zero.
            return LayoutHelpers.createConstraints(minWidth, newOffset, min(heightLimit, 0), maxHeightLimit)
        }
        @JvmStatic
        @Throws(IOException::class)
        fun protocolFromString(protocol: String): HttpProtocol {
            // The match is exact and case-sensitive. Any other string, including a differently
            // cased one, throws the declared IOException, which Java callers must handle.
            return when {
                "http/1.0" == protocol -> HttpProtocol.HTTP_1_0
                "http/1.1" == protocol -> HttpProtocol.HTTP_1_1
                "h2_prior_knowledge" == protocol -> HttpProtocol.H2_PRIOR_KNOWLEDGE
                "h2" == protocol -> HttpProtocol.HTTP_2
                "spdy/3.1" == protocol -> HttpProtocol.SPDY_3
                "quic" == protocol -> HttpProtocol.QUIC
                else -> throw IOException("Unexpected protocol: $protocol")
            }
        }



        @JvmStatic
        fun inflateLayout(context: Activity, layoutName: String): View {
            return try {
                // getIdentifier returns 0 when no layout has that name. Inflating 0 then throws,
                // which sends control to the fallback layout.
                val resolvedLayoutId =
                    context.resources.getIdentifier(layoutName, "layout", context.packageName)

                val inflater = LayoutInflater.from(context)
                // With a null root and attachToRoot false, the view comes back unattached, and the
                // layout params on its root element are not applied.
                inflater.inflate(resolvedLayoutId, null, false)
            } catch (e: Exception) {
                // The fallback runs with no try of its own, so if this layout is also missing, the
                // exception reaches the caller.
                val defaultSmallNativeAd =
                    context.resources.getIdentifier("small_native_ad", "layout", context.packageName)

                val inflater = LayoutInflater.from(context)
                 inflater.inflate(defaultSmallNativeAd, null, false)
            }
        }


        @JvmStatic
        fun divideRounded(numerator: Long, denominator: Long, mode: RoundingMode): Long {
            // Kotlin division truncates toward zero, and a zero denominator throws
            // ArithmeticException here. The remainder keeps the numerator's sign.
            var div = numerator / denominator
            val rem = numerator - denominator * div
            if (rem == 0L) {
                return div
            }
            // The xor of the operands shifted by 63 is -1 when their signs differ and 0 otherwise;
            // or-ing in 1 gives -1 or +1. This is the direction that moves the result away from
            // zero.
            val signum = 1L or ((numerator xor denominator) shr (Long.SIZE_BITS - 1))
            when (mode) {
                RoundingMode.UNNECESSARY -> if (rem != 0L) throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                RoundingMode.DOWN -> {}
                // For -7 / 2, div is -3 and signum is -1, so FLOOR gives -4 while DOWN keeps -3.
                RoundingMode.FLOOR -> if (signum < 0) div += signum
                RoundingMode.UP -> div += signum
                RoundingMode.CEILING -> if (signum > 0) div += signum
                RoundingMode.HALF_DOWN,
                RoundingMode.HALF_UP,
                RoundingMode.HALF_EVEN -> {
                    val absRem = abs(rem)
                    // For 5 / 2, absRem is 1 and the comparison is 1 - (2 - 1) = 0, an exact half.
                    val cmpRemToHalfDivisor = absRem - (abs(denominator) - absRem)
                    // subtracting two nonnegative longs can't overflow
                    // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(denominator) / 2).
                    if (cmpRemToHalfDivisor == 0L) { // exactly on the half mark
                        // An exact half rounds away from zero under HALF_UP, and under HALF_EVEN
                        // only when div is odd. So 5 / 2 stays 2 under HALF_EVEN, while 7 / 2 goes
                        // from 3 to 4.
                        if (mode == RoundingMode.HALF_UP ||
                            mode == RoundingMode.HALF_EVEN && (div and 1L) != 0L
                        ) {
                            div += signum
                        }
                    } else if (cmpRemToHalfDivisor > 0) { // closer to the UP value
                        div += signum
                    }
                }
                else -> throw AssertionError()
            }
            return div
        }

        @JvmStatic
        fun toPackedLong(s: EditingValue): ExtractedText =
            ExtractedText().apply {
                // The whole text is reported, with selection offsets relative to its start.
                text = s.annotatedString.text
                startOffset = 0
                partialEndOffset = text.length
                // A partialStartOffset of -1 tells the input method that the full text is being
                // sent, not a partial change.
                partialStartOffset = -1
                val packedSelection = s.selection
                // The selection arrives packed into one value and is split into start and end by
                // PackedRange.
                selectionStart = PackedRange.startOf(packedSelection)
                selectionEnd = PackedRange.endOf(packedSelection)
                // FLAG_SINGLE_LINE is set only when the text contains no newline.
                flags =
                    if (s.annotatedString.text.contains('\n')) 0
                    else ExtractedText.FLAG_SINGLE_LINE
            }

        @JvmStatic
        fun setUniqueSpan(
            spannable: SpannableStringBuilder,
            what: Any,
            start: Int,
            end: Int,
        ) {
            // getSpans returns every span of the same class that overlaps the range. Only those
            // with exactly the same start, end and EXCLUSIVE_EXCLUSIVE flag are removed, so
            // repeated calls replace the span instead of stacking copies. Spans with other flags
            // or bounds stay.
            for (span in spannable.getSpans(start, end, what.javaClass)) {
                if (spannable.getSpanStart(span) == start &&
                    spannable.getSpanEnd(span) == end &&
                    spannable.getSpanFlags(span) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    spannable.removeSpan(span)
                }
            }
            spannable.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        @JvmStatic
        @Composable
        fun ImageTextCard(
            text: String,
            maxLines: Int = 18,
            icon: Int = 18,
            onClick: (() -> Unit)?
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(2131100523))
                    .padding(horizontal = 10.sdp, vertical = 15.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The leading clickable icon and its spacer are laid out only when a callback is
                // given. A null onClick produces a text-only row.
                if (onClick != null) {
                    ResIcon(
                        2131231043,
                        Modifier.size(18.sdp).clickable { onClick() },
                        2131099693
                    )
                    HorizontalSpacer()
                }
                com.bumptech.glide.k(text, Modifier, maxLines, defaultFontFamily(), 2131099693)
            }
        }

        @JvmStatic
        @Composable
        fun RowScope.IconLabelButton(icon: Int, label: Int, onClick: () -> Unit) {
            // Because this extends RowScope, weight(1f) splits the row evenly among sibling
            // buttons. The whole column, padding included, is the tap target.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onClick() }
                    .padding(vertical = 6.sdp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ResIcon(icon, Modifier.size(35.sdp))
                Spacer()
                // label is a string resource id, resolved through getStringResource so the text
                // follows configuration changes.
                com.bumptech.glide.k(getStringResource(label), Modifier, 14)
            }
        }

        @JvmStatic
        fun isTiktokVideoUrl(url: String): Boolean {
            // && binds tighter than ||, so any one of the three prefixes matches on its own. The
            // last case needs the CDN substring and "/video/" together, with no "jpeg" anywhere in
            // the URL.
            return url.startsWith("https://v16-webapp-prime.tiktok.com/video") ||
                    url.startsWith("https://v16-webapp-prime.us.tiktok.com/video/") ||
                    url.startsWith("https://v19-webapp-prime.tiktok.com/video") ||
                    url.contains(".tiktokcdn.") &&
                    !url.contains("jpeg") &&
                    url.contains("/video/")
        }
        @JvmStatic
        @Composable
        fun EmptyStateView(
            modifier: Modifier = Modifier,
            message: String = "No Records",
            icon: Int = 2131231178
        ) {
            // The column fills whatever space the caller's modifier allows and centers the image
            // and message in it.
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ResImage(null, icon, null, 100, null)
                Spacer()
                com.bumptech.glide.k(message)
            }
        }

        @JvmStatic
        @Composable
        fun CenteredBox(content: @Composable BoxScope.() -> Unit) {
            // The content lambda runs in BoxScope, so its children can use Box alignment
            // modifiers.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                content()
            }
        }

        @JvmStatic
        @Composable
        fun CenteredMessage(text: String) {
            CenteredBox {
                com.bumptech.glide.k(text)
            }
        }

        @JvmStatic
        @Composable
        fun WebViewContent(
            url: String,
            webView: WebView?,
            modifier: Modifier,
            onEvents: (String) -> Unit
        ) {
            val context = LocalContext.current
            // The state holds a WebView created here only when the caller passes none. The first
            // composition therefore shows nothing until the effect sets the state and triggers
            // recomposition.
            val webViewState = remember { mutableStateOf<WebView?>(null) }

            DisposableEffect(Unit) {
                if (webView == null) webViewState.value = WebView(context)
                // Only the internally created WebView is destroyed. A WebView the caller passes in
                // is never stored in this state, so its lifetime stays with the caller.
                onDispose { webViewState.value?.destroy() }
            }
            if (webView != null || webViewState.value != null) {
                AndroidView(
                    factory = { webView ?: webViewState.value!! },
                    modifier = modifier,
                    update = { it.loadUrl(url) }
                )
            }
        }

        @JvmStatic
        @Composable
        fun SocialIconsRow(
            onSocialIconClick: (String) -> Unit
        ) {
            // Wrapping the list in remember means socialItems() is called once, when this
            // composable first enters the composition, not on each recomposition.
            val items = remember { mutableStateOf(socialItems()) }
            SpacedRow(Modifier.padding(horizontal = 8.sdp, vertical = 10.sdp), 0, 0) {
                // Each item's click passes that item's url to the caller's handler.
                items.value.forEach { item ->
                    IconLabelButton(item.icon, item.name) { onSocialIconClick(item.url) }
                }
            }
        }

    }

    fun enqueue(request: WorkItem) {
        val requests = listOf(request)
        // The cast throws ClassCastException if the subclass is not a WorkScheduler.
        val manager = this as WorkScheduler
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        // The single request is wrapped in an unnamed WorkChain and enqueued at once.
        WorkChain(manager, null, 2, requests).enqueue()
    }

    /**
     * Unlike enqueue, this only builds the named chain. The caller must enqueue the returned
     * WorkChain for anything to run.
     */
    fun beginUniqueWork(uniqueWorkName: String, request: WorkItem): WorkChain {
        val requests = listOf(request)
        val manager = this as WorkScheduler
        if (requests.isEmpty()) {
            throw IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.")
        }
        return WorkChain(manager, uniqueWorkName, 1, requests)
    }

    abstract fun execute()
}
