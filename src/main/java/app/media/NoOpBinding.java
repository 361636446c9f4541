/*
 * Implements WebViewScripts with an empty body and adds no members of its own.
 */
package app.media;

import app.contracts.WebViewScripts;

public final class NoOpBinding implements WebViewScripts {
}
