/*
 * Builds the app's text field, the onboarding pager and the how-to-download pager as composables,
 * plus the entry points the compiled screens call, which take a Composer and changed bits and
 * forward to the composable forms through invokeComposable. Both pagers work the same way: a pager
 * state sized from the item list, a button whose label and action depend on whether the current
 * page is the last one, and a remembered coroutine scope that animates to the next page otherwise.
 * Onboarding pages come from the OnboardingState items flow, while how-to pages are fixed lists
 * chosen by step. Each screen ends with a native ad slot.
 */
package com.bumptech.glide

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import ads.NativeAdComponents
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.signals.AdSignalUtils
import indicators.ChangedFlags
import kotlinx.coroutines.launch
import onboarding.OnboardingState
import org.koin.androidx.compose.koinViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import app.ui.screens.IndexComposables
import app.util2.AppUiUtils
import com.cynero.presentation.screens.onboarding.HowToDownloadModel
import modifiers.noRippleClickable
import app.ui.util.invokeComposable
import app.ui2.AppUtils

/**
 * The app's text field, onboarding pages and how-to pages (moved here from ComposeHelpers.kt, whose other
 * members are library code or belong to other screens), and their compiled-form calls.
 */
@Suppress("UNCHECKED_CAST")
object AppComposables {
    /**
     * A TextField with transparent containers, sdp-sized text and indicator and placeholder
     * colours given as resource ids. The keyboard's Done and Search actions call onDone and
     * onSearch when they are set, and with isClickable the field itself also triggers onSearch.
     */
    @Composable
    @JvmStatic
    fun ShowTextField(
        value: String,
        modifier: Modifier = Modifier,
        placeholder: String = "",
        textSize: Int,
        keyboardType: KeyboardType,
        imeAction: ImeAction = ImeAction.Next,
        onValueChange: (String) -> Unit,
        focusedIndicatorColor: Int = android.R.color.transparent,
        unfocusedIndicatorColor: Int = android.R.color.transparent,
        placeholderColor: Int,
        maxLines: Int = 3,
        singleLine: Boolean = false,
        onSearch: (() -> Unit)? = null,
        onDone: (() -> Unit)? = null,
        isClickable: Boolean = false
    ) {
        // The TextField below gets this same source, so the press state collected here reflects
        // touches on the field itself.
        val interactionSource = remember { MutableInteractionSource() }
        LaunchedEffect(isClickable) { }
        // In clickable mode only, a press reported through the interaction source launches
        // onSearch, if it is non-null, each time isPressed turns true. Taps caught by
        // detectTapGestures call it as well.
        val clickModifier = if (isClickable) {
            val isPressed by interactionSource.collectIsPressedAsState()
            LaunchedEffect(isPressed) {
                if (isPressed && onSearch != null) {
                    onSearch()
                }
            }
            // The key is Unit, so the gesture detector is not restarted when onSearch changes on a
            // later recomposition.
            Modifier.pointerInput(Unit) {
                detectTapGestures { onSearch?.invoke() }
            }
        } else {
            Modifier
        }
        // fillMaxWidth is applied after the caller's modifier and the click handling last, so the
        // click handling wraps the whole laid-out field.
        val fieldModifier = modifier.fillMaxWidth(1.0f).then(clickModifier)
        val keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction)
        // The typed text and the placeholder use the same sdp-scaled size, so they match.
        val textStyle = TextStyle(fontSize = AppUtils.getSdpTextUnit(textSize))
        val keyboardActions = KeyboardActions(
            onDone = { onDone?.invoke() },
            onSearch = { onSearch?.invoke() }
        )
        // Every container state is transparent, and the disabled and error indicators reuse the
        // unfocused colour, so only focus changes the indicator.
        val colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            errorContainerColor = Color.Transparent,
            focusedIndicatorColor = colorResource(focusedIndicatorColor),
            unfocusedIndicatorColor = colorResource(unfocusedIndicatorColor),
            disabledIndicatorColor = colorResource(unfocusedIndicatorColor),
            errorIndicatorColor = colorResource(unfocusedIndicatorColor)
        )
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            textStyle = textStyle,
            placeholder = {
                Text(
                    text = placeholder,
                    fontSize = AppUtils.getSdpTextUnit(textSize),
                    color = colorResource(placeholderColor)
                )
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            interactionSource = interactionSource,
            colors = colors
        )
    }

    /**
     * Shows nothing until the view model's item list is non-empty. After that it shows a pager of
     * onboarding pages, a footer and a native ad.
     */
    @Composable
    @JvmStatic
    fun showOnboardingContent(
        state: OnboardingState = koinViewModel(),
        moveToMainScreen: () -> Unit
    ) {
        // collectAsStateWithLifecycle stops collecting while the screen is below the started
        // state.
        val items = state.items.collectAsStateWithLifecycle()
        if (items.value.isNotEmpty()) {
            val scope = rememberCoroutineScope()
            // The page-count lambda reads the current list size, so a list that grows after first
            // display extends the pager.
            val pagerState = rememberPagerState { items.value.size }
            Column {
                HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                    ChangedFlags.OnboardingPage(items.value[page])
                }
                // With 3 items on page 2, isLastPage is true and the footer shows the last-page
                // label. On page 0 or 1 it shows the other label.
                val pageCount = items.value.size
                val currentPage = pagerState.currentPage
                val buttonText = if (pagerState.currentPage == items.value.size - 1) {
                    stringResource(2131886266)
                } else {
                    stringResource(2131886429)
                }
                val isLastPage = pagerState.currentPage == items.value.size - 1
                // The first callback always leaves for the main screen. The second one leaves only
                // on the last page and otherwise advances one page.
                AdSignalUtils.OnboardingFooter(
                    null,
                    buttonText,
                    pageCount,
                    isLastPage,
                    currentPage,
                    { moveToMainScreen() },
                    {
                        if (pagerState.currentPage == items.value.size - 1) {
                            moveToMainScreen()
                        } else {
                            // The animation is launched in the remembered scope because
                            // animateScrollToPage suspends and a click handler cannot.
                            scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                        }
                    }
                )
                // The ad is drawn below the footer on every page. Only this call passes the third
                // argument; the how-to screen uses the two-argument form.
                NativeAdComponents.ShowNativeAd("OnboardingNativeEnable", "native_split_new_bottom_cta", true)
            }
        }
    }

    /**
     * Shows a how-to pager for the given step, from top to bottom: a close icon, the pages, page
     * dots, a next-or-finish button and a small native ad.
     */
    @Composable
    @JvmStatic
    fun ShowHowToDownloadContent(
        finishScreen: () -> Unit,
        step: Int
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // remember has no key, so the list is chosen once, when this content enters
            // composition. A different step on a later recomposition keeps the first list.
            val items = remember {
                // Steps 1 to 4 each get their own three images, and any other value, including 0
                // or a negative one, gets the fallback list. Every list has four pages with the
                // same second text id, and the fourth page has no image (null).
                val stepDataList: List<HowToDownloadModel> = when (step) {
                    1 -> listOf(
                        HowToDownloadModel(2131886500, 2131886480, 2131231029),
                        HowToDownloadModel(2131886138, 2131886480, 2131231030),
                        HowToDownloadModel(2131886139, 2131886480, 2131231031),
                        HowToDownloadModel(2131886139, 2131886480, null)
                    )
                    2 -> listOf(
                        HowToDownloadModel(2131886500, 2131886480, 2131231032),
                        HowToDownloadModel(2131886138, 2131886480, 2131231033),
                        HowToDownloadModel(2131886139, 2131886480, 2131231034),
                        HowToDownloadModel(2131886139, 2131886480, null)
                    )
                    3 -> listOf(
                        HowToDownloadModel(2131886500, 2131886480, 2131231038),
                        HowToDownloadModel(2131886138, 2131886480, 2131231039),
                        HowToDownloadModel(2131886139, 2131886480, 2131231040),
                        HowToDownloadModel(2131886139, 2131886480, null)
                    )
                    4 -> listOf(
                        HowToDownloadModel(2131886500, 2131886480, 2131231035),
                        HowToDownloadModel(2131886138, 2131886480, 2131231036),
                        HowToDownloadModel(2131886139, 2131886480, 2131231037),
                        HowToDownloadModel(2131886139, 2131886480, null)
                    )
                    else -> listOf(
                        HowToDownloadModel(2131886247, 2131886480, 2131231026),
                        HowToDownloadModel(2131886456, 2131886480, 2131231027),
                        HowToDownloadModel(2131886140, 2131886480, 2131231028),
                        HowToDownloadModel(2131886140, 2131886480, null)
                    )
                }
                // The list is wrapped in state only so it can be read through value; nothing here
                // replaces it.
                mutableStateOf(stepDataList)
            }
            val scope = rememberCoroutineScope()
            // The pager is sized from the list, so it always has four pages here.
            val pagerState = rememberPagerState { items.value.size }
            // The close icon's row is padded 15 sdp from the top and the end, which puts the icon
            // in the top-right corner.
            val endPadding = AppUtils.getSdpDimension(15)
            Row(
                modifier = Modifier.fillMaxWidth(1.0f)
                    .padding(top = AppUtils.getSdpDimension(15), end = endPadding),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Tapping the close icon calls finishScreen at once, from any page.
                AppUiUtils.ShowGlideImage(
                    2131231056,
                    Modifier.size(AppUtils.getSdpDimension(18)).clickable { finishScreen() }
                )
            }
            // weight(1f) gives the pager all the height that the fixed rows below leave over.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                ChangedFlags.HowToDownloadPage(items.value[page])
            }
            IndexComposables.Spacer(40)
            // Draws one dot per page, and only the dot whose index equals currentPage is marked.
            // For example, page 2 of 4 marks the third dot.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(3)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val pageCount = items.value.size
                for (index in 0 until pageCount) {
                    ChangedFlags.PageIndicatorDot(pagerState.currentPage == index)
                }
            }
            IndexComposables.Spacer(25)
            // Uses the same last-page test as the click below: on page 3 of pages 0 to 3, both the
            // label and the action switch to finishing.
            val buttonText = stringResource(
                if (pagerState.currentPage == items.value.size - 1) 2131886266 else 2131886429
            )
            // The padding sits outside the background, so the button is inset 60 sdp from each
            // side. RoundedCornerShape(50) rounds each corner by half the height.
            val buttonModifier = Modifier.fillMaxWidth(1.0f)
                .padding(horizontal = AppUtils.getSdpDimension(60), vertical = AppUtils.getSdpDimension(5))
                .background(colorResource(2131100246), RoundedCornerShape(50))
            // noRippleClickable comes after the background and before the inner padding, so the
            // whole button, including its 11 sdp vertical padding, is the touch target.
            TextComposables.AppText(
                text = buttonText,
                modifier = buttonModifier.noRippleClickable {
                    if (pagerState.currentPage == items.value.size - 1) {
                        finishScreen()
                    } else {
                        // The button moves one page at a time and never skips pages.
                        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                    }
                }.padding(vertical = AppUtils.getSdpDimension(11)),
                fontSize = 20,
                colorRes = 2131100523,
                textAlign = TextAlign.Center
            )
            // The 5 sdp spacers on both sides keep the ad apart from the button and from the
            // bottom of the screen.
            IndexComposables.Spacer(5)
            NativeAdComponents.ShowNativeAd("HowToDownloadNativeEnable", "small_native_ad_new")
            IndexComposables.Spacer(5)
        }
    }

    /** [showOnboardingContent] as the compiled onboarding calls it; a null state takes the screen's view model. */
    @JvmStatic
    fun showOnboardingContent(state: OnboardingState?, moveToMainScreen: () -> Unit, composer: Composer, changed: Int) = composer.invokeComposable {
        if (state == null) showOnboardingContent(moveToMainScreen = moveToMainScreen) else showOnboardingContent(state, moveToMainScreen)
    }

    /**
     * [ShowTextField] as the compiled code calls it: the keyboard type and IME action come as their
     * Android codes, and bit n of [default] leaves argument n at its default.
     */
    @JvmStatic
    fun ShowTextField(
        value: String, modifier: Modifier?, placeholder: String, textSize: Int, keyboardType: Int, imeAction: Int,
        onValueChange: Function1<*, *>, focusedIndicatorColor: Int, unfocusedIndicatorColor: Int, placeholderColor: Int,
        maxLines: Int, singleLine: Boolean, onSearch: Function0<*>?, onDone: Function0<*>?, isClickable: Boolean,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = composer.invokeComposable {
        // Bit n of default stands for argument n, counting value as argument 0. For example,
        // default = 10 (bits 1 and 3) gives the plain Modifier and a text size of 13, while the
        // other arguments pass through unchanged.
        fun isDefault(index: Int) = default and (1 shl index) != 0
        // Bits 0, 2, 5 and 6 are never read, so value, placeholder, the IME action and
        // onValueChange are always taken as given.
        ShowTextField(
            value = value,
            modifier = if (isDefault(1) || modifier == null) Modifier else modifier,
            placeholder = placeholder,
            textSize = if (isDefault(3)) 13 else textSize,
            keyboardType = if (isDefault(4)) KeyboardType.Uri else when (keyboardType) {
                // Integer codes map to keyboard types, and 1 or any unknown code gives Text. A
                // defaulted keyboard type gives Uri rather than Text.
                2 -> KeyboardType.Ascii
                3 -> KeyboardType.Number
                4 -> KeyboardType.Phone
                5 -> KeyboardType.Uri
                6 -> KeyboardType.Email
                7 -> KeyboardType.Password
                8 -> KeyboardType.NumberPassword
                9 -> KeyboardType.Decimal
                else -> KeyboardType.Text
            },
            imeAction = when (imeAction) {
                // Only codes 3 and 7 are recognised, and every other code becomes Default, so this
                // entry point never yields the composable's own default of Next.
                3 -> ImeAction.Search
                7 -> ImeAction.Done
                else -> ImeAction.Default
            },
            onValueChange = onValueChange as (String) -> Unit,
            focusedIndicatorColor = if (isDefault(7)) android.R.color.transparent else focusedIndicatorColor,
            unfocusedIndicatorColor = if (isDefault(8)) android.R.color.transparent else unfocusedIndicatorColor,
            placeholderColor = if (isDefault(9)) 2131099793 else placeholderColor,
            maxLines = if (isDefault(10)) 3 else maxLines,
            singleLine = if (isDefault(11)) false else singleLine,
            onSearch = if (isDefault(12)) null else onSearch as (() -> Unit)?,
            onDone = if (isDefault(13)) null else onDone as (() -> Unit)?,
            isClickable = if (isDefault(14)) false else isClickable,
        )
    }
}
