/*
 * Immutable record of a url with its title, domain and Long id.
 */
package com.cynero.domain.models

import androidx.annotation.Keep

@Keep
data class HistoryModel(val url: String, val title: String, val domain: String, val id: Long)
