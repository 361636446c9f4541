/*
 * Holds the ad settings of the Dailymotion player metadata; the snake_case keys map to camelCase
 * fields, and each field, the Ima block included, is null when its key is missing.
 */
package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Advertising(
    @SerialName("ad_error_url")
    val adErrorUrl: String? = null,
    @SerialName("ad_sync_script_url")
    val adSyncScriptUrl: String? = null,
    @SerialName("ad_url")
    val adUrl: String? = null,
    val ima: Ima? = null
)
