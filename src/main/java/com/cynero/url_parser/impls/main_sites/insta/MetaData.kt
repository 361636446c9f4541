/*
 * Details of an Instagram post as the data service reports them; every field is optional and
 * defaults to null.
 */
package com.cynero.url_parser.impls.main_sites.insta

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MetaData(
    val title: String? = null,
    val source: String? = null,
    val shortcode: String? = null,
    val commentCount: Int? = null,
    val likeCount: Int? = null,
    val takenAt: Long? = null,
    val comments: List<Comment>? = null
)
