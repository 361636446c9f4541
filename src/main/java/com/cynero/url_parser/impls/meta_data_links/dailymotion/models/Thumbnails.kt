package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Thumbnail URLs per height; every size may be absent.
 */
@Serializable
@Keep
data class Thumbnails(
    @SerialName("1080")
    val `1080`: String? = null,
    @SerialName("120")
    val `120`: String? = null,
    @SerialName("180")
    val `180`: String? = null,
    @SerialName("240")
    val `240`: String? = null,
    @SerialName("360")
    val `360`: String? = null,
    @SerialName("480")
    val `480`: String? = null,
    @SerialName("60")
    val `60`: String? = null,
    @SerialName("720")
    val `720`: String? = null
)
