package app.navigation

import com.downloader.videos.ninja.navigation.Routes
import androidx.navigation.NavOptionsBuilder
import app.network.ConfigBlock
import app.ui.screens.IndexComposables
import search.SearchEngines
import java.net.URLEncoder

class UrlNavigationHandler(val job: NavActions, val thisx: SearchEngines, val count: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (count) {
            0 -> {
                val targetUrl = p1 as String
                // Look for a social item whose URL is exactly this one
                val matchingItem =
                    IndexComposables.socialItems().firstOrNull { it.url == targetUrl }

                if (matchingItem != null) {
                    // A match navigates through onSearchEngineChange with the item's id and skips
                    // the web view entirely.
                    job.onSearchEngineChange.invoke(matchingItem.id, null)
                } else {
                    // Text that doesn't look like a web address goes through the selected search engine
                    val navController = job.navController
                    val searchUrl = thisx.selected().searchUrl
                    val destination = if (targetUrl.startsWith("http", false) || targetUrl.contains(
                            "www.",
                            false
                        ) || targetUrl.contains(
                            ".com",
                            false
                        ) || targetUrl.contains(".pk", false)
                    ) {
                        targetUrl
                    } else {
                        searchUrl + URLEncoder.encode(targetUrl, "UTF-8")
                    }
                    navController.navigate(Routes.WebViewScreen(destination))

                }
            }

            1 -> {
                // A non-String argument throws ClassCastException here. After the cast, p1 is
                // smart-cast to String.
                p1 as String
                val navController = job.navController
                val searchUrl = thisx.selected().searchUrl
                val destination = if (p1.startsWith("http", false) || p1.contains(
                        "www.",
                        false
                    ) || p1.contains(
                        ".com",
                        false
                    ) || p1.contains(".pk", false)
                ) {
                    p1
                } else {
                    searchUrl + URLEncoder.encode(p1, "UTF-8")
                }
                // Same destination rule as count 0 but with no social-item lookup, and
                // ConfigBlock(24) serves as the NavOptionsBuilder block.
                navController.navigate(Routes.WebViewScreen(destination), ConfigBlock(24) as NavOptionsBuilder.() -> Unit)
            }

            else -> {
                p1 as String
                val navController = job.navController
                val searchUrl = thisx.selected().searchUrl
                val destination = if (p1.startsWith("http", false) || p1.contains(
                        "www.",
                        false
                    ) || p1.contains(
                        ".com",
                        false
                    ) || p1.contains(".pk", false)
                ) {
                    p1
                } else {
                    searchUrl + URLEncoder.encode(p1, "UTF-8")
                }
                // Every count other than 0 and 1 lands here and navigates with ConfigBlock(22)
                // options.
                navController.navigate(Routes.WebViewScreen(destination), ConfigBlock(22) as NavOptionsBuilder.() -> Unit)
            }
        }
    }

}
