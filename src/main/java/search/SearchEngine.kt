package search

/** A search engine the URL bar can send text to: the query, URL-encoded, goes after [searchUrl]. */
enum class SearchEngine(val searchUrl: String) {
    Google("https://www.google.com/search?q="),
}
