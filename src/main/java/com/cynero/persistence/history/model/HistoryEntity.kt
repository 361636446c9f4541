/*
 * Holds one stored history record with its page URL, title, domain and numeric id.
 */
package com.cynero.persistence.history.model

import androidx.annotation.Keep

@Keep
internal data class HistoryEntity(
    val url: String,
    val title: String,
    val domain: String,
    val id: Long
)
