package app.api

import com.cynero.url_parser.models.ValidatorResponse

/**
 * Picks the parser configs that can handle a link; params carries the link under "url".
 */
interface CalraNiaApi {
    /**
     * A plain, non-suspending call that returns the response directly, so the caller picks the
     * thread.
     */
    fun getParserConfigs(params: Map<String, Any>): ValidatorResponse
}
