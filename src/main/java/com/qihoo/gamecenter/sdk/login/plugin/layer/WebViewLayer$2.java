package com.qihoo.gamecenter.sdk.login.plugin.layer;

import android.view.View;

// Long clicks on the page are consumed, so no text selection or context menu opens.
final class WebViewLayer$2
  implements View.OnLongClickListener
{
  final WebViewLayer layer;

  WebViewLayer$2(WebViewLayer layer)
  {
    this.layer = layer;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    return true;
  }
}
