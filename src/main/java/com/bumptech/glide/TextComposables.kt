package com.bumptech.glide

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import app.ui2.AppUtils

/** The app's text with an alignment (sizes in sdp, the colour a resource id). */
object TextComposables {
    /**
     * A null textAlign passes through, so Text falls back to its own default alignment.
     */
    @Composable
    fun AppText(text: String, modifier: Modifier = Modifier, fontSize: Int = 14, colorRes: Int = 2131099693, textAlign: TextAlign? = null) {
        Text(text, modifier, color = colorResource(colorRes), fontSize = AppUtils.getSdpTextUnit(fontSize), textAlign = textAlign)
    }
}
