package com.qihoo.gamecenter.sdk.login.plugin.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The plugin's look. The int arguments are the SDK's own encoded resource references; they are not
 * decoded here, every one is shown as a placeholder solid colour; the back buttons' states also carry
 * the word 返回.
 */
public final class UiStyle
{
  private static final int BACKGROUND_COLOR = Color.rgb(245, 245, 245);
  private static final int NORMAL_COLOR = Color.rgb(200, 200, 200);
  private static final int PRESSED_COLOR = Color.rgb(150, 150, 150);
  private static final String BACK_WORD = "返回";
  private static UiStyle instance;

  public static UiStyle getInstance(Context context)
  {
    // Created on the first call; the context plays no part.
    if (instance == null)
      instance = new UiStyle();
    return instance;
  }

  public static void setBackground(View view, int background)
  {
    // The int argument is ignored; every view gets the same 245,245,245 grey.
    view.setBackgroundColor(BACKGROUND_COLOR);
  }

  // The disabled look is not drawn (the callers pass 0, none). The only callers are back buttons.
  public static void setImageStates(ImageView view, int normal, int pressed, int disabled)
  {
    StateListDrawable states = new StateListDrawable();
    // Pressed must come before the empty state set: StateListDrawable takes the first match, and
    // an empty set matches everything.
    states.addState(new int[] { android.R.attr.state_pressed }, new WordDrawable(PRESSED_COLOR));
    states.addState(new int[0], new WordDrawable(NORMAL_COLOR));
    view.setImageDrawable(states);
  }

  // A placeholder state: the solid colour with the word 返回 centred on it, in black (readable on both greys).
  private static final class WordDrawable extends ColorDrawable
  {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    WordDrawable(int color)
    {
      super(color);
      this.paint.setColor(Color.BLACK);
      this.paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas)
    {
      super.draw(canvas);
      Rect bounds = getBounds();
      // Text is 40% of the shorter side, e.g. a 26 px square gives 10.4 px.
      this.paint.setTextSize(Math.min(bounds.width(), bounds.height()) * 0.4F);
      // Ascent is negative, so this centres the glyphs vertically; e.g. ascent -8, descent 2 moves
      // the baseline down 3.
      canvas.drawText(BACK_WORD, bounds.exactCenterX(), bounds.exactCenterY() - (this.paint.ascent() + this.paint.descent()) / 2, this.paint);
    }
  }
}
