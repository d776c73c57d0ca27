/*
 * Base for grid runnables: saveAttachCount records the grid's window attach count, and
 * isStillAttached later requires window focus plus an unchanged count.
 */
package com.BeldaVex.AndroidAppManager.Utils;

class WindowRunnable
{
  private int attachCount;
  
  WindowRunnable(StaggeredGridView gridView)
  {
    this.gridView = gridView;
  }
  
  public void saveAttachCount()
  {
    this.attachCount = this.gridView.getWindowAttachCount();
  }
  
  public boolean isStillAttached()
  {
    if ((this.gridView.hasWindowFocus()) && (this.gridView.getWindowAttachCount() == this.attachCount)) {
      return true;
    }
    return false;
  }

final StaggeredGridView gridView;
}
