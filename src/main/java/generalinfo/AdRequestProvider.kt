package generalinfo

import android.util.Log
import app.network.ApiTarget
import app.network.metaContent
import app.network5.ApiHitterCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Facebook share-link resolver (not an ad class): reads the share page under ApiTarget.Facebook
 * and takes the video id and the user's name from its Open Graph address
 * (".../<userName>/videos/<videoId>/"). Throws when the page can't be read.
 */
class AdRequestProvider {
    suspend fun getGeneralInfo(url: String): GeneralInfo {
        val page = withContext(Dispatchers.IO) {
            // Only the part after "facebook.com" is appended to the Facebook base, so a subdomain
            // such as "m." is dropped.
            ApiHitterCall(ApiTarget.Facebook + url.substringAfter("facebook.com"), emptyMap(), this@AdRequestProvider).call()
        }
        // Falls back to the link itself when the page has no og:url.
        val address = page.metaContent("og:url") ?: url
        val userVideo = USER_VIDEO.find(address)
        // Without the user/videos form, the id is the first run of 11 or more digits and the name
        // stays empty. Either may end up "".
        return GeneralInfo(
            videoId = userVideo?.groupValues?.get(2) ?: Regex("\\d{11,}").find(address)?.value ?: "",
            userName = userVideo?.groupValues?.get(1) ?: "",
        )
    }

    fun log(message: String) {
        Log.d("ApiHitterCall", message)
    }
}

/**
 * What a Facebook share link points at.
 */
data class GeneralInfo(val videoId: String, val userName: String)

private val USER_VIDEO = Regex("facebook\\.com/([^/?]+)/videos/(\\d+)")
