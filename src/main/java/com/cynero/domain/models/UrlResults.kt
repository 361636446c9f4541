package com.cynero.domain.models

import androidx.annotation.Keep
import results.UrlResult

/**
 * Serves only as a namespace holding the UrlResult subclasses below.
 */
class UrlResults {

  @Keep data class ApiLinkFound(val link: String) : UrlResult()

  @Keep
  data class VideoLinkFound(val link: String, val needsFurtherProcess: Boolean) : UrlResult()
}
