// A small stand-in for the AgentWeb library (com.just.agentweb), written for this app.
package com.just.agentweb;

/**
 * With a WebViewClient set, links open inside the WebView.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
