/*
 * Fetches a video for the URL and publishes it, or reports VideoNotFound on a null result, leaving
 * the processor's pending API URL untouched.
 */
package webview.media

import app.actions.WebViewAction

class ModelLoadContinuation(
    private val processor: WebViewProcessor, 
    private val url: String
) {
    suspend fun load() {
        val model = processor.videoSource.fetchVideo(url)
        
        if (model != null) {
            processor.videoSource.publishVideo(null, model)
        } else {
            processor.actionListener?.onWebViewAction(WebViewAction.VideoNotFound)
        }
    }
}
