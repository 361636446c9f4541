/*
 * Commercial flags of a TikTok video, read from snake_case JSON keys through SerialName; an absent
 * key leaves its field null.
 */
package com.cynero.url_parser.impls.main_sites.tiktok

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CommerceInfo(
    @SerialName("adv_promotable")
    val advPromotable: Boolean? = null,
    @SerialName("auction_ad_invited")
    val auctionAdInvited: Boolean? = null,
    @SerialName("branded_content_type")
    val brandedContentType: Int? = null,
    @SerialName("with_comment_filter_words")
    val withCommentFilterWords: Boolean? = null
)
