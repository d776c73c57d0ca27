/*
 * Callback receiving a clicked StaggeredGridView item's view, position and id.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.view.View;

public interface OnItemClickListener
{
  void onItemClick(StaggeredGridView parent, View view, int position, long id);
}
