package polling

import paging.PageScrolling
import paging.PageState

/**
 * Moves [strategy] on to the page after its current one.
 */
suspend inline fun runPolling(strategy: PageState) {
    // This always moves by exactly one page from the current page.
    PageScrolling.scrollToPage(strategy, strategy.currentPage() + 1)
}
