/*
 * Ties a WebViewLayer's page loads to its overlays. The progress view shows while a page loads and
 * hides when the load finishes, and a load error uncovers the error panel.
 */
package com.qihoo.gamecenter.sdk.login.plugin.layer;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageStateClient
  extends WebViewClient
{
  final WebViewLayer layer;

  PageStateClient(WebViewLayer layer)
  {
    this.layer = layer;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.layer.progressView.show();
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    // Hiding the spinner leaves errorLayout alone, so after an error the panel stays up until the
    // refresh link hides it.
    this.layer.progressView.hide();
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    // The error panel with its refresh link covers the page.
    this.layer.errorLayout.setVisibility(View.VISIBLE);
  }
}
