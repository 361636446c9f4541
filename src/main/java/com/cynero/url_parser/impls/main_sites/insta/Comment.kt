/*
 * One comment on an Instagram post: its text and the commenter's username.
 */
package com.cynero.url_parser.impls.main_sites.insta

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Comment(
    val text: String? = null,
    val username: String? = null
)
