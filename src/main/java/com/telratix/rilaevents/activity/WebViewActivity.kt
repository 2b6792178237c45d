/*
 * Loads EXTRA_URL into the layout's WebView. The extras decide which of the back, forward and
 * share buttons show. Share sends EXTRA_SHARE_URL, which can differ from the page loaded.
 */
package com.telratix.rilaevents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import com.telratix.rilaevents.R

/**
 * Shows a URL in a web view. Its buttons are back, forward and share; with isOnlyShareButton
 * share alone is shown, and share sends the share URL.
 */
class WebViewActivity : Activity() {
    companion object {
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_IS_SHOW_WEB_VIEW_BUTTONS = "EXTRA_IS_SHOW_WEB_VIEW_BUTTONS"
        const val EXTRA_IS_ONLY_SHARE_BUTTON = "EXTRA_IS_ONLY_SHARE_BUTTON"
        const val EXTRA_SHARE_URL = "EXTRA_SHARE_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        title = intent.getStringExtra(EXTRA_TITLE)
        val webView = requireViewById<WebView>(R.id.web_view)
        // A missing EXTRA_URL makes the non-null assertion throw, so the activity fails to start.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL)!!)

        val isShowButtons = intent.getBooleanExtra(EXTRA_IS_SHOW_WEB_VIEW_BUTTONS, false)
        val isOnlyShareButton = intent.getBooleanExtra(EXTRA_IS_ONLY_SHARE_BUTTON, false)
        // Back and forward show only when buttons are on and share-only is off. For example,
        // show=true and only=false gives all three buttons. only=true gives share alone. Both
        // false hides every button.
        val navigationVisibility = if (isShowButtons && !isOnlyShareButton) View.VISIBLE else View.GONE
        requireViewById<View>(R.id.back_button).visibility = navigationVisibility
        requireViewById<View>(R.id.back_button).setOnClickListener { webView.goBack() }
        requireViewById<View>(R.id.forward_button).visibility = navigationVisibility
        requireViewById<View>(R.id.forward_button).setOnClickListener { webView.goForward() }
        // Share shows if either flag is set.
        requireViewById<View>(R.id.share_button).visibility = if (isShowButtons || isOnlyShareButton) View.VISIBLE else View.GONE
        requireViewById<View>(R.id.share_button).setOnClickListener {
            // Shares EXTRA_SHARE_URL rather than the loaded URL. For example, a document viewer
            // page shares the file's own URL. Without that extra the shared text is null. The null
            // chooser title uses the system default.
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, intent.getStringExtra(EXTRA_SHARE_URL))
            startActivity(Intent.createChooser(share, null))
        }
    }
}
