package com.cynero.domain.models

import media.MediaType
import androidx.annotation.Keep
import java.util.UUID

/**
 * Every instance built without an id gets a fresh random UUID, so equal data still compares
 * unequal; copy() keeps the existing id.
 */
@Keep
data class VideoModel(
  val title: String,
  val thumbnail: String? = null,
  val duration: String? = null,
  val qualities: List<Quality>?,
  val sourceSite: String,
  val id: String = UUID.randomUUID().toString(),
  val headers:Map<String,String>?,
) {

  // False when there is no quality list; true for an empty list.
  fun isAllVideos() = qualities?.all { it.mediaType == MediaType.Video } ?: false
}
