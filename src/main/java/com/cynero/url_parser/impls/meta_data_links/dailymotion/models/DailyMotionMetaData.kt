package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dailymotion player metadata of one video; qualities.auto holds the HLS master playlist.
 */
@Serializable
@Keep
data class DailyMotionMetaData(
    val id: String? = null,
    val title: String? = null,
    val duration: Int? = null,
    val qualities: Qualities? = null,
    val thumbnails: Thumbnails? = null,
    @SerialName("first_frames")
    val firstFrames: FirstFrames? = null,
    val owner: Owner? = null,
    @SerialName("player_owner")
    val playerOwner: PlayerOwner? = null,
    val advertising: Advertising? = null,
    val reporting: Reporting? = null,
    val sharing: List<Sharing>? = null,
    val subtitles: Subtitles? = null,
    val info: Info? = null,
    val consent: Consent? = null
)
