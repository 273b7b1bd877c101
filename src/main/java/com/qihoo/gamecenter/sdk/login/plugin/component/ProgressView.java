/*
 * Vertical, centred layout with a spinner above a white tip line. Its visibility is its only
 * state, so show, hide, cancel and isActive all set or read setVisibility.
 */
package com.qihoo.gamecenter.sdk.login.plugin.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading overlay: a spinner with a tip line under it, centred.
 */
public final class ProgressView extends LinearLayout
{
  private TextView tips;

  public ProgressView(Context context)
  {
    super(context);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    addView(new ProgressBar(context));
    // The tip stays empty until setViewTips is called; its white text can only be read on a dark
    // backdrop.
    this.tips = new TextView(context);
    this.tips.setTextColor(Color.WHITE);
    this.tips.setGravity(Gravity.CENTER);
    addView(this.tips);
  }

  public final void setViewTips(String text)
  {
    this.tips.setText(text);
  }

  public final void show()
  {
    setVisibility(View.VISIBLE);
  }

  public final void hide()
  {
    // GONE rather than INVISIBLE, so the hidden overlay takes no layout space; isActive then reads
    // false.
    setVisibility(View.GONE);
  }

  public final boolean isActive()
  {
    return getVisibility() == View.VISIBLE;
  }

  // The user gave up waiting: the overlay goes away.
  public final void cancel()
  {
    hide();
  }
}
