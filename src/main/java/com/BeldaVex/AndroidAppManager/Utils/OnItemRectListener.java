/*
 * Single-method callback that is handed a Rect through onRectChanged.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.graphics.Rect;

public interface OnItemRectListener
{
  void onRectChanged(Rect rect);
}
