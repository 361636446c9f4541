package spacing

import androidx.compose.runtime.Composable
import app.ui.screens.IndexComposables

/** A vertical gap of [height] sdp. */
@Composable
fun VerticalSpacer(height: Int = 10) = IndexComposables.Spacer(height)
