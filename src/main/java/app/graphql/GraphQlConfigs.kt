package app.graphql

import cache.ScrapeCache

/**
 * State of the Instagram parser, one for the app (a Koin single).
 */
class GraphQlConfigs {
    /** What earlier Instagram links gave; the Instagram parser's store. */
    val store = ScrapeCache()
}
