/*
 * Immutable tab state: id, url, title, host and isSelected, false by default.
 */
package com.cynero.domain.models

import androidx.annotation.Keep

@Keep
data class TabUiModel(
  val id: Long,
  val url: String,
  val title: String,
  val host: String,
  val isSelected: Boolean = false,
)
