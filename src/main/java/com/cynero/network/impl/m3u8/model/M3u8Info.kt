/*
 * Groups a list of M3u8Stream entries into one result object.
 */
package com.cynero.network.impl.m3u8.model

import androidx.annotation.Keep

@Keep
data class M3u8Info(
    val streams: List<M3u8Stream>
)
