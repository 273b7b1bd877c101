package com.qihoo.gamecenter.sdk.login.plugin.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The plugin's look. The int arguments are the SDK's own encoded resource references; they are not
 * decoded here, every one is shown as a placeholder solid colour.
 */
public final class UiStyle
{
  private static final int BACKGROUND_COLOR = Color.rgb(245, 245, 245);
  private static final int NORMAL_COLOR = Color.rgb(200, 200, 200);
  private static final int PRESSED_COLOR = Color.rgb(150, 150, 150);
  private static UiStyle instance;

  public static UiStyle getInstance(Context context)
  {
    if (instance == null)
      instance = new UiStyle();
    return instance;
  }

  public static void setBackground(View view, int background)
  {
    view.setBackgroundColor(BACKGROUND_COLOR);
  }

  // The disabled look is not drawn (the callers pass 0, none).
  public static void setImageStates(ImageView view, int normal, int pressed, int disabled)
  {
    StateListDrawable states = new StateListDrawable();
    states.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(PRESSED_COLOR));
    states.addState(new int[0], new ColorDrawable(NORMAL_COLOR));
    view.setImageDrawable(states);
  }
}
