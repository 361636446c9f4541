package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.ui2.AppUtils

/** [value] sdp as Dp. */
@Composable
fun scaledDp(value: Int): Dp = AppUtils.getSdpDimension(value)
