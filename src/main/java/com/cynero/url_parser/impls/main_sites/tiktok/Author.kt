/*
 * A TikTok video's author. The JSON key unique_id maps to uniqueId, and the other keys match their
 * property names.
 */
package com.cynero.url_parser.impls.main_sites.tiktok

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Author(
    val avatar: String? = null,
    val id: String? = null,
    val nickname: String? = null,
    @SerialName("unique_id")
    val uniqueId: String? = null
)
