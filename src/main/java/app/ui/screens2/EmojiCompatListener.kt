/*
 * Declares an abstract callback class whose companion object bundles unrelated static helpers:
 * Compose runtime helpers that open and close composer groups, index and radix argument checks, a
 * lenient "%s" formatter, a replacing UTF-8 decoder, duration conversions, class lookups, a
 * navigation-options builder and an HTTP status-line parser. The helpers keep no state between
 * calls; the only shared state is two public static fields. For the Compose helpers, every group
 * start must be matched by its end in the same order, or the composer's slot table falls out of
 * step. Instances route client creation through createClient into createClientImpl, which a
 * subclass must override, and receive results through onResult and onFailure.
 */
package app.ui.screens2

import actions.CallbackAction
import actions.StateInitializer
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.LocalContext
import api.ApiClient
import api.ConnectionCallbacks
import api.ConnectionFailedListener
import apiinternal.ConnectionListener
import clients.ClientSettings
import com.downloader.videos.ninja.navigation.Routes.MainScreen
import contracts.ResultContract
import dialogs.ActivityDialogs
import effects.BackHandlers
import effects.ResultLaunchers
import graphics.ThemeHolder
import holders.SaveableHolders
import http.HttpStatusLine
import interaction.InteractionSourceImpl
import java.net.ProtocolException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.enums.EnumEntriesList
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlin.reflect.KProperty0
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnModifiers
import layout.ColumnPolicies
import layout.RowPolicies
import lazylayout.LazyLayoutRestart
import main.LauncherEffect
import main.MainPageContent
import main.MainScreenRestart
import mainscreen.BackPressAction
import mainscreen.MainScreenModel
import mainui.MainWidgets
import navbar.BottomNavigation
import navoptions.NavigationOptions
import navoptions.OptionsBuilder
import net.HttpProtocol
import node.NodeProperties
import outlines.ComposeOutlines
import pager.PagerStates
import paging.Pagers
import prefetch.PrefetchState
import results.ResultCallback
import routes.RouteHashes
import runtime.ComposerCompanion
import runtime.GroupComposer
import runtime.IntValueState
import runtime.RuntimeUtils
import runtime.ScopeHolder
import runtime.ValueState
import saveable.Saveables
import shapes.Shapes
import stateactions.StateAction
import tabs.PageSelector
import ui.Alignments
import ui.ComposedModifiers
import ui.Modifier
import ui.ModifierCompanion
import widgets.CommonWidgets

/**
 * Subclasses must supply onResult and onFailure, and must override createClientImpl before
 * createClient can return anything.
 */
abstract class EmojiCompatListener {
    companion object {
        /**
         * Exposed to Java as a public static mutable field and null until some caller assigns it.
         */
        @JvmField
        var sharedTheme: ThemeHolder? = null;

        /**
         * A nullable Boolean, so null is a third state separate from true and false.
         */
        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Wraps the modifier in a click handler whose interaction source and click callback are
         * kept in composer slots. The interaction source is created only on the first composition,
         * while the callback is rebuilt only when onClick changes.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun withClickable(
            modifier: Modifier,
            onClick: () -> Unit, composer: GroupComposer, changed: Int
        ): Modifier {
            // Outer group; it is closed by the final end(false) after the two inner groups have
            // each been closed.
            composer.startReplaceGroup(7292219)
            composer.startReplaceGroup(1559531647)
            // On the first composition the slot holds the composer's empty marker, so the identity
            // check below creates and stores a new source only once.
            var interactionSource = composer.rememberedValue()
            val empty = ComposerCompanion.empty
            if (interactionSource === empty) {
                interactionSource = InteractionSourceImpl()
                composer.updateRememberedValue(interactionSource)
            }
            val interactions = interactionSource as InteractionSourceImpl
            composer.end(false)
            composer.startReplaceGroup(1559534480)
            // Checking changed(onClick) before reading the slot keeps the slot reads in the same
            // order on every recomposition.
            val onClickChanged = composer.changed(onClick)
            var clickAction = composer.rememberedValue()
            // Rebuilds the wrapper when onClick changes, so a recomposition never keeps calling a
            // stale callback.
            if (onClickChanged || clickAction === empty) {
                clickAction = CallbackAction(onClick, 1)
                composer.updateRememberedValue(clickAction)
            }
            val onClick1 = clickAction as () -> Unit
            composer.end(false)
            // The interaction source and wrapped callback are passed on together with fixed
            // remaining arguments.
            val result =
                androidx.compose.foundation.a_2.c(modifier, interactions, null, false, null, onClick1, 28)
            composer.end(false)
            return result
        }

        /**
         * Calls setTint on the drawable directly, so the drawable passed in is the one that
         * changes.
         */
        @JvmStatic
        fun tintDrawable(color: Int, wrapped: Drawable) =
            wrapped.setTint(color)

        /**
         * Reads one attribute from the style resource and returns its resource id, or -1 when the
         * attribute is absent or holds no resource.
         */
        @JvmStatic
        fun resolveThemeResourceId(context: Context, themeAttr: Int): Int {
            val typedArray =
                context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(themeAttr))
            // The TypedArray is recycled right after the read so that its backing storage goes
            // back to the pool.
            return typedArray.getResourceId(0, -1).also { typedArray.recycle() }
        }

        /**
         * Substitutes each "%s" in the template with the next argument in turn. For example,
         * template "a %s b" with arguments 1 and 2 gives "a 1 b [2]". With more placeholders than
         * arguments, the leftover "%s" stay literally in the output.
         */
        @JvmStatic
        fun formatMessage(template: String, vararg args: Any?): String {
            // The arguments are replaced in place by their lenient string forms.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val o = values[index]
                // A null argument becomes the text "null", and the template is still formatted.
                values[index] = if (o == null) {
                    "null"
                } else {
                    try {
                        // If toString throws, the method does not fail. It logs a warning and puts
                        // a marker holding the class name, identity hash and exception class in
                        // place of the text.
                        o.toString()
                    } catch (e: Exception) {
                        // Default toString() behavior - see Object.toString()
                        val objectToString = o.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o))
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for $objectToString", e
                            )
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }
            // Capacity guesses about 16 characters per argument; the builder still grows if the
            // output is longer.
            val builder = StringBuilder(template.length + values.size * 16)
            var templateStart = 0
            var i = 0
            while (i < values.size) {
                // Each search starts just past the previous placeholder, so text already
                // substituted is never scanned again.
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) break
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i++])
                templateStart = placeholderStart + 2
            }
            // Copies whatever follows the last placeholder that was used, including any unused
            // "%s".
            builder.append(template, templateStart, template.length)
            // if we run out of placeholders, append the extra args in square braces
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Runs the lazy layout body inside a restart group and skips it when the composer reports
         * no argument change. Each argument has its own two-bit slot in the changed mask.
         */
        @JvmStatic
        fun lazyLayout(
            itemProvider: KProperty0<*>,
            modifier: Modifier,
            prefetchState: PrefetchState?,
            measurePolicy: (Any?, Any?) -> Any?,
            composer: GroupComposer,
            changed: Int
        ) {
            composer.startRestartGroup(2002163445)
            // Bits of the changed mask mark the arguments that are known to be unchanged.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(itemProvider)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(prefetchState)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(measurePolicy)) 2048 else 1024)
            }
            // The mask 0x493 takes bit 0 and the lower bit of each argument slot. It equals 1170,
            // which is 2|16|128|1024, only when all four arguments are marked unchanged and bit 0
            // is clear.
            if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Wrapping itemProvider in updated state lets the remembered lambda read the
                // newest provider without being recreated.
                val providerState = RuntimeUtils.rememberUpdatedState(itemProvider, composer)
                SaveableHolders.provide(
                    ComposableLambdas.rememberLambda(
                        -1488997347,
                        androidx.compose.foundation.lazy.layout.b_2(prefetchState, modifier, measurePolicy, providerState),
                        composer
                    ),
                    composer,
                    6
                )
            }
            // A null scope means nothing here needs to restart, so no restart lambda is installed.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda re-enters with the caller's original changed mask, not the
                // computed dirty mask.
                scope.updateScope = LazyLayoutRestart(itemProvider, modifier, prefetchState, measurePolicy, changed)
            }
        }

        /**
         * Accepts 0 <= startIndex <= endIndex <= size. For example, (2, 5, 4) throws
         * IndexOutOfBoundsException and (3, 2, 5) throws IllegalArgumentException. The bounds test
         * runs first, so (-1, -2, 5) reports the bounds error.
         */
        @JvmStatic
        fun checkStartEndIndex(startIndex: Int, endIndex: Int, size: Int) {
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            require(radix in 2..36) {
                "radix $radix was not in valid range ${IntRange(2, 36)}"
            }
        }

        @JvmStatic
        fun checkFromToIndexOpen(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * Decodes bytes from fromIndex to toIndex as UTF-8. Each malformed, truncated, overlong,
         * surrogate or out-of-range sequence becomes one U+FFFD. The char array never overflows:
         * one to three bytes yield one char, and four bytes yield two.
         */
        @JvmStatic
        fun decodeUtf8(
            source: ByteArray,
            fromIndex: Int,
            toIndex: Int
        ): String {
            if (fromIndex < 0 || toIndex > source.size || fromIndex > toIndex) {
                throw IndexOutOfBoundsException("size=${source.size} beginIndex=$fromIndex endIndex=$toIndex")
            }

            val chars = CharArray(toIndex - fromIndex)
            var length = 0
            var i = fromIndex
            while (i < toIndex) {
                val byte1 = source[i].toInt()
                // A non-negative signed byte is ASCII, and the inner loop copies the whole ASCII
                // run without going back through the branch tests.
                if (byte1 >= 0) {
                    // 0xxxxxxx -- a run of 1 byte characters
                    chars[length++] = byte1.toChar()
                    i++
                    while (i < toIndex && source[i] >= 0) {
                        chars[length++] = source[i++].toInt().toChar()
                    }
                } else if (byte1 shr 5 == -2) {
                    // 110xxxxx 10xxxxxx -- 2 bytes
                    if (toIndex <= i + 1) {
                        chars[length++] = REPLACEMENT_CHAR
                        i += 1
                    } else {
                        val byte2 = source[i + 1]
                        if (!isUtf8Continuation(byte2)) {
                            chars[length++] = REPLACEMENT_CHAR
                            i += 1
                        } else {
                            // Worked example: bytes C3 A9 give (-61 shl 6) xor (-87 xor 0xf80),
                            // which is 0xE9. Results below 0x80 are overlong encodings and are
                            // rejected.
                            val codePoint = (byte1 shl 6) xor (byte2.toInt() xor 0xf80)
                            chars[length++] = if (codePoint < 0x80) REPLACEMENT_CHAR else codePoint.toChar()
                            i += 2
                        }
                    }
                } else if (byte1 shr 4 == -2) {
                    // 1110xxxx 10xxxxxx 10xxxxxx -- 3 bytes
                    if (toIndex <= i + 2) {
                        chars[length++] = REPLACEMENT_CHAR
                        // At the end of input, the step skips the lead byte plus one valid
                        // continuation. The next byte is then decoded on its own.
                        i += if (toIndex <= i + 1 || !isUtf8Continuation(source[i + 1])) 1 else 2
                    } else {
                        val byte2 = source[i + 1]
                        if (!isUtf8Continuation(byte2)) {
                            chars[length++] = REPLACEMENT_CHAR
                            i += 1
                        } else {
                            val byte3 = source[i + 2]
                            if (isUtf8Continuation(byte3)) {
                                // Results below 0x800 are overlong, and results in the surrogate
                                // range cannot be encoded directly, so both become U+FFFD.
                                val codePoint = (byte1 shl 12) xor
                                        (byte3.toInt() xor 0xfffe1f80.toInt() xor (byte2.toInt() shl 6))
                                chars[length++] = when {
                                    codePoint < 0x800 -> REPLACEMENT_CHAR // non-shortest form
                                    codePoint in 0xd800 until 0xe000 -> REPLACEMENT_CHAR // surrogate
                                    else -> codePoint.toChar()
                                }
                                i += 3
                            } else {
                                chars[length++] = REPLACEMENT_CHAR
                                // Only the lead byte and the one valid continuation are consumed,
                                // so the bad third byte is decoded fresh.
                                i += 2
                            }
                        }
                    }
                } else if (byte1 shr 3 == -2) {
                    // 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx -- 4 bytes
                    if (toIndex <= i + 3) {
                        chars[length++] = REPLACEMENT_CHAR
                        i += if (toIndex <= i + 1 || !isUtf8Continuation(source[i + 1])) {
                            1
                        } else if (toIndex <= i + 2 || !isUtf8Continuation(source[i + 2])) {
                            2
                        } else {
                            3
                        }
                    } else {
                        val byte2 = source[i + 1]
                        if (!isUtf8Continuation(byte2)) {
                            chars[length++] = REPLACEMENT_CHAR
                            i += 1
                        } else {
                            val byte3 = source[i + 2]
                            if (!isUtf8Continuation(byte3)) {
                                chars[length++] = REPLACEMENT_CHAR
                                i += 2
                            } else {
                                val byte4 = source[i + 3]
                                if (isUtf8Continuation(byte4)) {
                                    // Code points above 0x10FFFF, in the surrogate range, or below
                                    // 0x10000 are rejected in that order.
                                    val codePoint = (byte1 shl 18) xor
                                            (byte4.toInt() xor 0x381f80 xor (byte3.toInt() shl 6) xor (byte2.toInt() shl 12))
                                    when {
                                        // too large
                                        codePoint > 0x10ffff -> chars[length++] = REPLACEMENT_CHAR
                                        // surrogate
                                        codePoint in 0xd800 until 0xe000 -> chars[length++] = REPLACEMENT_CHAR
                                        // non-shortest form
                                        codePoint < 0x10000 -> chars[length++] = REPLACEMENT_CHAR
                                        codePoint != 0xfffd -> {
                                            // Convert the code point to a surrogate pair.
                                            chars[length++] = ((codePoint ushr 10) + 0xd7c0).toChar()
                                            chars[length++] = ((codePoint and 0x3ff) + 0xdc00).toChar()
                                        }
                                        else -> chars[length++] = REPLACEMENT_CHAR
                                    }
                                    i += 4
                                } else {
                                    chars[length++] = REPLACEMENT_CHAR
                                    i += 3
                                }
                            }
                        }
                    }
                } else {
                    // 10xxxxxx or 11111xxx -- unexpected byte
                    chars[length++] = REPLACEMENT_CHAR
                    i++
                }
            }

            // Only the filled prefix becomes the string, since replacements and multi-byte
            // sequences leave the array partly unused.
            return String(chars, 0, length)
        }

        /**
         * Converts a fractional amount between duration units. Example: 2.0 HOURS to MINUTES gives
         * a factor of 60 and returns 120.0. For 90.0 SECONDS to MINUTES the factor is 0, so the
         * method divides by SECONDS per MINUTE and returns 1.5.
         */
        @JvmStatic
        fun convertDuration(
            value: Double,
            unit: DurationUnit,
            targetUnit: DurationUnit
        ): Double {
            // TimeUnit.convert truncates, so this factor is positive only when the source unit is
            // at least as coarse as the target unit.
            val sourceUnit = targetUnit.toTimeUnit().convert(1, unit.toTimeUnit())
            return if (sourceUnit > 0) value * sourceUnit else value / unit.toTimeUnit().convert(
                1,
                targetUnit.toTimeUnit()
            )
        }

        @JvmStatic
        fun convertLongDuration(value: Long, unit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, unit.toTimeUnit())
        }

        @JvmStatic
        fun convertLongDurationCopy(value: Long, unit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, unit.toTimeUnit())
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(
            entries: Array<E>
        ): EnumEntriesList<E> {
            return EnumEntriesList(entries)
        }

        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) return true
            if (!ignoreCase) return false
            val upper1 = Character.toUpperCase(first)
            val upper2 = Character.toUpperCase(second)
            return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2)
        }

        @JvmStatic
        fun valuesEqual(first: Int, second: Int): Boolean = first == second

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> getJavaClass(
            kClass: KClass<T>
        ): Class<T> = (kClass as ClassBasedDeclarationContainer).jClass as Class<T>

        @JvmStatic
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun <T : Any> getJavaObjectType(kClass: KClass<T>): Class<T> {
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) return jClass as Class<T>
            return when (jClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> jClass
            } as Class<T>
        }

        @JvmStatic
        fun isWhitespace(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)

        @JvmStatic
        @OptIn(InternalSerializationApi::class)
        fun buildMainRoute(configure: OptionsBuilder.() -> Unit): NavigationOptions {
            val builder = OptionsBuilder()
            builder.configure()
            val singleTop = builder.singleTop
            val state = builder.optionsState
            state.singleTop = singleTop
            state.restoreState = builder.restoreState
            val popUpToRoute = builder.popUpToRoute
            if (popUpToRoute != null) {
                val saveState = builder.saveState
                state.popUpToRoute = popUpToRoute
                // When a route object is given, the popUp id is the hash of the MainScreen
                // serializer, not an id supplied by the builder.
                state.popUpToId = RouteHashes.hashOf(MainScreen::class.serializer())
                state.popUpToInclusive = false
                state.popUpToSaveState = saveState
            } else {
                val popUpToId = builder.popUpToId
                val saveState = builder.saveState
                state.popUpToId = popUpToId
                state.popUpToInclusive = false
                state.popUpToSaveState = saveState
            }
            val route = state.popUpToRoute
            val options: NavigationOptions
            if (route != null) {
                options = NavigationOptions(
                    state.singleTop, state.restoreState, RouteHashes.hashOf(MainScreen::class.serializer()),
                    state.popUpToInclusive, state.popUpToSaveState, state.enterAnim, state.exitAnim
                )
                // The route object is attached after construction, next to the hashed id passed to
                // the constructor.
                options.popUpToRouteObject = route
            } else {
                options = NavigationOptions(
                    state.singleTop, state.restoreState, state.popUpToId,
                    state.popUpToInclusive, state.popUpToSaveState, state.enterAnim, state.exitAnim
                )
            }
            return options
        }

        /**
         * Parses either "HTTP/1.x CODE REASON" or "ICY CODE REASON". For example, "HTTP/1.1 200
         * OK" gives HTTP_1_1, code 200 and message "OK". Any other form throws ProtocolException.
         */
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(statusLine: String): HttpStatusLine {
            // H T T P / 1 . 1   2 0 0   T e m p o r a r y   R e d i r e c t
            // 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2
            //
            // I C Y   2 0 0   O K
            // 0 1 2 3 4 5 6 7 8 9 0 1 2
            val httpMinorVersion: Int
            var codeStart: Int
            val httpVersion: HttpProtocol
            when {
                statusLine.startsWith("HTTP/1.") -> {
                    // H T T P / 1 . 1   2 0 0   T e m p o r a r y   R e d i r e c t
                    // 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2
                    if (statusLine.length < 9 || statusLine[8] != ' ') {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    // Only minor version digits 0 and 1 are accepted; any other character at
                    // position 7 throws.
                    httpMinorVersion = statusLine[7] - '0'
                    codeStart = 9
                    when (httpMinorVersion) {
                        0 -> httpVersion = HttpProtocol.HTTP_1_0
                        1 -> httpVersion = HttpProtocol.HTTP_1_1
                        else -> throw ProtocolException("Unexpected status line: $statusLine")
                    }
                }
                // ICY responses carry no version number and are treated as HTTP/1.0, with the code
                // starting at index 4.
                statusLine.startsWith("ICY ") -> {
                    // I C Y   2 0 0   O K
                    // 0 1 2 3 4 5 6 7 8 9 0 1 2
                    httpVersion = HttpProtocol.HTTP_1_0
                    codeStart = 4
                }
                else -> {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
            }

            // Ensures the three code characters exist, so "HTTP/1.1 20" fails here instead of in
            // substring.
            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            val code = try {
                statusLine.substring(codeStart, codeStart + 3).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // Parse an optional space followed by a reason phrase.
            val message = when {
                // Any text after the code must start with a space. For example, "HTTP/1.1 200X"
                // throws, while "HTTP/1.1 200" gives an empty message.
                statusLine.length > codeStart + 3 -> {
                    if (statusLine[codeStart + 3] != ' ')
                        throw ProtocolException("Unexpected status line: $statusLine")
                    statusLine.substring(codeStart + 4) // Message is empty if line ends after a space.
                }
                else -> ""
            }

            return HttpStatusLine(httpVersion, code, message)
        }

        /**
         * Emitted once for each malformed sequence that decodeUtf8 rejects.
         */
        private val REPLACEMENT_CHAR = '\ufffd'

        /**
         * Continuation bytes have the top two bits set to 10.
         */
        private fun isUtf8Continuation(b: Byte) = b.toInt() and 0xc0 == 0x80
    }

    /**
     * Casts both callbacks to ConnectionListener before delegating, so a non-null argument of
     * another type throws ClassCastException before createClientImpl runs.
     */
    open fun createClient(
        context: Context?,
        looper: Looper?,
        clientSettings: ClientSettings?,
        options: Any?,
        connectionCallbacks: ConnectionCallbacks?,
        failedListener: ConnectionFailedListener?
    ): ApiClient? = createClientImpl(
        context,
        looper,
        clientSettings,
        options,
        connectionCallbacks as ConnectionListener?,
        failedListener as ConnectionListener?
    )

    /**
     * Throws by default, so only a subclass that overrides this can make createClient return a
     * client.
     */
    open fun createClientImpl(
        context: Context?,
        looper: Looper?,
        clientSettings: ClientSettings?,
        options: Any?,
        connectionListener: ConnectionListener?,
        failedListener: ConnectionListener?
    ): ApiClient? {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * Called by users of this class with the loaded repository on success.
     */
    abstract fun onResult(result: EmojiMetadataRepo)

    /**
     * The failure counterpart of onResult, which receives the error that stopped the load.
     */
    abstract fun onFailure(throwable: Throwable)
}
