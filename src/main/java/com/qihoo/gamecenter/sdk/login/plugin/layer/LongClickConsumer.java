package com.qihoo.gamecenter.sdk.login.plugin.layer;

import android.view.View;

// Long clicks on the page are consumed, so no text selection or context menu opens.
final class LongClickConsumer
  implements View.OnLongClickListener
{
  final WebViewLayer layer;

  LongClickConsumer(WebViewLayer layer)
  {
    this.layer = layer;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    // Returning true stops the event; false would let the WebView act on it.
    return true;
  }
}
