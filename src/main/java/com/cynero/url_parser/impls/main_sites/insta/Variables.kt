package com.cynero.url_parser.impls.main_sites.insta

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Variables of the Instagram media query.
 */
@Serializable
@Keep
data class Variables(
    val shortcode: String
)
