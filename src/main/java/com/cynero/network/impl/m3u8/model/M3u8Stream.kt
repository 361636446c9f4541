/*
 * Describes one stream by URL; bandwidth, frame rate, resolution and codecs remain mutable after
 * construction.
 */
package com.cynero.network.impl.m3u8.model

import androidx.annotation.Keep

@Keep
data class M3u8Stream(
    val url: String,
    var bandWidth: Long? = null,
    var frameRate: Float? = null,
    var resolution: String? = null,
    var codecs: String? = null,
    val totalSize: Long? = null
)
