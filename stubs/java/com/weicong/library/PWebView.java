// Stand-in for PWebView (com.weicong.library), which no registry serves.
package com.weicong.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A WebView with a browser bar (back, forward, reload) below it.
 */
public class PWebView extends LinearLayout {

    private final WebView webView;
    private final LinearLayout controller;

    public PWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        controller = new LinearLayout(context);
        controller.addView(button("←", v -> goBack()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        controller.addView(button("→", v -> webView.goForward()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        controller.addView(button("↻", v -> webView.reload()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Button button(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void hideBrowserController() {
        controller.setVisibility(View.GONE);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
