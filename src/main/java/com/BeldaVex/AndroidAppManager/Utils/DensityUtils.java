package com.BeldaVex.AndroidAppManager.Utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtils
{
  /**
   * The result truncates, so 10 dp at density 1.5 gives 15 px.
   */
  public static int dpToPx(Resources resources, int dp)
  {
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
  }
}
