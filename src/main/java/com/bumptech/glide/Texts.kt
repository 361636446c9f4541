package com.bumptech.glide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** [d_2.k] as the sheets call it by name. */
@Composable
fun k(text: String, modifier: Modifier = Modifier, style: TextStyle? = null, colorRes: Int = 2131099693) =
    d_2.k(text, modifier, colorRes = colorRes, style = style)
