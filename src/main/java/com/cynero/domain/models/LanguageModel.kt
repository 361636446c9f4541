/*
 * Pairs two display names and a language_key with an optional Int icon.
 */
package com.cynero.domain.models

import androidx.annotation.Keep

@Keep
data class LanguageModel(
    val name: String,
    val subName: String,
    val language_key: String,
    val icon: Int? = null
)
