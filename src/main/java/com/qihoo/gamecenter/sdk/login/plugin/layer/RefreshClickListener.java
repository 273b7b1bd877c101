package com.qihoo.gamecenter.sdk.login.plugin.layer;

import android.view.View;

// The error panel's refresh link.
final class RefreshClickListener
  implements View.OnClickListener
{
  final WebViewLayer layer;

  RefreshClickListener(WebViewLayer layer)
  {
    this.layer = layer;
  }

  @Override
  public final void onClick(View view)
  {
    // Hidden before the retry; a new failure shows it again through PageStateClient.
    this.layer.errorLayout.setVisibility(View.GONE);
    // Shown at once instead of waiting for onPageStarted.
    this.layer.progressView.show();
    // Markup loads leave currentUrl null; then the page itself is reloaded.
    if (this.layer.currentUrl != null)
      this.layer.webView.loadUrl(this.layer.currentUrl);
    else
      this.layer.webView.reload();
  }
}
