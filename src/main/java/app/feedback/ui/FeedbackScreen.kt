package app.feedback.ui

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.download.ui.FeedbackScreenLambda
import org.koin.androidx.compose.koinViewModel

/**
 * The feedback destination: the reasons and the text (FeedbackScreenLambda type 1) over the Submit button
 * (ScreenLambda mode 0), which mails the feedback and then goes back.
 */
@Composable
fun FeedbackScreen(navigateBack: () -> Unit, viewModel: FeedbackViewModel = koinViewModel()) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Nothing in the code hides the button, so it stays shown.
    val showButton = remember { mutableStateOf(true) }
    // Keyed on the State holder, not its value, so the lambda survives new states and reads the
    // current one when drawn.
    val content = remember(viewModel, state, navigateBack) { FeedbackScreenLambda(navigateBack, viewModel, state) }
    val submit = remember(viewModel, context, navigateBack) { ScreenLambda(state, viewModel, context, navigateBack, showButton) }
    Scaffold(
        containerColor = colorResource(2131100523),
        bottomBar = { submit(currentComposer, 0) },
    ) { padding -> content(padding, currentComposer, 0) }
}
