package com.cynero.domain.models

import androidx.annotation.Keep

/**
 * What a link of a page is: an address the parsers look up, or a video file.
 */
sealed class UrlResults {

  @Keep data class ApiLinkFound(val link: String) : UrlResults()

  @Keep
  data class VideoLinkFound(val link: String, val needsFurtherProcess: Boolean) : UrlResults()
}
