/*
 * Decodes the JSON keys Url and avc; absent keys take the defaults.
 */
package com.cynero.url_parser.impls.main_sites.linked_in

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LinkedInModel(
    val Url: String = "",
    val avc: Int = 0
)
