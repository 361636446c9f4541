/*
 * Serves two Compose screens through one Function3. invoke treats its second argument as the
 * Composer and dispatches on type. Type 1 draws the feedback content from the padding argument and
 * the fields, and type 2 draws the language header from the fields alone. Each screen reads state
 * for display and sends every user action back out, as view model events or by calling the stored
 * callbacks; neither screen keeps UI state of its own. Any other type throws.
 */
package app.download.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.feedback.ui.AppCrashesEvent
import app.feedback.ui.FeedbackViewModel
import app.feedback.ui.GeneralFeedbackEvent
import app.feedback.ui.OtherIssueEvent
import app.feedback.ui.TooMuchLoadingTimeEvent
import app.feedback.ui.VideoNotDownloadingEvent
import app.settings.ScreenTopBar
import app.ui.language.LanguageViewModel
import app.ui.screens.IndexComposables
import app.ui.util.DrawIcon
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.cynero.presentation.screens.feedback_screen.FeedbackEvents
import com.cynero.presentation.screens.feedback_screen.FeedbackScreenState

/**
 * The smallest FeedbackScreenLambda the screens in the build need, written from the compiled
 * FeedbackScreenLambda.kt (left out: its hundreds of compiled-form Compose calls would each have to be
 * pointed at the real API): type 1, the feedback screen's content (five reason toggles and the text);
 * type 2, the language picker's header card (close, the "Language" heading, and Done, which saves the
 * selected language and goes on). The default type, the browser tabs sheet, stands in TabsSheetContent.
 * Types 0 (a download's options sheet), 3 (a selection list) and 4 (the exit sheet) are not here.
 */
class FeedbackScreenLambda(val second: Any?, val first: Any?, val third: Any?, val type: Int) : Function3<Any?, Any?, Any?, Any?> {
    /** The feedback screen's content: [onBack], its view model and its state. */
    constructor(onBack: () -> Unit, viewModel: FeedbackViewModel, state: State<FeedbackScreenState>) : this(viewModel, onBack, state, 1)

    /**
     * Returns Unit once the chosen screen is emitted into the composer passed as p2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        composer.invokeComposable {
            when (type) {
                // The primary constructor takes second before first, so the secondary constructor
                // stores the view model in second and onBack in first; the casts here read them
                // back in that arrangement.
                1 -> FeedbackContent(p1 as PaddingValues, first as () -> Unit, second as FeedbackViewModel, third as State<FeedbackScreenState>)
                // LanguageHeader casts the fields itself: second to the language view model, third
                // and first to the close and Done callbacks.
                2 -> LanguageHeader()
                // The default type, the browser's tabs sheet, is app.download.ui.TabsSheetContent.
                else -> throw IllegalArgumentException("FeedbackScreenLambda type $type is not in the build")
            }
        }
        return Unit
    }

    @Composable
    private fun FeedbackContent(padding: PaddingValues, onBack: () -> Unit, viewModel: FeedbackViewModel, state: State<FeedbackScreenState>) {
        // Everything is stacked in one column inside the scaffold padding: top bar, heading, five
        // reason rows, then the text box.
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The top bar's back action is onBack as given.
            ScreenTopBar(stringResource(2131886245), onBack)
            IndexComposables.Spacer(5)
            // Text and spacing sizes come from AppUtils' sdp helpers, so they scale with the
            // screen rather than being fixed dp.
            Text(
                stringResource(2131886463),
                Modifier.padding(horizontal = AppUtils.getSdpDimension(8)),
                fontSize = AppUtils.getSdpTextUnit(13),
                fontWeight = FontWeight.SemiBold,
            )
            IndexComposables.Spacer(5)
            // In the order of the toggles: general, crashes, loading time, not downloading, other.
            ReasonRow(stringResource(2131886164), state.value.generalFeedback) { viewModel.onEvent(GeneralFeedbackEvent) }
            ReasonRow(stringResource(2131886108), state.value.appCrashes) { viewModel.onEvent(AppCrashesEvent) }
            ReasonRow(stringResource(2131886504), state.value.tooMuchLoadingTime) { viewModel.onEvent(TooMuchLoadingTimeEvent) }
            ReasonRow(stringResource(2131886433), state.value.videoNotDownloading) { viewModel.onEvent(VideoNotDownloadingEvent) }
            ReasonRow(stringResource(2131886446), state.value.otherIssue) { viewModel.onEvent(OtherIssueEvent) }
            IndexComposables.Spacer(5)
            // The box fixes the text area at 130 sdp high, with a 1 dp rounded border; the field
            // inside fills it.
            Box(
                Modifier.fillMaxWidth().height(AppUtils.getSdpDimension(130)).padding(horizontal = AppUtils.getSdpDimension(8))
                    .border(1.dp, colorResource(2131099693), RoundedCornerShape(10.dp))
            ) {
                // The field shows reasonText from the state and sends every edit as a ReasonText
                // event. Typed text appears only after the state carries it back. The transparent
                // container and indicator colours leave the box border as the field's only frame.
                TextField(
                    state.value.reasonText,
                    { viewModel.onEvent(FeedbackEvents.ReasonText(it)) },
                    Modifier.fillMaxSize(),
                    placeholder = { Text(stringResource(2131886463)) },
                    maxLines = 10,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                )
            }
        }
    }

    /** A reason: a check mark, set when [checked], and its text; a click toggles it. */
    @Composable
    private fun ReasonRow(text: String, checked: Boolean, onClick: () -> Unit) {
        // The whole row is the click target.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = AppUtils.getSdpDimension(4)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With onCheckedChange null the checkbox takes no clicks of its own and only shows the
            // checked value.
            Checkbox(checked, onCheckedChange = null, colors = CheckboxDefaults.colors(checkedColor = colorResource(2131100246)))
            AppTexts.BodyText(text)
        }
    }

    @Composable
    @Suppress("UNCHECKED_CAST")
    private fun LanguageHeader() {
        // For type 2, second must be a LanguageViewModel or this cast fails.
        val selectionViewModel = second as LanguageViewModel
        Row(
            Modifier.fillMaxWidth(1.0f).background(colorResource(2131100523))
                .padding(horizontal = AppUtils.getSdpDimension(4), vertical = AppUtils.getSdpDimension(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight 1f, the left group takes all width not used by the Done icon.
            // SpaceBetween then pins Done to the end.
            Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                // Clicking the icon calls the callback stored in third.
                DrawIcon(2131231044, Modifier.padding(start = AppUtils.getSdpDimension(8)).size(AppUtils.getSdpDimension(18))
                    .clickable { (third as () -> Unit)() })
                IndexComposables.HorizontalSpacer(5)
                AppTexts.BodyText(stringResource(2131886265), Modifier.weight(1f), 22, colorRes = 2131099694)
            }
            Icon(
                Icons.Filled.Check,
                contentDescription = "Done",
                tint = colorResource(2131100523),
                modifier = Modifier.clip(RoundedCornerShape(60)).background(colorResource(2131100246))
                    .clickable {
                        // The selection is saved before first runs, so the save has been made by
                        // the time the next step starts.
                        selectionViewModel.saveSelected()
                        (first as () -> Unit)()
                    }
                    .padding(horizontal = AppUtils.getSdpDimension(14), vertical = AppUtils.getSdpDimension(4)),
            )
        }
    }
}
