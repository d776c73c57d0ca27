/*
 * Layout params that StaggeredGridView gives each item; obtainView stamps position and viewType on
 * them for the RecycleBin.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.view.ViewGroup;

/**
 * Layout params of a StaggeredGridView child. The grid sets position and viewType; span, the
 * number of columns the item covers, is 1 unless the item's view asks for more.
 */
public class GridLayoutParams extends ViewGroup.LayoutParams
{
  public int span = 1;
  int position;
  int viewType;

  public GridLayoutParams(int width, int height)
  {
    super(width, height);
  }

  public GridLayoutParams(ViewGroup.LayoutParams source)
  {
    // Copies only width and height, so span stays 1.
    super(source);
  }
}
