/*
 * Holds the c2, c3 and c4 strings of comScore reporting; all three keys are required.
 */
package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ComScore(
    val c2: String,
    val c3: String,
    val c4: String
)
