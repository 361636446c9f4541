/*
 * Holds one stored tab with its last URL, title, host, creation time and id.
 */
package com.cynero.persistence.tabs.model

import androidx.annotation.Keep

@Keep
internal data class TabEntity(
    val lastUrl: String,
    val title: String,
    val host: String,
    val creationTime: Long,
    val tabId: Long
)
