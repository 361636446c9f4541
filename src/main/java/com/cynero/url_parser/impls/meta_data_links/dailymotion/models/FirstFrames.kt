/*
 * Holds eight nullable strings under the JSON keys "60" through "1080", each bound through
 * @SerialName to a backticked numeric property name.
 */
package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class FirstFrames(
    @SerialName("1080")
    val `1080`: String?,
    @SerialName("120")
    val `120`: String?,
    @SerialName("180")
    val `180`: String?,
    @SerialName("240")
    val `240`: String?,
    @SerialName("360")
    val `360`: String?,
    @SerialName("480")
    val `480`: String?,
    @SerialName("60")
    val `60`: String?,
    @SerialName("720")
    val `720`: String?
)
