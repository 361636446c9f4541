/*
 * Serializable request model with access key, source, URL and device details; property names,
 * including capitalized ones, are the serialized field names.
 */
package com.cynero.network.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LatestDownApiRequestModel(
    val AccessKey: String,
    val SourceID: Int,
    val Url: String,
    val VersionNo: String,
    val DeviceName: String,
    val AndroidSDK: String,
    val userKey: String
)
