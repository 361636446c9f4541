package search

/** A search engine the URL bar can send text to: the query, URL-encoded, goes after [searchUrl]. */
enum class SearchEngine(val searchUrl: String) {
    /**
     * SearchEngines matches entry names against the stored setting, so renaming an entry loses
     * that choice.
     */
    Google("https://www.google.com/search?q="),
    Bing("https://www.bing.com/search?q="),
    DuckDuckGo("https://duckduckgo.com/?q="),
    Yahoo("https://search.yahoo.com/search?p="),
}
