/*
 * The receiver that CustomWebViewClient drives: init runs once when the client is constructed,
 * handleUrl runs for each app link, and onFinish runs after every page load.
 */
package app.widget.hybrid

/**
 * Receives the app links a web page opens (any scheme but http/https), split by
 * com.app.core.web.client.CustomWebViewClient into host, path and query parameters.
 */
interface HybridCallback {
    fun init() {}

    fun handleUrl(url: String, host: String, path: String, params: Map<String, String>): Unit?

    /** The page finished loading. */
    fun onFinish() {}
}
