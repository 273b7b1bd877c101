/*
 * Shows a full-screen web page under a title bar for a routed intent. run stores the activity and
 * intent, applies the orientation extra and installs WebViewControl. The control's onCreateControl
 * then builds the views and loads either HTML markup or a URL from the intent extras. A progress
 * overlay and a hidden error panel share one frame with the web view, and PageStateClient and
 * RefreshClickListener get the layer itself so they can reach these views and fields. The back
 * button, and the back key once web history runs out, report a null result to the host and finish
 * the activity.
 */
package com.qihoo.gamecenter.sdk.login.plugin.layer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.PluginActivity;
import com.qihoo.gamecenter.sdk.common.PluginHost;
import com.qihoo.gamecenter.sdk.common.PluginRouter;
import com.qihoo.gamecenter.sdk.common.web.view.WebViewEx;
import com.qihoo.gamecenter.sdk.login.plugin.ActivityControl;
import com.qihoo.gamecenter.sdk.login.plugin.Strings;
import com.qihoo.gamecenter.sdk.login.plugin.component.ProgressView;
import com.qihoo.gamecenter.sdk.login.plugin.style.UiStyle;
import com.qihoo.gamecenter.sdk.login.plugin.util.IntentUtil;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginLog;
import com.qihoo.gamecenter.sdk.login.plugin.util.ScreenUtil;
import com.qihoo.gamecenter.sdk.login.plugin.util.TextSizes;

@SuppressLint({ "NewApi" })
public final class WebViewLayer implements PluginRouter.RouteHandler
{
  ProgressView progressView;
  Activity activity;
  TextView refreshButton;
  UiStyle style;
  LinearLayout rootLayout;
  WebViewEx webView;
  LinearLayout errorLayout;
  TextView titleView;
  private String extraValue;
  Intent intent;
  // Set only on the URL path in onCreateControl, so it stays null when the page was loaded as
  // markup.
  String currentUrl = null;

  // Finishes the activity with a null result, the same steps the back button and back key take
  // inline.
  static void finishWithNoResult(WebViewLayer layer)
  {
    ((PluginActivity)layer.activity).execCallback(null);
    layer.activity.finish();
  }

  @Override
  public final void run(PluginHost host, Intent intent)
  {
    this.activity = ((Activity)host);
    this.intent = intent;
    this.extraValue = IntentUtil.getExtraValue(this.intent);
    this.style = UiStyle.getInstance(this.activity);
    // Requires the intent to carry extras, since getExtras() is used directly. A missing
    // orientation flag defaults to true.
    ScreenUtil.applyOrientation(this.intent.getExtras().getBoolean("screen_orientation", true), this.activity);
    // A failure to install the control is only logged, and run still returns normally.
    try
    {
      ((PluginActivity)this.activity).setActivityControl(new WebViewControl(host));
    }
    catch (Exception exception) {
      PluginLog.error("WebViewLayer", "set control in run error!", exception);
    }
  }

  private final class WebViewControl extends ActivityControl
  {
    public WebViewControl(PluginHost host)
    {
      super(host);
    }

    @Override
    public final void onCreateControl(Bundle savedInstanceState)
    {
      super.onCreateControl(savedInstanceState);
      Activity hostActivity = WebViewLayer.this.activity;
      WebViewLayer layer = WebViewLayer.this;
      layer.rootLayout = new LinearLayout(hostActivity);
      // The title bar stacks above the content frame.
      layer.rootLayout.setOrientation(LinearLayout.VERTICAL);
      RelativeLayout titleBar = new RelativeLayout(hostActivity);
      UiStyle.setBackground(titleBar, -1073741772);
      // The title bar spans the full width at a fixed 39dp height, and the content frame takes
      // whatever height remains below it.
      layer.rootLayout.addView(titleBar, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(hostActivity, 39.0F));
      int padding = ScreenUtil.dipToPx(hostActivity, 4.0F);
      int leftMargin = ScreenUtil.dipToPx(hostActivity, 12.0F);
      // The back button is 34dp square and vertically centred.
      RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ScreenUtil.dipToPx(hostActivity, 34.0F), ScreenUtil.dipToPx(hostActivity, 34.0F));
      backParams.leftMargin = leftMargin;
      backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      ImageView backButton = new ImageView(hostActivity);
      backButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View v)
        {
          ((PluginActivity)WebViewLayer.this.activity).execCallback(null);
          WebViewLayer.this.activity.finish();
        }
      });
      UiStyle.setImageStates(backButton, 1073741877, 1073741878, 0);
      backButton.setPadding(padding, padding, padding, padding);
      titleBar.addView(backButton, backParams);
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The title stays centred whatever the back button's width.
      titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      layer.titleView = new TextView(hostActivity);
      layer.titleView.setTextColor(Color.rgb(102, 102, 102));
      layer.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSizes.titleSize);
      titleBar.addView(layer.titleView, titleParams);
      FrameLayout contentFrame = new FrameLayout(WebViewLayer.this.activity);
      WebViewLayer.this.webView = new WebViewEx(WebViewLayer.this.activity);
      WebViewLayer.this.webView.getSettings().setPluginsEnabled(false);
      WebViewLayer.this.webView.getSettings().setDefaultTextEncodingName("utf-8");
      WebViewLayer.this.webView.setVerticalScrollBarEnabled(false);
      // removeJavascriptInterface exists only from API 11, so older devices skip the call.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        WebViewLayer.this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
      }
      WebViewLayer.this.webView.setOnLongClickListener(new LongClickConsumer(WebViewLayer.this));

      FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // The web view is added first, so the error panel and progress view added later draw above
      // it in the frame.
      contentFrame.addView(WebViewLayer.this.webView, webViewParams);

      FrameLayout.LayoutParams errorParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      WebViewLayer.this.errorLayout=new LinearLayout(hostActivity);
      WebViewLayer.this.errorLayout.setLayoutParams(errorParams);
      WebViewLayer.this.errorLayout.setOrientation(LinearLayout.VERTICAL);
      // The message and refresh link sit in the middle of the panel.
      WebViewLayer.this.errorLayout.setGravity(Gravity.CENTER);
      WebViewLayer.this.errorLayout.setBackgroundColor(Color.parseColor("#e0e0e0"));
      TextView messageView=new TextView(hostActivity);
      messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      messageView.setTextColor(Color.BLACK);
      messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSizes.messageSize);
      messageView.setText("网络异常，等会儿再试吧");
      WebViewLayer.this.errorLayout.addView(messageView);

      WebViewLayer.this.refreshButton = new TextView(hostActivity);
      LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) ;
      refreshParams.topMargin = ScreenUtil.dipToPx(hostActivity, 10.0F);

      WebViewLayer.this.refreshButton.setLayoutParams(refreshParams);

      WebViewLayer.this.refreshButton.setTextColor(Color.BLACK);
      WebViewLayer.this.refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSizes.linkSize);
      WebViewLayer.this.refreshButton.setText(Html.fromHtml("<u>点击此处刷新</u>"));
      WebViewLayer.this.refreshButton.setOnClickListener(new RefreshClickListener(WebViewLayer.this));
      WebViewLayer.this.errorLayout.addView(WebViewLayer.this.refreshButton);
      // The error panel starts hidden and takes no space.
      WebViewLayer.this.errorLayout.setVisibility(View.GONE);
      contentFrame.addView(WebViewLayer.this.errorLayout);
      // Zero height with weight 1 makes the content frame fill all the vertical space left under
      // the title bar.
      LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
      contentParams.weight = 1.0F;
      WebViewLayer.this.rootLayout.addView(contentFrame, contentParams);
      // This client is created after the error panel and progress view fields are assigned, so
      // those fields are already set for whatever the client does.
      WebViewLayer.this.webView.setWebViewClient(new PageStateClient(WebViewLayer.this));
      WebViewLayer.this.progressView = new ProgressView(WebViewLayer.this.activity);
      WebViewLayer.this.progressView.setBackgroundColor(Color.argb(80, 40, 40, 40));
      WebViewLayer.this.progressView.setViewTips(Strings.get(Strings.StringKey.loading_tip));
      // The progress view is shown before any load begins and is added last, so it covers the
      // whole frame until something hides it.
      WebViewLayer.this.progressView.show();
      contentFrame.addView(WebViewLayer.this.progressView);
      WebViewLayer.this.activity.setContentView(WebViewLayer.this.rootLayout);
      WebViewLayer self = WebViewLayer.this;
      String title = self.intent.getStringExtra("WEBVIEW_LAYER_EXTRA_TITLE");
      String url = self.intent.getStringExtra("WEBVIEW_LAYER_EXTRA_URL");
      // This defaults to true, so unless the extra is false, the URL extra is treated as page
      // markup rather than an address.
      boolean loadAsData = self.intent.getBooleanExtra("WEBVIEW_LAYER_EXTRA_LOAD_URLDATA", true);
      self.titleView.setText(title);
      if (loadAsData) {
        // Here the URL extra is passed as the HTML content itself, and currentUrl is left null.
        self.webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        return;
      }
      // Only a real address is recorded in currentUrl before loading.
      self.currentUrl = url;
      self.webView.loadUrl(url);
    }

    @Override
    public final void onDestroyControl()
    {
      super.onDestroyControl();
      // The null check covers a destroy that arrives before the web view was built.
      if (WebViewLayer.this.webView != null) {
        if (WebViewLayer.this.rootLayout != null) {
          WebViewLayer.this.rootLayout.removeView(WebViewLayer.this.webView);
        }
        WebViewLayer.this.webView.removeAllViews();
        // After destroy the web view must not be used again, so this runs last in teardown.
        WebViewLayer.this.webView.destroy();
      }
    }

    @Override
    public final void onBackPressedControl()
    {
      // The back key first steps back through web history. Only when there is no earlier page does
      // it report a null result and finish.
      if ((WebViewLayer.this.webView != null) && (WebViewLayer.this.webView.canGoBack())) {
        WebViewLayer.this.webView.goBack();
        return;
      }
      ((PluginActivity)WebViewLayer.this.activity).execCallback(null);
      WebViewLayer.this.activity.finish();
    }
  }
}
