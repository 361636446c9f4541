/*
 * Fetches a video for a found API link: a hit is published and clears the processor's pending API
 * URL, while a miss keeps the URL as pending and reports VideoNotFound.
 */
package webview.media

import app.actions.WebViewAction

import android.util.Log

class ApiLinkHistoryUpdater(
    private val processor: WebViewProcessor, 
    private val url: String?
) {
    suspend fun update() {
        Log.d("WebViewEventProcessorImpl", "doUpdateHistory Api Link Found $url")
        
        // A null url is fetched as an empty string.
        val model = processor.videoSource.fetchVideo(url ?: "")
        
        Log.d("WebViewEventProcessorImpl", "doUpdateHistory Api Link Found Video(qualities=${model?.qualities?.size})=$model")
        
        if (model != null) {
            processor.pendingApiUrl = null
            processor.videoSource.publishVideo(null, model)
        } else {
            processor.pendingApiUrl = url
            processor.actionListener?.onWebViewAction(WebViewAction.VideoNotFound)
        }
    }
}
