/*
 * Renders one pager page chosen by its index. Page 0 builds the list from the content and
 * placeholder factories, with callbacks for scrolling and for the expanded flag. Page 1 shows
 * placeholder content whose callback wraps onPageClick, and page 2 shows the folders screen with
 * errorContent as its back handler. The callbacks are remembered, so recompositions reuse the same
 * instances until their key changes.
 */
package app.mainscreen

import V.c0_2
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.callbacks.SwitchedFunction1
import folders.FoldersScreen
import app.navigation.NavigationCallbacks
import pages.ListFactory
import placeholder.PlaceholderContent

class PagerContent(
    private val content: ContentFactory,
    private val placeholder: ContentProvider,
    private val pagerState: c0_2,
    private val expanded: MutableState<Boolean>,
    private val onPageClick: (Any?) -> Unit,
    private val errorContent: NavigationCallbacks,
) {
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int,
    ) {
        // The when has no else, so any page outside 0 to 2 renders nothing.
        when (page) {
            0 -> {
                // Reading expanded during composition makes this page recompose when the flag
                // changes.
                val onScrolledToTop: Boolean = expanded.value
                // Keyed on pagerState, so a new callback is built only when a different pager
                // state is passed in.
                val onScroll = remember(pagerState) { SwitchedFunction1(10, pagerState) }
                // A WebViewFactory of kind 0 writes each Boolean it receives into expanded.
                val onExpandedChange = remember(expanded) { WebViewFactory(expanded, 0) }
                ListFactory.Content(content, placeholder, onScroll, onScrolledToTop, onExpandedChange, null, null)
            }
            1 -> PlaceholderContent(remember(onPageClick) { Callback0(0, onPageClick) }, null)
            2 ->
                FoldersScreen(
                    null,
                    onBackClick = errorContent,
                )
        }
    }
}
