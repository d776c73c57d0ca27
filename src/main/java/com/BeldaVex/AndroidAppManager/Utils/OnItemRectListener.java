package com.BeldaVex.AndroidAppManager.Utils;

import android.graphics.Rect;

public abstract interface OnItemRectListener
{
  /**
   * Single callback that is handed a rectangle.
   */
  public abstract void onRectChanged(Rect rect);
}
