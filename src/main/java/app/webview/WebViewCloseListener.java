/*
 * Click handler that finishes the WebViewActivity it was given, closing that screen.
 */
package app.webview;

import android.view.View;

import com.lorlarix.uigtcandnew.Common.WebView.WebViewActivity;

public class WebViewCloseListener implements View.OnClickListener {
  public final WebViewActivity activity;

  public WebViewCloseListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
