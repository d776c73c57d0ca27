/*
 * Keeps detached StaggeredGridView item views for reuse: ordinary views go into one scrap list per
 * view type, while views with transient state are held separately by adapter position.
 * setViewTypeCount must run before adding, fetching or clearing, because scrapViews stays null
 * until it does.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.support.v4.view.ViewCompat;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

class RecycleBin
{
  /**
   * Largest child count seen when a view was scrapped; each scrap list is capped at this size.
   */
  private int maxChildCount;
  private int viewTypeCount;
  private SparseArray transientViews;
  private ArrayList[] scrapViews;
  
  
  RecycleBin(StaggeredGridView gridView)
  {
    this.gridView = gridView;
  }
  
  public void clear()
  {
    int count = this.viewTypeCount;
    for (int j = 0; ; j++)
    {
      if (j >= count)
      {
        if (this.transientViews != null) {
          this.transientViews.clear();
        }
        return;
      }
      else{
    	  scrapViews[j].clear();    
      }

    }
  }
  
  /**
   * Fewer than one type throws. The lists are replaced only when the count changes, and replacing
   * them discards every scrap view held so far.
   */
  public void setViewTypeCount(int viewTypeCount)
  {
    if (viewTypeCount < 1) {
      throw new IllegalArgumentException("Must have at least one view type (" + viewTypeCount + " types reported)");
    }
    if (viewTypeCount != this.viewTypeCount)
    {
      ArrayList[] lists = new ArrayList[viewTypeCount];
      for (int i = 0; ; i++)
      {
        if (i >= viewTypeCount)
        {
          this.viewTypeCount = viewTypeCount;
          this.scrapViews = lists;
          break;
        }
        lists[i] = new ArrayList();
      }
    }
  }
  
  public void addScrapView(View view)
  {
    GridLayoutParams layoutParams=(GridLayoutParams)view.getLayoutParams();
    // Transient-state views are keyed by position, so a second view at the same position replaces
    // the first.
    if (ViewCompat.hasTransientState(view))
    {
        	if (this.transientViews == null) {
      this.transientViews = new SparseArray();
    }
    this.transientViews.put(layoutParams.position, view);
    }
    else
    {
      int childCount = this.gridView.getChildCount();
      if (childCount > this.maxChildCount) {
        this.maxChildCount = childCount;
      }
      ArrayList scrap = this.scrapViews[layoutParams.viewType];
      // Once a type's list reaches the cap, further views are dropped rather than stored.
      if (scrap.size() < this.maxChildCount)
      {

        scrap.add(view);
      }
    }
  }
  
  /**
   * A hit is removed from the array, so each transient view is handed out at most once.
   */
  public View getTransientView(int position)
  {
	  if (this.transientViews == null) {  
		  return null;
	  }else{
		  View view = (View)this.transientViews.get(position);
		  if (view != null) {  
			  this.transientViews.remove(position);
		  }
		  return view;
	  }
  }
  
  public void clearTransientViews()
  {
    if (this.transientViews != null) {
      this.transientViews.clear();
    }
  }
  
  /**
   * Last in, first out: the most recently scrapped view of the type comes back, or null when none
   * is held.
   */
  public View getScrapView(int viewType)
  {
	  ArrayList scrap = this.scrapViews[viewType];
	  if (scrap.isEmpty()){
		  return null;
	  }else{
		  int last = scrap.size() - 1;
		  View view = (View)scrap.get(last);
		  scrap.remove(last);
		  return view;
	  }
  }
  final StaggeredGridView gridView;
}
