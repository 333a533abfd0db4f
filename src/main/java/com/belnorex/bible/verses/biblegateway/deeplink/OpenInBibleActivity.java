/*
 * Shows a web page inside the app. onCreate reads the address from the "URL" intent extra, sets up
 * the WebView with JavaScript enabled and its own client, and then loads the address.
 */
package com.belnorex.bible.verses.biblegateway.deeplink;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belnorex.bible.verses.biblegateway.R;

public final class OpenInBibleActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_in_bible);

        String url = getIntent().getStringExtra("URL");

        webView = findViewById(R.id.open_in_bible_webView);
        setupWebView();

        // Without the extra, nothing is loaded and the WebView stays blank.
        if (url != null)
            webView.loadUrl(url);

    }

    public final void setupWebView() {
        WebSettings webViewSetting = webView.getSettings();
        webViewSetting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new OpenInBibleWebViewClient());
    }

    /**
     * Returning the default result keeps link clicks inside this WebView instead of handing them
     * to an external browser.
     */
    public static class OpenInBibleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
