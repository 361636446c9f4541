/*
 * Holds one premium list row: an Int icon, a title and a description.
 */
package com.downloader.videos.ninja.activities.premium

import androidx.annotation.Keep

@Keep
data class PremiumList(
    val icon:Int,
    val title:String,
    val description:String
)
