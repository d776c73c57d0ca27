/*
 * Callback receiving a long-pressed StaggeredGridView item's view, position and id; returns a
 * boolean.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.view.View;

public interface OnItemLongClickListener
{
  boolean onItemLongClick(StaggeredGridView parent, View view, int position, long id);
}
