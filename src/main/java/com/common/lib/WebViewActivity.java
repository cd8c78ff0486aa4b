/*
 * Activity that shows a single URL in a WebView, with JavaScript enabled, and closes on any
 * registered click. It fills in the BaseActivity hooks for layout, view lookup, listeners, intent
 * extras and logic. Builder is the way in: it writes the "url" extra that getExtraParams reads
 * back.
 */
package com.common.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.lib.fswbmsdk.BaseActivity;

/**
 * Shows one web page (terms, privacy, web pay, dialog links) with a close control.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private String url;

    @Override
    protected void loadViewLayout() {
        setContentView("activity_webview");
    }

    @Override
    protected void findViewById() {
        // Views are looked up by resource name, not by R id.
        webView = findViewById("webview");
    }

    @Override
    protected void setListener() {
        findViewById("tv_close").setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        // Null when the activity was started without the extra, for example directly rather than
        // through Builder.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void processLogic() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here finishes the activity. tv_close is the only view registered.
        finish();
    }

    public static class Builder {
        private Context context;
        private String url;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * A context must be set before calling build; a null context fails at startActivity.
         */
        public void build() {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as the application.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
