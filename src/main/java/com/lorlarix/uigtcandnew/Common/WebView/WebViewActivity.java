/*
 * Shows a web page in a WebView, taking the address and the header title from the "url" and
 * "title" intent extras. PageLoadClient keeps link navigation inside the view. It switches the
 * ProgressActivity between its loading state and the page. The back row is wired to
 * WebViewCloseListener.
 */
package com.lorlarix.uigtcandnew.Common.WebView;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.BaseActivity;
import app.webview.WebViewCloseListener;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

public class WebViewActivity extends BaseActivity {
    public ProgressActivity progress;
    public LinearLayout backLayout;
    /**
     * Both default to empty and stay empty when the matching extra is missing.
     */
    public String url = "", title = "";
    public WebView webView;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        // Shows the empty default title until the extras are read. The second setText below shows
        // the real title.
        titleView.setText(title);
        backLayout = findViewById(R.id.linearLayoutBack);
        progress = findViewById(R.id.progressActivity);
        webView = findViewById(R.id.webView);
        Bundle bundle=getIntent().getExtras();
        url = "";
        if(bundle!=null){
            if(bundle.containsKey("url")){
                url=bundle.getString("url");
            }
            if(bundle.containsKey("title")){
                title=bundle.getString("title");
            }
        }
        titleView.setText(title);
        webView.setWebViewClient(new PageLoadClient());
        webView.setScrollContainer(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Without a url the view stays blank and the loading state is never shown.
        if (!url.equals("")) {
            webView.loadUrl(url);
            progress.showLoading();
        }
        backLayout.setOnClickListener(new WebViewCloseListener(this));
    }

    public class PageLoadClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            progress.showLoading();
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress.showContent();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Also clears the loading state on an error, so the indicator does not stay over a
            // failed page.
            progress.showContent();
        }
    }
}
