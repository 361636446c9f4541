/*
 * Static helpers grouped in one companion object, covering several separate jobs: hosting
 * Navigation Compose dialog destinations, applying Compose colors and text sizes as Android spans,
 * ASCII case conversion and comparison, message formatting, reflective loading of a GlideModule
 * and the WebView support factory, Koin scope lookup, directional focus geometry on Rects,
 * handling URLs found in a web page, and reading a clock value from a transport stream packet.
 * ShowDialogEntries and TrackVisibleEntries share one snapshot list of visible entries: the first
 * seeds it and the second keeps it in step with lifecycle events. isBetterFocusCandidate builds on
 * isFocusCandidate and majorAxisDistance, and parseGlideModule reports constructor failures
 * through throwInstantiationFailure.
 */
package com.bumptech.glide

import android.content.ComponentCallbacks
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.util.ParsableByteArray
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import ads.NativeAdComponents
import bridge.DogAdapter1
import com.bumptech.glide.module.GlideModule
import com.cynero.domain.models.Quality
import com.cynero.domain.models.VideoModel
import com.cynero.presentation.screens.onboarding.HowToDownloadModel
import app.util2.AppUiUtils
import indicators.ChangedFlags
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaType
import modifiers.noRippleClickable
import onboarding.OnboardingState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope
import processor.WebAction
import webview.media.WebViewProcessor
import app.ui.screens.IndexComposables
import app.ui2.AppUtils

/**
 * Base type whose title and subtitle default to null until a subclass overrides them; every other
 * member lives in the companion object and needs no instance.
 */
abstract class ComposeHelpers {

    open fun getSubtitle(): String? {
        return null
    }

    open fun getTitle(): String? {
        return null
    }

    companion object {
        @JvmField
        var primaryRegistry: o0.g_2? = null

        @JvmField
        var secondaryRegistry: o0.c_2? = null

        @JvmField
        var fallbackRegistry: q0.b_2? = null

        /**
         * Subtracts the same amount from both radii and clamps each at zero. For example, radius
         * (10, 4) shrunk by 6 gives (4, 0).
         */
        @JvmStatic
        fun shrinkSize(value: Float, packedSize: CornerRadius): CornerRadius {
            return CornerRadius(
                Math.max(0.0f, packedSize.x - value),
                Math.max(0.0f, packedSize.y - value)
            )
        }

        /**
         * Renders each dialog back stack entry that counts as visible in its own Dialog, and tells
         * the navigator when an entry's enter or exit transition can be completed.
         */
        @Composable
        @JvmStatic
        fun ShowDialogEntries(dialogNavigator: DialogNavigator) {
            val saveableStateHolder = rememberSaveableStateHolder()
            val dialogBackStack by dialogNavigator.state.backStack.collectAsState()
            val inPreview = LocalInspectionMode.current
            // The visible list is rebuilt whenever the back stack changes, keeping only entries at
            // least STARTED, or all entries in inspection mode. Between rebuilds,
            // TrackVisibleEntries edits it as lifecycles move.
            val visibleBackStack = remember(dialogBackStack) {
                SnapshotStateList<NavBackStackEntry>().also { list ->
                    list.addAll(dialogBackStack.filter { entry ->
                        inPreview || entry.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                    })
                }
            }
            TrackVisibleEntries(visibleBackStack, dialogBackStack)
            val transitionInProgress by dialogNavigator.state.transitionsInProgress.collectAsState()
            // Holds entries whose Dialog content is currently composed, so that the LaunchedEffect
            // below does not complete a transition early for a dialog that is still on screen.
            val dialogsToDispose = remember { mutableStateListOf<NavBackStackEntry>() }
            for (backStackEntry in visibleBackStack) {
                val destination = backStackEntry.destination as DialogNavigator.Destination
                // Dismissing from outside or with back is routed to the navigator, which pops the
                // entry. The dialog then leaves the visible list and its DisposableEffect is
                // disposed.
                Dialog(
                    onDismissRequest = { dialogNavigator.dismiss(backStackEntry) },
                    properties = destination.dialogProperties
                ) {
                    // Keyed on the entry, so the add runs once when the dialog content enters
                    // composition. The removal and onTransitionComplete run only when that content
                    // leaves.
                    DisposableEffect(backStackEntry) {
                        dialogsToDispose.add(backStackEntry)
                        onDispose {
                            dialogNavigator.onTransitionComplete(backStackEntry)
                            dialogsToDispose.remove(backStackEntry)
                        }
                    }
                    // LocalOwnersProvider supplies the entry's lifecycle, ViewModel store and
                    // saved state to the destination, and the shared holder keeps each entry's
                    // saveable state under its own key.
                    backStackEntry.LocalOwnersProvider(saveableStateHolder) {
                        destination.content(backStackEntry)
                    }
                }
            }
            // Completes the transitions of entries that are no longer on the back stack and have
            // no composed dialog, because no DisposableEffect will report them.
            LaunchedEffect(transitionInProgress, dialogsToDispose) {
                transitionInProgress.forEach { entry ->
                    if (!dialogNavigator.state.backStack.value.contains(entry) && !dialogsToDispose.contains(entry)) {
                        dialogNavigator.onTransitionComplete(entry)
                    }
                }
            }
        }

        /**
         * Registers one lifecycle observer per back stack entry. Entries are added to the visible
         * list on ON_START and removed on ON_STOP, and in inspection mode any event adds them.
         */
        @Composable
        @JvmStatic
        fun TrackVisibleEntries(
            visibleEntries: SnapshotStateList<NavBackStackEntry>,
            backStack: Collection<NavBackStackEntry>
        ) {
            val isInspecting = LocalInspectionMode.current
            for (entry in backStack) {
                DisposableEffect(entry.lifecycle) {
                    // The contains checks stop duplicates, since both the inspection branch and
                    // the ON_START branch can add the same entry.
                    val observer = LifecycleEventObserver { _, event ->
                        if (isInspecting && !visibleEntries.contains(entry)) {
                            visibleEntries.add(entry)
                        }
                        if (event == Lifecycle.Event.ON_START && !visibleEntries.contains(entry)) {
                            visibleEntries.add(entry)
                        }
                        if (event == Lifecycle.Event.ON_STOP) {
                            visibleEntries.remove(entry)
                        }
                    }
                    // An androidx Lifecycle sends a new observer the events up to its current
                    // state, so an entry that is already started is added at once. Removing the
                    // observer on dispose stops stale callbacks after the entry leaves the back
                    // stack.
                    entry.lifecycle.addObserver(observer)
                    onDispose { entry.lifecycle.removeObserver(observer) }
                }
            }
        }

        @JvmStatic
        fun intsEqual(value1: Int, value2: Int): Boolean {
            return value1 == value2
        }

        /**
         * Wraps the range in a ForegroundColorSpan of the color's ARGB int. Nothing is added when
         * the packed color value equals 16.
         */
        @JvmStatic
        fun applyForegroundColorSpan(styledText: Spannable, fontSizeSp: Color, start: Int, end: Int) {
            if (fontSizeSp.value != 16UL) {
                styledText.setSpan(
                    ForegroundColorSpan(fontSizeSp.toArgb()),
                    start,
                    end,
                    33
                )
            }
        }

        /**
         * Only Sp and Em sizes produce a span; any other unit type leaves the text unchanged.
         */
        @JvmStatic
        fun applyTextSizeSpan(styledText: Spannable, fontSizeSp: TextUnit, composeDensity: Density, start: Int, end: Int) {
            val type = fontSizeSp.type
            // An Sp size is turned into pixels with the given density, then passed through
            // AppUtils.getSdpTextUnitPx. The false argument makes AbsoluteSizeSpan read the size
            // as pixels, not dips.
            if (type == TextUnitType.Sp) {
                styledText.setSpan(
                    AbsoluteSizeSpan(
                        AppUtils.getSdpTextUnitPx(with(composeDensity) { fontSizeSp.toPx() }), false
                    ), start, end, 33
                )
            } else if (type == TextUnitType.Em) {
                // An Em size becomes a scale factor on the existing text size, so 1.5.em is 150%.
                styledText.setSpan(RelativeSizeSpan(fontSizeSp.value), start, end, 33)
            }
        }

        /**
         * Returns the same String instance when there is no 'A' to 'Z' character. Otherwise it
         * copies once at the first uppercase letter and converts from there on. Non-ASCII letters
         * are never changed.
         */
        @JvmStatic
        fun toLowerAscii(str: String): String {
            val length = str.length
            var symbol = 0
            while (symbol < length) {
                if (str[symbol] in 'A'..'Z') {
                    val buffer = str.toCharArray()
                    var position = symbol
                    while (position < length) {
                        val symbol0 = buffer[position]
                        if (symbol0 in 'A'..'Z') {
                            // ASCII upper and lower case differ only in bit 0x20, so flipping it
                            // maps 'A' (65) to 'a' (97).
                            buffer[position] = (symbol0.code xor 0x20).toChar()
                        }
                        position++
                    }
                    return String(buffer)
                }
                symbol++
            }
            return str
        }

        /**
         * Mirror of toLowerAscii: the input is returned unchanged unless it holds an 'a' to 'z'
         * character, and only those characters are flipped to upper case.
         */
        @JvmStatic
        fun toUpperAscii(str: String): String {
            val length = str.length
            var index = 0
            while (index < length) {
                if (str[index] in 'a'..'z') {
                    val s = str.toCharArray()
                    var position = index
                    while (position < length) {
                        val symbol = s[position]
                        if (symbol in 'a'..'z') {
                            s[position] = (symbol.code xor 0x20).toChar()
                        }
                        position++
                    }
                    return String(s)
                }
                index++
            }
            return str
        }

        /**
         * Turns every argument into a string, then fills them into a fixed message. Arguments that
         * do not fill a placeholder are appended in brackets.
         */
        @JvmStatic
        fun formatNonNullMessage(vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val arg = values[index]
                // A null becomes "null". A toString that throws is logged as a warning and
                // replaced by "<class@hash threw ExceptionClass>", so formatting itself never
                // fails on a bad argument.
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectName = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings").logp(
                            Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for $objectName", e
                        )
                        "<" + objectName + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // This template has no %s, so the loop below stops on its first pass and every
            // argument lands in the bracket list. For example, ("a", null) gives "expected a
            // non-null reference [a, null]".
            val template = "expected a non-null reference"
            // Capacity is a guess of 16 characters per argument plus the template, which avoids
            // most buffer growth.
            val builder = StringBuilder(values.size * 16 + template.length)
            var argIndex = 0
            var templateStart = 0
            while (argIndex < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[argIndex])
                templateStart = placeholderStart + 2
                argIndex++
            }
            builder.append(template, templateStart, template.length)
            // The bracket list is written only when arguments are left over. With no arguments the
            // result is just the template.
            if (argIndex < values.size) {
                builder.append(" [")
                builder.append(values[argIndex])
                for (rest in argIndex + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[rest])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun throwIllegalArgument(str: String) {
            throw IllegalArgumentException(str)
        }

        /**
         * Always throws; its Unit return type is the reason callers add their own throw after the
         * call.
         */
        @JvmStatic
        fun throwInstantiationFailure(moduleClass: Class<*>, e: ReflectiveOperationException) {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $moduleClass", e)
        }

        /**
         * Loads the named class, calls its public no-argument constructor, and checks that the
         * result is a GlideModule. A missing class gives IllegalArgumentException; constructor
         * failures and the wrong type give RuntimeException.
         */
        @JvmStatic
        fun parseGlideModule(className: String): GlideModule {
            val moduleClass: Class<*>
            try {
                moduleClass = Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val module: Any
            try {
                module = moduleClass.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiationFailure(moduleClass, e)
                // Never reached, because throwInstantiationFailure has already thrown. The
                // compiler still needs it so that module is definitely assigned after the try.
                throw NullPointerException()
            } catch (e: IllegalAccessException) {
                throwInstantiationFailure(moduleClass, e)
                throw NullPointerException()
            } catch (e: NoSuchMethodException) {
                throwInstantiationFailure(moduleClass, e)
                throw NullPointerException()
            } catch (e: InvocationTargetException) {
                throwInstantiationFailure(moduleClass, e)
                throw NullPointerException()
            }
            // A class that builds fine but is not a GlideModule is rejected here, and the message
            // shows the created object.
            if (module !is GlideModule) throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            return module
        }

        /**
         * Finds the class loader of the platform WebView provider, loads the support library glue
         * class from it, and returns the InvocationHandler from its static factory method.
         * Reflection errors are thrown to the caller.
         */
        @JvmStatic
        @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun loadWebViewProviderFactory(): InvocationHandler {
            val loader: ClassLoader?
            if (Build.VERSION.SDK_INT >= 28) {
                // On API 28 and above the loader comes from H3.e_2.b().
                loader = H3.e_2.b()
            } else {
                val factory: Any?
                try {
                    // Below API 28 the hidden static WebView.getFactory is called by reflection.
                    // setAccessible is needed because the method is not public, and its failures
                    // are rethrown as RuntimeException.
                    val getFactory: Method = WebView::class.java.getDeclaredMethod("getFactory")
                    getFactory.isAccessible = true
                    factory = getFactory.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e2: IllegalAccessException) {
                    throw RuntimeException(e2)
                }
                // The provider's own class loader is used because the glue class lives in the
                // WebView package, not the app. A null factory throws NullPointerException here.
                loader = factory!!.javaClass.classLoader
            }
            // Passing false to Class.forName loads the class without running its static
            // initializers; they run later, when the static method is invoked.
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader)
                .getDeclaredMethod("createWebViewProviderFactory").invoke(null) as InvocationHandler
        }

        /**
         * Uses the component's own Koin instance when it implements KoinComponent, and the global
         * Koin context otherwise. Both paths return the root scope.
         */
        @JvmStatic
        fun getKoinScope(componentCallbacks: ComponentCallbacks): Scope {
            return if (componentCallbacks is KoinComponent) {
                componentCallbacks.getKoin().scopeRegistry.rootScope
            } else {
                GlobalContext.get().scopeRegistry.rootScope
            }
        }

        /**
         * For a positive step and i < value, returns the largest number not above value that is
         * congruent to i modulo the step. For a negative step and i > value, it returns the
         * smallest number not below value that is congruent to i. In every other case value comes
         * back unchanged, and a zero step throws.
         */
        @JvmStatic
        fun alignToStep(i: Int, value: Int, i2: Int): Int {
            // Example: i = 2, value = 10, step 3. Then 10 mod 3 = 1 and 2 mod 3 = 2, and (1 - 2)
            // mod 3 normalizes to 2, so the result is 8, which is 2 plus two steps.
            if (i2 > 0) {
                if (i < value) {
                    var min2 = value % i2
                    if (min2 < 0) {
                        min2 += i2
                    }
                    var min3 = i % i2
                    if (min3 < 0) {
                        min3 += i2
                    }
                    var min6 = (min2 - min3) % i2
                    if (min6 < 0) {
                        min6 += i2
                    }
                    return value - min6
                }
            } else if (i2 >= 0) {
                throw IllegalArgumentException("Step is zero.")
            } else {
                // Example: i = 10, value = 2, step -3. Then 10 mod 3 = 1 and 2 mod 3 = 2, and (1 -
                // 2) mod 3 normalizes to 2, so the result is 4, which is 10 minus two steps.
                return if (i > value) {
                    val abs = abs(i2)
                    var min4 = i % abs
                    if (min4 < 0) {
                        min4 += abs
                    }
                    var min5 = value % abs
                    if (min5 < 0) {
                        min5 += abs
                    }
                    var min7 = (min4 - min5) % abs
                    if (min7 < 0) {
                        min7 += abs
                    }
                    min7 + value
                } else {
                    value
                }
            }
            return value
        }

        /**
         * Builds a U0.q_2 from a U0.b_2 made with the context and 0, and a U0.d_2 made with a
         * value from U0.B_2.a.a on API 31 and above, or 0 on older versions.
         */
        @JvmStatic
        fun createWindowInfo(context: Context): U0.q_2 {
            val fontLoader = U0.b_2(context, 0)
            val weightAdjustment = if (Build.VERSION.SDK_INT >= 31) U0.B_2.a.a(context) else 0
            val interceptor = U0.d_2(weightAdjustment)
            return U0.q_2(fontLoader, interceptor)
        }

        /**
         * Compares ASCII letters without regard to case, while every other character must match
         * exactly. Strings of different lengths return false before any character is read.
         */
        @JvmStatic
        fun equalsIgnoreCaseAscii(str: String, str2: String): Boolean {
            val length: Int = str.length
            // Returning early on the same instance skips the loop for the common case of a shared
            // constant.
            if (str === str2) {
                return true
            }
            if (length != str2.length) {
                return false
            }
            var i = 0
            while (i < length) {
                val charAt = str[i]
                val charAt2 = str2[i]
                if (charAt != charAt2) {
                    // letter offset from 'a' as an unsigned char; anything above 25 is not a letter
                    val letter = ((charAt.code or 0x20) - 97).toChar()
                    // Example: 'Q' (81) and 'q' (113) both become offset 16 and count as equal.
                    // '@' (64) becomes -1, which wraps to a large char, and returns false.
                    if (letter >= '\u001a' || letter != ((charAt2.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
                i++
            }
            return true
        }

        /**
         * True only when all eight radius components equal the top-left x exactly; Float values
         * are compared with no tolerance. Equal but non-circular corners, such as 4 by 8 each,
         * return false.
         */
        @JvmStatic
        fun isUniformRoundedRect(roundRect: RoundRect): Boolean {
            val x = roundRect.topLeftCornerRadius.x
            if (x != roundRect.topLeftCornerRadius.y || roundRect.topLeftCornerRadius.x != roundRect.topRightCornerRadius.x ||
                roundRect.topLeftCornerRadius.x != roundRect.topRightCornerRadius.y ||
                roundRect.topLeftCornerRadius.x != roundRect.bottomRightCornerRadius.x ||
                roundRect.topLeftCornerRadius.x != roundRect.bottomRightCornerRadius.y ||
                roundRect.topLeftCornerRadius.x != roundRect.bottomLeftCornerRadius.x
            ) {
                return false
            }
            return roundRect.topLeftCornerRadius.x == roundRect.bottomLeftCornerRadius.y
        }

        /**
         * Gap along the direction of travel from the edge of rect1 to the facing edge of rect2,
         * clamped at zero so that overlapping rects give 0. Example: for 66, rect1.right = 100 and
         * rect2.left = 130 give 30.
         */
        @JvmStatic
        fun majorAxisDistance(i: Int, rect1: Rect, rect2: Rect): Int {
            return when (i) {
                17 -> max(0, rect1.left - rect2.right)
                33 -> max(0, rect1.top - rect2.bottom)
                66 -> max(0, rect2.left - rect1.right)
                130 -> max(0, rect2.top - rect1.bottom)
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Distance between the centers on the axis across the direction of travel. Centers use
         * integer halving, so odd sizes round down. Example: for 17, tops 0 and 10 with heights 20
         * and 9 give |10 - 14| = 4.
         */
        @JvmStatic
        fun minorAxisDistance(i: Int, rect1: Rect, rect2: Rect): Int {
            when (i) {
                17, 66 -> return Math.abs((rect1.height() / 2 + rect1.top) - (rect2.height() / 2 + rect2.top))
                33, 130 -> return Math.abs((rect1.width() / 2 + rect1.left) - (rect2.width() / 2 + rect2.left))
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun isPunctuationCodePoint(codePoint: Int): Boolean {
            val type: Int = Character.getType(codePoint)
            return (type == 23 || type == 20) || (type == 22 || type == 30) || (type == 29 || type == 24) || type == 21
        }

        // whether rect2 overlaps rect1 on the axis perpendicular to the direction
        @JvmStatic
        fun isFocusCandidate(i: Int, rect1: Rect, rect2: Rect): Boolean {
            return when (i) {
                // Edges are inclusive, so a rect that only touches the span of rect1 at one edge
                // still counts as overlapping.
                17, 66 -> rect2.bottom >= rect1.top && rect2.top <= rect1.bottom
                33, 130 -> rect2.right >= rect1.left && rect2.left <= rect1.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Decides whether rect2 beats rect3 as the next focus target from rect1. A rect
         * overlapping rect1's span wins against one that does not, unless the non-overlapping one
         * is so much further that this matters less.
         */
        @JvmStatic
        fun isBetterFocusCandidate(i: Int, rect1: Rect, rect2: Rect, rect3: Rect): Boolean {
            val rect2InBeam = isFocusCandidate(i, rect1, rect2)
            val rect3InBeam = isFocusCandidate(i, rect1, rect3)
            // rect2 can only win here if it overlaps rect1's span and rect3 does not. Any other
            // pairing is left for the caller to settle by another rule.
            if (rect3InBeam || !rect2InBeam) {
                return false
            }
            val isCandidate: Boolean = when (i) {
                17 -> rect1.left >= rect3.right
                33 -> rect1.top >= rect3.bottom
                66 -> rect1.right <= rect3.left
                130 -> rect1.bottom <= rect3.top
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // If rect3 is not fully beyond rect1 in the direction, the overlapping rect2 wins
            // outright.
            if (!isCandidate) {
                return true
            }
            // For 17 and 66 the overlapping rect2 always wins; only 33 and 130 go on to compare
            // distances.
            if (i == 17 || i == 66) {
                return true
            }
            // Example for 130: rect1.bottom = 100, rect2.top = 120 gives a distance of 20. rect3
            // spanning 110 to 200 gives a far-edge distance of 100, and 20 < 100, so rect2 wins.
            // max(1, ...) keeps the bound at least 1 when the far edge does not lie past rect1.
            val majorAxisDistance = majorAxisDistance(i, rect1, rect2)
            val farEdgeDistance: Int = when (i) {
                17 -> rect1.left - rect3.left
                33 -> rect1.top - rect3.top
                66 -> rect3.right - rect1.right
                130 -> rect3.bottom - rect1.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return majorAxisDistance < max(1, farEdgeDistance)
        }

        /**
         * Checks that rect2 lies in the given direction from rect1. Its leading edge must be
         * strictly further out than rect1's, and rect1 must either reach past rect2's trailing
         * edge or not overlap it at all on that axis.
         */
        @JvmStatic
        fun isCandidate(i: Int, rect1: Rect, rect2: Rect): Boolean {
            when (i) {
                // Example for 17: rect1 from 100 to 200 and rect2 from 10 to 90 pass. rect2 from
                // 150 to 250 fails, because rect1.left is not greater than 150.
                17 -> return (rect1.right > rect2.right || rect1.left >= rect2.right) && rect1.left > rect2.left
                33 -> return (rect1.bottom > rect2.bottom || rect1.top >= rect2.bottom) && rect1.top > rect2.top
                66 -> return (rect1.left < rect2.left || rect1.right <= rect2.left) && rect1.right < rect2.right
                130 -> return (rect1.top < rect2.top || rect1.bottom <= rect2.top) && rect1.bottom < rect2.bottom
                else -> {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            }
        }

        @JvmStatic
        fun processFoundUrl(
            dogAdapter1: DogAdapter1,
            str: String?,
            mediaType: MediaType,
            str2: String?,
            str3: String?,
            i: Int
        ) {
            // The logged title is always null. Bit 8 of i discards str3, so the API link falls
            // back to null.
            val title: String? = null
            val webTitle: String? = if ((i and 8) != 0) null else str3
            // The adapter's target must be a WebViewProcessor; any other object throws
            // ClassCastException here.
            val target: WebViewProcessor = dogAdapter1.target as WebViewProcessor
            Log.d(
                "WebViewEventProcessorImpl",
                "onUrlFound: $str2\ntitle=$title\nApi Link=$webTitle"
            )
            val webAction: WebAction = WebAction.URL_FOUND
            // A non-blank direct URL wins. It is wrapped in a VideoModel with one HD quality and
            // str as the redirect URL, and passed to the use case together with the possibly null
            // API link.
            if (str2 != null && !str2.isBlank()) {
                val qualities = listOf(Quality(quality = "HD", url = str2, mediaType = mediaType))
                val videoModel = VideoModel(
                    title = "Unknwon",
                    thumbnail = null,
                    quality = qualities,
                    redirectUrl = str,
                    id = null
                )
                target.urlToVideoModelProcessorUseCases.invoke(webTitle, videoModel)
                target.webViewActionListener?.onWebViewAction(webAction)
            } else if (webTitle != null && !webTitle.isBlank()) {
                // With no direct URL but a non-blank API link, the listener is told first.
                // loadFromApiLink then runs on Dispatchers.IO in a new scope, and this method
                // returns without waiting for it.
                target.webViewActionListener?.onWebViewAction(webAction)
                CoroutineScope(Dispatchers.IO).launch {
                    target.loadFromApiLink(webTitle)
                }
            } else {
                // Each of the three branches reports URL_FOUND to the listener when one is set,
                // even when there is nothing to load.
                target.webViewActionListener?.onWebViewAction(webAction)
            }
        }

        // reads the program clock reference from a transport stream packet, if present
        @JvmStatic
        fun readClockReference(packet: ParsableByteArray, startOfPacket: Int, pcrPid: Int): Long {
            // Every "no value" outcome returns the same Long sentinel: too few bytes, a header
            // with bit 0x800000 set, a different PID, or no clock field.
            packet.setPosition(startOfPacket)
            if (packet.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val header = packet.readInt()
            if ((0x800000 and header) != 0) {
                return -9223372036854775807L
            }
            // The PID is the 13-bit field at bits 8 to 20 of the 4-byte header, so the mask
            // 0x1fff00 is shifted down by 8 before it is compared with pcrPid.
            if (((0x1fff00 and header) shr 8) != pcrPid) {
                return -9223372036854775807L
            }
            // Checked left to right. When bit 0x20 is set, the next byte is the field length and
            // must be at least 7, at least 7 bytes must remain, and the following flags byte must
            // have bit 0x10 set. Each read moves the position, so the order matters.
            if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 &&
                (packet.readUnsignedByte() and 0x10) == 16
            ) {
                val pcrBytes = ByteArray(6)
                packet.readBytes(pcrBytes, 0, 6)
                // Joins the first 33 bits of the 6 bytes, the four whole bytes plus the top bit of
                // the fifth, into one value that never goes negative because each byte is masked
                // to 0..255.
                return ((pcrBytes[0].toLong() and 0xffL) shl 25) or ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                    ((pcrBytes[2].toLong() and 0xffL) shl 9) or ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                    ((pcrBytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }

        /**
         * Turns a text size into pixels relative to fontScaleSp, a pixel size. Units other than Sp
         * and Em give NaN.
         */
        @JvmStatic
        fun convertToPixels(fontSizeSp: TextUnit, fontScaleSp: Float, composeDensity: Density): Float {
            val type = fontSizeSp.type
            val f: Float
            if (type == TextUnitType.Sp) {
                // When the font scale is at most 1.05, an Sp size is converted straight to pixels
                // with the density. For example, 14.sp at density 2 and fontScale 1 gives 28 px.
                if (!(composeDensity.fontScale > 1.05)) {
                    return with(composeDensity) { fontSizeSp.toPx() }
                }
                // Above that scale, the size is instead taken as a ratio to fontScaleSp expressed
                // in sp. If fontScaleSp converts to 16.sp, then 20.sp gives 1.25, and with
                // fontScaleSp = 40 the result is 50 px.
                val contextSize = with(composeDensity) { fontScaleSp.toSp() }
                f = fontSizeSp.value / contextSize.value
            } else if (type == TextUnitType.Em) {
                // An Em size is a multiplier on fontScaleSp, so 1.5.em with fontScaleSp = 16 gives
                // 24.
                f = fontSizeSp.value
            } else {
                return Float.NaN
            }
            return f * fontScaleSp
        }

        /**
         * Returns a state that is true while the source has at least one Focus interaction without
         * its matching Unfocus, and false before any interaction arrives.
         */
        @JvmStatic
        @Composable
        fun rememberExpandedState(state: InteractionSource): MutableState<Boolean> {
            val isExpanded = remember { mutableStateOf(false) }
            LaunchedEffect(state) {
                // An Unfocus removes the Focus object it carries, so repeated or nested focus
                // events net out correctly. The list starts over whenever a new InteractionSource
                // restarts the effect.
                val focusInteractions = mutableListOf<FocusInteraction.Focus>()
                state.interactions.collect { interaction ->
                    when (interaction) {
                        is FocusInteraction.Focus -> focusInteractions.add(interaction)
                        is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
                    }
                    // Recomputed after every interaction, including ones that are not focus
                    // events, and then the list is unchanged.
                    isExpanded.value = focusInteractions.isNotEmpty()
                }
            }
            return isExpanded
        }
    }
}
