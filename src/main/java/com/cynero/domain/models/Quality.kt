/*
 * Named url with MediaType, nullable size and isSelected, false by default.
 */
package com.cynero.domain.models

import media.MediaType
import androidx.annotation.Keep

@Keep
data class Quality(
  val name: String,
  val url: String,
  val mediaType: MediaType,
  val size: Long? = null,
  val isSelected: Boolean = false,
)
