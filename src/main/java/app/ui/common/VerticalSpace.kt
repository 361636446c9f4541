package app.ui.common

import androidx.compose.runtime.Composable
import app.ui.screens.IndexComposables

/** A vertical gap of [height] sdp ([IndexComposables.Spacer]). */
@Composable
fun VerticalSpace(height: Int = 10) = IndexComposables.Spacer(height)
