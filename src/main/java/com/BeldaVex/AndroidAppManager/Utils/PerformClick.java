/*
 * Deferred item click: run clicks the child at position only when data is unchanged, the adapter
 * has items, position is in range and isStillAttached holds, so saveAttachCount must run before
 * posting.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.view.View;
import android.widget.ListAdapter;

class PerformClick
  extends WindowRunnable
  implements Runnable
{
  int position;
  final StaggeredGridView staggeredGridView;
  
  PerformClick(StaggeredGridView view)
  {
    super(view);
    staggeredGridView = view;
  }
  
  public void run()
  {
	  if (!this.staggeredGridView.dataChanged)
	  {
		  ListAdapter adapter = this.staggeredGridView.adapter;
		  if ((adapter != null) && (this.staggeredGridView.itemCount > 0) && (position != -1) && (position < adapter.getCount()) && (isStillAttached()))
		  {
			  // Children are indexed from the first visible position, so position 12 with
			  // firstPosition 10 maps to child 2; a null child means no click.
			  View child = this.staggeredGridView.getChildAt(position - this.staggeredGridView.firstPosition);
			  if (child != null)
				  this.staggeredGridView.performItemClick(child, position, adapter.getItemId(position));
		  }
	  }
  }
}
