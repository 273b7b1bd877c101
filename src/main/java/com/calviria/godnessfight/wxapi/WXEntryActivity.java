/*
 * Handles WeChat callbacks entirely through the inherited Umeng share callback activity.
 */
package com.calviria.godnessfight.wxapi;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
