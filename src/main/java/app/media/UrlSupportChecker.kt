/*
 * Decides whether a URL is handled by asking the registry for parser configs and checking for any
 * scrapper entry. isPageUrl is a separate filter that rejects URLs that look like static assets.
 */
package app.media

import android.util.Log
import app.urlparser.CalraNiaApiImpl
import app.api.CalraNiaApi
import usecase.UrlChecker

class UrlSupportChecker(val supportRegistry: CalraNiaApi) : UrlChecker {

    companion object {
        @JvmStatic
        fun isPageUrl(url: String): Boolean {
            return !url.contains(".png", false) && !url.contains(".gif", false) &&
                    !url.contains(".css", false) && !url.contains(".ico", false)
        }
    }


    /**
     * A site counts as supported only when the parser configs return at least one scrapper;
     * supportRegistry must be a CalraNiaApiImpl.
     */
    override fun isSupportedUrl(url: String): Boolean {
        // The url is sent as the only entry, under key "url"; a ClassCastException follows if the
        // registry is another implementation.
        val parserConfigs = (supportRegistry as CalraNiaApiImpl).getParserConfigs(mapOf("url" to url))
        val isThisSiteSupportApi11 = parserConfigs.scrapper.isNotEmpty()
        if (isThisSiteSupportApi11) {
            Log.e("UrlCheckerImpl", "isThisSiteSupportApi(${isThisSiteSupportApi11}):$url")
            return true
        }
        Log.d("UrlCheckerImpl", "isThisSiteSupportApi(${isThisSiteSupportApi11}):$url")
        return false
    }
}
