package app.media

import android.util.Log
import app.urlparser.CalraNiaApiImpl
import deviceapi.GetInDeviceApi
import v4.SiteSupportPolicy

class UrlSupportChecker(val supportRegistry: GetInDeviceApi) : SiteSupportPolicy {

    companion object {
        /**
         * True unless the url contains one of these static asset extensions.
         */
        @JvmStatic
        fun isPageUrl(url: String): Boolean {
            return !Vb.r_2.d0(url, ".png", false) && !Vb.r_2.d0(url, ".gif", false) &&
                    !Vb.r_2.d0(url, ".css", false) && !Vb.r_2.d0(url, ".ico", false)
        }
    }


    /**
     * A site counts as supported only when the parser configs return at least one scrapper;
     * supportRegistry must be a CalraNiaApiImpl.
     */
    override fun isSupportedUrl(url: String): Boolean {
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
