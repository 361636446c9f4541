/*
 * Collects standalone helpers for the UI layer: subtitle text-size resolution and cleanup, strict
 * unsigned parsing, a semantics-tree walk that reports vertically scrollable nodes, helpers that
 * start or create coroutines, C-style byte escaping, two small composables, drop-target
 * hit-testing, packed float pairs and reflective view-model construction. resolveTextSize and
 * clearSizeSpans share the same unset markers. A size of -Float.MAX_VALUE, or a type outside 0 to
 * 2, means unset, so a cue cleared by one resolves as unset in the other. createRefreshState and
 * refresh work as a pair: because the state never treats two values as equal, each refresh write
 * counts as a change.
 */
@file:JvmName("UiHelpersKt")
@file:JvmMultifileClass
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.util

import analytics.AnalyticsLogger
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.isVisible
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.scrollcapture.ScrollCaptureCandidate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.main.MainViewModel
import app.media.MediaCategory
import media.MediaType
import app.navigation.AppNavGraph
import app.navigation.NavActions
import app.navigation.ScreenTrackingCoroutine
import app.subtitle.CueBuilder
import app.tasks.RemoteConfigManager
import app.ui.image.RemoteImage
import app.ui2.AppUtils
import app.util.FunctionHolder
import app.util2.PreferencesRepository
import com.bumptech.glide.AppTexts
import com.downloader.videos.ninja.navigation.Routes
import com.google.android.gms.internal.play_billing.t_2
import dragdrop.DropTarget
import java.io.File
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.jvm.internal.M_2
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import org.koin.compose.koinInject

/**
 * Declares two abstract hooks that each take a nullable FunctionHolder, one returning a Boolean
 * and one an untyped value; subclasses supply both.
 */
abstract class FunctionHolderAccessor {
    abstract fun computeValue(instance: FunctionHolder?): Any?

    abstract fun isApplicable(instance: FunctionHolder?): Boolean
}

// Unset sizes stay unset; types 0 and 1 scale a fraction by a height, type 2 is absolute.
fun resolveTextSize(textSizeType: Int, textSize: Float, rawHeight: Int, paddedHeight: Int): Float {
    // Checked before the type so that the marker is never multiplied; -Float.MAX_VALUE times a
    // height of 2 would overflow to negative infinity.
    if (textSize == -Float.MAX_VALUE) {
        return -Float.MAX_VALUE
    }
    // Example for type 0: a fraction of 0.05 with a padded height of 600 gives 30. Any type other
    // than 0, 1 or 2, including the Int.MIN_VALUE set by clearSizeSpans, maps back to the unset
    // marker.
    return when (textSizeType) {
        0 -> textSize * paddedHeight
        1 -> textSize * rawHeight
        2 -> textSize
        else -> -Float.MAX_VALUE
    }
}

/**
 * Parses decimal digits only. It returns null for empty text, a leading minus sign, other
 * non-digits, or a value above 4294967295.
 */
fun parseUIntOrNull(s: String): UInt? {
    return s.toUIntOrNull(radix = 10)
}

/**
 * Same rules as parseUIntOrNull, with an upper limit of 18446744073709551615.
 */
fun parseULongOrNull(s: String): ULong? {
    return s.toULongOrNull(radix = 10)
}

// Reports every visible, non-empty node that can scroll vertically; children of such a node are
// visited through a nested call with a deeper depth.
fun forEachScrollableNode(node: SemanticsNode, depth: Int, onNode: (ScrollCaptureCandidate) -> Unit) {
    // The explicit stack makes the walk depth-first, last child first. Within one call the depth
    // stays fixed, and only the recursive call raises it.
    val stack = mutableListOf<SemanticsNode>()
    stack.addAll(node.getChildren(false, false, false))
    while (stack.isNotEmpty()) {
        val current = stack.removeAt(stack.lastIndex)
        // A hidden node is dropped together with its whole subtree, because its children are not
        // pushed.
        if (!current.isVisible || SemanticsProperties.InvisibleToUser in current.unmergedConfig) continue
        // Throws IllegalStateException if a visible node has no coordinator.
        val coordinator = current.findCoordinatorToGetBounds()
            ?: error("Expected semantics node to have a coordinator.")
        val bounds = coordinator.boundsInRoot()
        // Each edge is rounded to a whole pixel. Bounds from 10.4 to 10.6 round to 10..11 and
        // still count, while 10.2 to 10.4 round to 10..10 and are skipped.
        val rect = IntRect(
            left = Math.round(bounds.left),
            top = Math.round(bounds.top),
            right = Math.round(bounds.right),
            bottom = Math.round(bounds.bottom),
        )
        // A zero-area node is skipped together with its descendants.
        if (rect.left < rect.right && rect.top < rect.bottom) {
            val scrollBy = current.unmergedConfig.getOrNull(SemanticsActions.ScrollByOffset)
            val range = current.unmergedConfig.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
            // A node qualifies when it supports scrolling by offset and its vertical range maximum
            // is above zero. Its subtree then goes to a recursive call instead of this stack, so a
            // nested scroller inside it reports a depth one greater than its own.
            if (scrollBy != null && range != null && range.maxValue() > 0f) {
                val childDepth = depth + 1
                onNode(ScrollCaptureCandidate(current, childDepth, rect, coordinator))
                forEachScrollableNode(current, childDepth, onNode)
            } else {
                stack.addAll(current.getChildren(false, false, false))
            }
        }
    }
}

/**
 * Runs a suspend block directly on the caller's thread without dispatching, and returns either the
 * block's value or the suspension marker. The cast relies on the JVM form of a suspend lambda,
 * which takes its continuation as a trailing argument.
 */
fun startUninterceptedOrReturn(
    block: suspend Any?.() -> Any?,
    receiver: Any?,
    completion: Continuation<Any?>,
): Any? {
    val context = completion.context
    val wrapper: Continuation<Any?> =
        if (context == EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(completion) {
                override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
            }
        } else {
            object : ContinuationImpl(completion, context) {
                override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
            }
        }
    return (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, wrapper)
}

/**
 * Maps index 0, 1 and 2 to 1, 2 and 3. Any other index, such as -1 or 5, falls back to 1.
 */
fun indexToValue(index: Int): Int {
    val values = intArrayOf(1, 2, 3)
    for (value in values) {
        if (value - 1 == index) {
            return value
        }
    }
    return 1
}

/**
 * Renders bytes as a C-style escaped string. Quotes, backslash and control characters get named
 * escapes, printable ASCII is copied as is, and everything else becomes a three-digit octal
 * escape.
 */
fun escapeBytes(bytes: t_2): String {
    val sb = StringBuilder(bytes.g())
    for (i in 0 until bytes.g()) {
        val byte = bytes.b(i)
        // toInt sign-extends the byte, so a negative byte such as -1 becomes the char 0xFFFF and
        // matches no named case.
        when (byte.toInt().toChar()) {
            '\\' -> sb.append("\\\\")
            '\'' -> sb.append("\\\'")
            '\"' -> sb.append("\\\"")
            '\u0007' -> sb.append("\\a")
            '\b' -> sb.append("\\b")
            '\u000C' -> sb.append("\\f")
            '\n' -> sb.append("\\n")
            '\r' -> sb.append("\\r")
            '\t' -> sb.append("\\t")
            0x0B.toChar() -> sb.append("\\v")
            else -> {
                // A negative byte fails this range check and goes to the octal branch.
                val isPrintable = byte.toInt() in 0x20..0x7e
                if (isPrintable) {
                    sb.append(byte.toInt().toChar())
                } else {
                    sb.append('\\')
                    // The octal digits come from bits 7-6, 5-3 and 2-0. Byte 0x1B yields \033, and
                    // -1 yields \377, because the masks cut off the sign-extended high bits.
                    sb.append((((byte.toInt() ushr 6) and 0x3) + '0'.code).toChar())
                    sb.append((((byte.toInt() ushr 3) and 0x7) + '0'.code).toChar())
                    sb.append(((byte.toInt() and 0x7) + '0'.code).toChar())
                }
            }
        }
    }
    return sb.toString()
}

/**
 * Draws a circular badge sized by AppUtils.getSdpDimension(30), with the text centered. The clip
 * comes before the background, so the fill takes the circle shape.
 */
@Composable
fun DrawSizedText(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Int = 2131100246,
    textColor: Int = 2131100523,
) {
    Box(
        modifier = modifier
            .size(AppUtils.getSdpDimension(30))
            .clip(CircleShape)
            .background(colorResource(backgroundColor)),
        contentAlignment = Alignment.Center,
    ) {
        AppTexts.BodyText(text, colorRes = textColor)
    }
}

/**
 * Density and font scale are both 1, so dp and sp values convert one-to-one to pixels.
 */
fun defaultDensity(): Density {
    return Density(1.0f, 1.0f)
}

/**
 * The upper 32 bits hold the raw bits of first and the lower 32 hold those of second. The mask
 * stops a negative second from filling the upper half with ones. For example, packFloats(1f, 2f)
 * gives 0x3F80000040000000.
 */
fun packFloats(first: Float, second: Float): Long {
    return (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xffffffffL)
}

@Composable
fun DrawSizedIcon(
    modifier: Modifier = Modifier,
    icon: Int,
    tint: Int? = null,
    size: Int,
    contentScale: ContentScale = ContentScale.None,
) {
    // Draws the drawable resource at size dp with no content description. When a tint is given,
    // SrcIn applies that color resource only where the icon is opaque.
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = modifier.size(size.dp),
        contentScale = contentScale,
        colorFilter = tint?.let { ColorFilter.tint(colorResource(it), BlendMode.SrcIn) },
    )
}

/**
 * Checks whether a position falls inside the node's layout bounds in root coordinates, counting
 * the edges as inside. Attachment is checked before requireLayoutNode and before the coordinates
 * are read, so a detached node returns false. For example, a 100x50 node at (10, 20) accepts (110,
 * 70) but not (110.5, 70).
 */
fun DropTarget.containsPosition(position: Offset): Boolean {
    if (!(this as Modifier.Node).node.isAttached) return false
    val coordinates = requireLayoutNode().coordinates
    if (!coordinates.isAttached) return false
    val size = coordinates.size
    val topLeft = coordinates.positionInRoot()
    val left = topLeft.x
    val top = topLeft.y
    val right = left + size.width
    val bottom = top + size.height
    return position.x in left..right && position.y in top..bottom
}

fun checkNotNullParameter(
    value: Any?,
    parameterName: String,
) {
    // The message carries the parameter name, so the failing argument can be named.
    if (value == null) throw NullPointerException(parameterName)
}

// A state whose every write notifies readers, even when the value is unchanged.
fun createRefreshState(): MutableState<Unit> =
    mutableStateOf(Unit, neverEqualPolicy())

/**
 * Builds a continuation without starting it; the block runs on the first resume. A compiled
 * suspend lambda supplies its own create, and any other block gets a two-step wrapper.
 */
fun createCoroutineUnintercepted(
    receiver: Continuation<Any?>,
    completion: Continuation<Any?>,
    block: suspend Continuation<Any?>.() -> Any?,
): Continuation<Unit> =
    if (block is BaseContinuationImpl) {
        block.create(receiver, completion)
    } else {
        val context = completion.context
        if (context == EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(completion) {
                /**
                 * label 0 runs the block, label 1 takes the result delivered after a suspension,
                 * and any later resume throws.
                 */
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            // Rethrows a failure passed to the first resume before the block can
                            // run.
                            result.getOrThrow()
                            (block as Function2<Continuation<Any?>, Continuation<Any?>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            // Reached when the block suspended and was later resumed with its
                            // result.
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as Continuation<Unit>
        } else {
            // Same state machine, but ContinuationImpl keeps the non-empty context for
            // interception.
            object : ContinuationImpl(completion, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (block as Function2<Continuation<Any?>, Continuation<Any?>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as Continuation<Unit>
        }
    }

fun ensureParentDirectory(file: File) {
    val parentFile = file.parentFile
    // A bare filename has no parent and is left alone.
    if (parentFile != null && !parentFile.exists()) {
        file.parentFile?.mkdirs()
    }
}

/**
 * Calls the class's no-argument constructor through reflection. A missing, abstract or
 * inaccessible constructor becomes a RuntimeException that carries the cause.
 */
fun Class<*>.constructViewModel(): ViewModel {
    try {
        return getDeclaredConstructor().newInstance() as ViewModel
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $this", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $this", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $this", e)
    }
}

/**
 * The mapping goes by ordinal, so reordering the MediaCategory entries changes the result.
 * Ordinals 0, 1 and 2 give Image, Video and Audio, and any further ordinal throws.
 */
fun MediaCategory.toMediaType(): MediaType =
    when (ordinal) {
        0 -> MediaType.Image
        1 -> MediaType.Video
        2 -> MediaType.Audio
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Only a ContinuationImpl is intercepted here; any other continuation is returned as it is.
 */
fun Continuation<Any?>.intercepted(): Continuation<Any?> =
    (this as? ContinuationImpl)?.intercepted() ?: this

fun MutableState<Unit>.refresh() {
    // Writing Unit again still notifies readers when the state comes from createRefreshState,
    // because that policy treats no two values as equal.
    value = Unit
}

/**
 * Invariant means no in or out variance, as with the T in List<T>.
 */
fun invariantProjection(type: M_2): KTypeProjection =
    KTypeProjection(KVariance.INVARIANT, type)

/**
 * Requires scheme content and authority media, compared case-sensitively; a null Uri gives false.
 */
fun Uri?.isMediaStoreUri(): Boolean =
    this != null && "content" == scheme && "media" == authority

// A packed pair of floats is unspecified when both halves hold the NaN pattern 0x7fc00000.
fun isSpecified(packed: Long): Boolean =
    (packed and 0x7fffffff7fffffffL) != 0x7fc000007fc00000L

/**
 * The mask clears both sign bits, so a NaN with its sign set still counts. For example,
 * 0xffc000007fc00000 masks to 0x7fc000007fc00000 and is unspecified.
 */
fun isUnspecified(packed: Long): Boolean =
    (packed and 0x7fffffff7fffffffL) == 0x7fc000007fc00000L

/**
 * Locale.ENGLISH keeps the result the same whatever the device language, so the Turkish dotless-i
 * rule does not apply to I. A null string gives an empty string.
 */
fun String?.lowercaseOrEmpty(): String =
    this?.lowercase(Locale.ENGLISH) ?: ""

/**
 * Trims every char at or below space, control characters included.
 */
fun String?.normalize(): String =
    lowercaseOrEmpty().trim { it <= ' ' }

fun checkHintFromParents(
    connection: InputConnection?,
    info: EditorInfo,
    view: TextView,
) {
    if (connection != null && info.hintText == null) {
        // Walks up the view hierarchy; none of the parents supplies a hint.
        var parent: ViewParent? = view.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

fun clearSizeSpans(builder: CueBuilder) {
    // Sets both size fields to the markers that resolveTextSize treats as unset.
    builder.textSize = -Float.MAX_VALUE
    builder.textSizeType = Int.MIN_VALUE
    val text = builder.text
    if (text is Spanned) {
        // A Spanned that cannot be edited is copied into a SpannableString, and the copy replaces
        // builder.text so its spans can be removed.
        if (text !is Spannable) {
            builder.text = SpannableString.valueOf(text)
        }
        val spannable = builder.text as Spannable
        // Removes only absolute and relative size spans; color, style and other spans stay in
        // place.
        spannable.getSpans(0, spannable.length, Any::class.java).forEach { span ->
            when (span) {
                is AbsoluteSizeSpan -> spannable.removeSpan(span)
                is RelativeSizeSpan -> spannable.removeSpan(span)
            }
        }
    }
}
