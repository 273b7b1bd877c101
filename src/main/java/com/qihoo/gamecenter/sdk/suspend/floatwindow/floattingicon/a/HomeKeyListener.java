/*
 * Watches the system broadcast that closes system dialogs and calls the listener when the
 * broadcast's reason is the Home key. Call register before callbacks can arrive. The registered
 * flag stops a second register from adding a second receiver. The receiver reads the listener
 * field each time a broadcast arrives, so setListener can be called before or after register.
 * unregister detaches the receiver.
 */
package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class HomeKeyListener
{
  private boolean registered = false;
  private IntentFilter intentFilter;
  private OnHomeKeyListener listener;
  private Context context;
  private HomeKeyReceiver receiver;

  public HomeKeyListener(Context context)
  {
    this.context = context;
  }

  public final void register() {
    // The filter is rebuilt on every call, but it is only used when no receiver is registered yet.
    this.intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    if (!registered) {
      this.receiver = new HomeKeyReceiver();
      this.context.registerReceiver(this.receiver, this.intentFilter);
      registered = true;
    }
  }

  public final void setListener(OnHomeKeyListener listener)
  {
    this.listener = listener;
  }

  /**
   * Does nothing if register was never called, because receiver is still null. If
   * unregisterReceiver throws, the exception is printed and registered stays true.
   */
  public final void unregister() {
    if (this.receiver != null)
      try {
        if (registered) {
          this.context.unregisterReceiver(this.receiver);
        }
        registered = false;
        return;
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  public interface OnHomeKeyListener
  {
    void onHomeKeyPressed();
  }

  final class HomeKeyReceiver extends BroadcastReceiver
  {
    final String homeKeyValue = "homekey";
    final String recentAppsValue = "recentapps";
    final String reasonKey = "reason";

    HomeKeyReceiver()
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
        String reason = intent.getStringExtra("reason");
        // Broadcasts with no reason extra, or that arrive before setListener, are dropped
        // silently.
        if ((reason != null) && (HomeKeyListener.this.listener != null)) {
          if (reason.equals("homekey"))
            HomeKeyListener.this.listener.onHomeKeyPressed();
          else if (reason.equals("recentapps")) {
            // The recent-apps button is recognized but triggers no callback.
          }
        }
      }
    }
  }
}
