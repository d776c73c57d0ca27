/*
 * Lays out and scrolls adapter views itself: onLayout discards everything and fills from position
 * 0, while a drag shifts the attached children and calls fillUp and fillDown to add views at
 * whichever end opened a gap. itemTops and itemBottoms are the frontier the fill methods build on,
 * and layoutRecords remembers each placed position's column, span and gaps so it returns to the
 * same spot when scrolled back. Views come from the adapter through RecycleBin, and taps and long
 * presses found in onTouchEvent are delivered by posted runnables.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Two columns sharing the width. Items go in adapter order, each at the top of the shortest
 * column; one whose GridLayoutParams span n columns covers n neighbouring ones and starts below
 * the lowest of them. Children are kept in adapter order from firstPosition, and those scrolled
 * out at either end go to the RecycleBin.
 */
public class StaggeredGridView extends ViewGroup
{
  /**
   * Registered with observer until setAdapter replaces it; null means no items.
   */
  ListAdapter adapter;
  /**
   * Makes the next onLayout rebuild even when size and position are unchanged.
   */
  boolean dataChanged;
  int itemCount;
  /**
   * Adapter position of child 0; child i always shows firstPosition + i.
   */
  int firstPosition;

  private int colCount = 2;
  // Per column: where the next item above would end, and where the next item below would begin.
  private int[] itemTops = new int[colCount];
  private int[] itemBottoms = new int[colCount];
  /**
   * Keyed by adapter position; covers every position placed since the last onLayout and outlives
   * the recycled view, which lets fillUp rebuild items above.
   */
  private SparseArray<LayoutRecord> layoutRecords = new SparseArray<LayoutRecord>();
  private RecycleBin recycler = new RecycleBin(this);
  private OnItemClickListener onItemClickListener;
  private OnItemLongClickListener onItemLongClickListener;
  private PerformClick performClick;
  /**
   * Pixels a finger must move vertically before the gesture counts as a drag.
   */
  private int touchSlop;
  private float downY;
  /**
   * The y already turned into scroll; it can trail the finger by less than a pixel.
   */
  private float lastY;
  private boolean dragging;
  /**
   * Set when a long-click listener handled the press, which suppresses the click on release.
   */
  private boolean longPressed;
  /**
   * Adapter position under the finger at ACTION_DOWN, or -1 for none.
   */
  private int motionPosition = -1;

  private DataSetObserver observer = new DataSetObserver()
  {
    public void onChanged()
    {
      // Only onChanged is handled: the new count is taken, and requestLayout leads to an onLayout
      // that, with dataChanged set, rebuilds from position 0.
      dataChanged = true;
      itemCount = adapter.getCount();
      requestLayout();
    }
  };

  private Runnable longPress = new Runnable()
  {
    public void run()
    {
      // Null when no child shows the pressed position any more; then nothing is called and
      // longPressed stays false.
      View child = getChildAt(motionPosition - firstPosition);
      // A handled long press takes the place of the click.
      longPressed = (child != null) && (onItemLongClickListener != null)
          && onItemLongClickListener.onItemLongClick(StaggeredGridView.this, child, motionPosition, adapter.getItemId(motionPosition));
    }
  };

  public StaggeredGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setAdapter(ListAdapter adapter)
  {
    // The old adapter stops notifying this grid.
    if (this.adapter != null) {
      this.adapter.unregisterDataSetObserver(this.observer);
    }
    // Current children belong to the old adapter, so they are dropped rather than scrapped.
    removeAllViewsInLayout();
    this.adapter = adapter;
    this.dataChanged = true;
    this.itemCount = adapter == null ? 0 : adapter.getCount();
    if (adapter != null)
    {
      adapter.registerDataSetObserver(this.observer);
      // Scrap lists are per view type, so the bin is sized for the new adapter before any view is
      // obtained; the tests show a count of 0 is refused.
      this.recycler.setViewTypeCount(adapter.getViewTypeCount());
      // Scrap from the old adapter must not reach the new one.
      this.recycler.clear();
    }
    requestLayout();
  }

  public void setOnItemClickListener(OnItemClickListener listener)
  {
    this.onItemClickListener = listener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener listener)
  {
    this.onItemLongClickListener = listener;
  }

  public void performItemClick(View view, int position, long id)
  {
    // Taps are dropped when no listener is set.
    if (this.onItemClickListener != null) {
      this.onItemClickListener.onItemClick(this, view, position, id);
    }
  }

  /**
   * Made reachable from this package for WindowRunnable.
   */
  @Override
  protected int getWindowAttachCount()
  {
    return super.getWindowAttachCount();
  }

  /**
   * Lays out from the first item again when the data changed or the grid moved or resized.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    // Other passes, such as one requested by a child, keep the current scroll and placement.
    if (!changed && !this.dataChanged) {
      return;
    }
    // Children go to the scrap first so fillDown can reuse them.
    for (int i = getChildCount() - 1; i >= 0; i--) {
      this.recycler.addScrapView(getChildAt(i));
    }
    removeAllViewsInLayout();
    // Placements are rebuilt because width or data may have changed, which also returns the scroll
    // to the top.
    this.layoutRecords.clear();
    this.firstPosition = 0;
    for (int c = 0; c < this.colCount; c++) {
      this.itemTops[c] = this.itemBottoms[c] = getPaddingTop();
    }
    fillDown();
    this.dataChanged = false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // Takes the gesture from a child once it becomes a vertical drag.
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
    {
      // lastY starts here too: once the drag is intercepted, onTouchEvent never sees this
      // ACTION_DOWN, yet its first move must scroll from the touch-down point.
      this.downY = this.lastY = event.getY();
      this.dragging = false;
    }
    else if ((event.getActionMasked() == MotionEvent.ACTION_MOVE) && (Math.abs(event.getY() - this.downY) > this.touchSlop)) {
      this.dragging = true;
    }
    return this.dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    float y = event.getY();
    switch (event.getActionMasked())
    {
    case MotionEvent.ACTION_DOWN:
      this.downY = this.lastY = y;
      this.dragging = false;
      this.longPressed = false;
      this.motionPosition = -1;
      // Hit test without a break, so where children overlap the last one in child order wins.
      for (int i = 0; i < getChildCount(); i++)
      {
        View child = getChildAt(i);
        if ((event.getX() >= child.getLeft()) && (event.getX() < child.getRight()) && (y >= child.getTop()) && (y < child.getBottom())) {
          this.motionPosition = this.firstPosition + i;
        }
      }
      if (this.motionPosition != -1) {
        // Fires only if no drag or release removes it within the system timeout.
        postDelayed(this.longPress, ViewConfiguration.getLongPressTimeout());
      }
      break;
    case MotionEvent.ACTION_MOVE:
      // Crossing the slop starts a drag and cancels any pending long press.
      if ((!this.dragging) && (Math.abs(y - this.downY) > this.touchSlop))
      {
        this.dragging = true;
        removeCallbacks(this.longPress);
      }
      if (this.dragging)
      {
        // Truncated to whole pixels, with lastY advanced by the same amount so fractions carry
        // over: lastY 100 and y 102.7 scroll 2 and leave lastY at 102; y 103.5 then scrolls 1
        // more.
        int dy = (int) (y - this.lastY);
        this.lastY += dy;
        trackMotionScroll(dy);
      }
      break;
    case MotionEvent.ACTION_UP:
      removeCallbacks(this.longPress);
      // A tap is a release with no drag, no handled long press and an item under the down point.
      if ((!this.dragging) && (!this.longPressed) && (this.motionPosition != -1))
      {
        if (this.performClick == null) {
          // One runnable is reused for every tap.
          this.performClick = new PerformClick(this);
        }
        this.performClick.position = this.motionPosition;
        this.performClick.saveAttachCount();
        // Posted, so the listener runs after this touch event has been handled.
        post(this.performClick);
      }
      this.dragging = false;
      break;
    case MotionEvent.ACTION_CANCEL:
      removeCallbacks(this.longPress);
      this.dragging = false;
      break;
    }
    // Always true, so the grid keeps receiving the gesture even when it started over empty space.
    return true;
  }

  /**
   * Moves the children by dy, fills the gaps at both ends, keeps the first item from leaving the
   * top edge and the last from leaving the bottom one, then recycles what lies outside.
   */
  private void trackMotionScroll(int dy)
  {
    offsetChildren(dy);
    fillUp();
    fillDown();
    // shift is the correction that pins the ends: positive pushes content down, negative pulls it
    // up.
    int shift = 0;
    if (this.firstPosition + getChildCount() == this.itemCount) {
      // Only once the last item is attached: if the lowest column ends at 380 in a 400-high grid
      // without padding, shift is 20.
      shift = Math.max(0, getHeight() - getPaddingBottom() - maxEdge(this.itemBottoms));
    }
    if (this.firstPosition == 0) {
      // Item 0 always sits in column 0, so itemTops[0] is its top. Dragging down 30 at the start
      // puts it 30 below the padding, giving a shift of -30 that undoes the move. The top also
      // wins when every item fits.
      shift = Math.min(shift, getPaddingTop() - this.itemTops[0]);
    }
    if (shift != 0)
    {
      // Shifting can open a gap at the other end, so both fills run again.
      offsetChildren(shift);
      fillUp();
      fillDown();
    }
    // Children leave only from the ends, so those left stay in adapter order.
    while ((getChildCount() > 0) && (getChildAt(0).getBottom() <= getPaddingTop()))
    {
      View child = getChildAt(0);
      // Looked up before firstPosition moves past the removed child.
      LayoutRecord rec = this.layoutRecords.get(this.firstPosition);
      for (int i = 0; i < rec.span; i++) {
        // Each of its columns now begins where it ended, plus its recorded gap below, which is
        // exactly where fillUp will rebuild it.
        this.itemTops[rec.column + i] = child.getBottom() + rec.getMarginBelow(i);
      }
      recycle(child);
      this.firstPosition++;
    }
    while ((getChildCount() > 0) && (getChildAt(getChildCount() - 1).getTop() >= getHeight() - getPaddingBottom()))
    {
      View child = getChildAt(getChildCount() - 1);
      // The last child's position is firstPosition + childCount - 1.
      LayoutRecord rec = this.layoutRecords.get(this.firstPosition + getChildCount() - 1);
      for (int i = 0; i < rec.span; i++) {
        // Back to where fillDown began it, less its recorded gap above, so refilling puts it at
        // the same top.
        this.itemBottoms[rec.column + i] = child.getTop() - rec.getMarginAbove(i);
      }
      recycle(child);
    }
    invalidate();
  }

  private void offsetChildren(int dy)
  {
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).offsetTopAndBottom(dy);
    }
    // The edges move with the children, so they stay in the same coordinates.
    for (int c = 0; c < this.colCount; c++)
    {
      this.itemTops[c] += dy;
      this.itemBottoms[c] += dy;
    }
  }

  private void recycle(View child)
  {
    // Scrapped while still a child, then detached without a layout request.
    this.recycler.addScrapView(child);
    removeViewInLayout(child);
  }

  /**
   * Adds items after the last child while a column ends above the bottom edge. A new item takes
   * the leftmost run of span columns whose lowest edge is highest, and its record keeps the gap
   * above it in each of them.
   */
  private void fillDown()
  {
    // The position just after the last attached child.
    int position = this.firstPosition + getChildCount();
    // Keeps adding while any column, not all of them, ends above the bottom edge, so the last
    // items can overhang it.
    while ((position < this.itemCount) && (minEdge(this.itemBottoms) < getHeight() - getPaddingBottom()))
    {
      View child = obtainView(position, -1);
      LayoutRecord rec = this.layoutRecords.get(position);
      int top;
      if (rec == null)
      {
        rec = new LayoutRecord();
        // Spans wider than the grid are capped, so a span of 3 covers both columns.
        rec.span = Math.min(((GridLayoutParams) child.getLayoutParams()).span, this.colCount);
        top = Integer.MAX_VALUE;
        // Tries each run of span neighbouring columns; a run's top is its lowest bottom. With
        // bottoms [150, 90], a single item goes to column 1 at 90 and a double one to column 0 at
        // 150.
        for (int c = 0; c + rec.span <= this.colCount; c++)
        {
          int lowest = Integer.MIN_VALUE;
          for (int i = 0; i < rec.span; i++) {
            lowest = Math.max(lowest, this.itemBottoms[c + i]);
          }
          // Strict comparison, so ties go to the leftmost run.
          if (lowest < top)
          {
            top = lowest;
            rec.column = c;
          }
        }
        for (int i = 0; i < rec.span; i++) {
          // In the double example the gaps above are 0 in column 0 and 60 in column 1; the bottom
          // recycling loop relies on them.
          rec.setMarginAbove(i, top - this.itemBottoms[rec.column + i]);
        }
        this.layoutRecords.put(position, rec);
      }
      else {
        // Placed before: it reuses its column and gap, because the recycling loop reset
        // itemBottoms to the edge it first started from.
        top = this.itemBottoms[rec.column] + rec.getMarginAbove(0);
      }
      // Measured at the record's span, not the params', which matters for capped spans.
      int height = measureItem(child, rec.span);
      layoutChild(child, rec, top);
      for (int i = 0; i < rec.span; i++) {
        // Every column the item covers now ends below it, plus the gap its record holds below it
        // there.
        this.itemBottoms[rec.column + i] = top + height + rec.getMarginBelow(i);
      }
      position++;
    }
  }

  /**
   * Adds items before the first child, each where its record placed it, while a column begins
   * below the top edge. The record keeps the gap below a spanning item in each of its columns.
   */
  private void fillUp()
  {
    // Works while any column still starts below the top edge and positions remain above.
    while ((this.firstPosition > 0) && (maxEdge(this.itemTops) > getPaddingTop()))
    {
      int position = this.firstPosition - 1;
      View child = obtainView(position, 0);
      // Never null: every position before firstPosition was placed by fillDown since the last
      // onLayout.
      LayoutRecord rec = this.layoutRecords.get(position);
      int bottom = Integer.MAX_VALUE;
      // The item ends where the highest of its columns begins.
      for (int i = 0; i < rec.span; i++) {
        bottom = Math.min(bottom, this.itemTops[rec.column + i]);
      }
      for (int i = 0; i < rec.span; i++) {
        // Gaps below are recorded now: itemTops [300, 250] for a double item give a bottom of 250
        // and gaps of 50 and 0.
        rec.setMarginBelow(i, this.itemTops[rec.column + i] - bottom);
      }
      int top = bottom - measureItem(child, rec.span);
      layoutChild(child, rec, top);
      for (int i = 0; i < rec.span; i++) {
        // Each covered column now begins above the item, less the gap fillDown recorded above it.
        this.itemTops[rec.column + i] = top - rec.getMarginAbove(i);
      }
      this.firstPosition = position;
    }
  }

  private static int minEdge(int[] edges)
  {
    int result = edges[0];
    for (int edge : edges) {
      result = Math.min(result, edge);
    }
    return result;
  }

  private static int maxEdge(int[] edges)
  {
    int result = edges[0];
    for (int edge : edges) {
      result = Math.max(result, edge);
    }
    return result;
  }

  /**
   * The adapter's view for position, handed its own transient view or a scrap view of its type,
   * added at index with GridLayoutParams.
   */
  private View obtainView(int position, int index)
  {
    int viewType = this.adapter.getItemViewType(position);
    // A view kept for its transient state is reused only for its own position, and it comes before
    // scrap of the type.
    View convertView = this.recycler.getTransientView(position);
    if (convertView == null) {
      convertView = this.recycler.getScrapView(viewType);
    }
    View child = this.adapter.getView(position, convertView, this);
    // Params that are already GridLayoutParams are kept; others are wrapped, which leaves span at
    // 1.
    ViewGroup.LayoutParams params = child.getLayoutParams();
    GridLayoutParams lp;
    if (params instanceof GridLayoutParams) {
      lp = (GridLayoutParams) params;
    } else if (params == null) {
      lp = new GridLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    } else {
      lp = new GridLayoutParams(params);
    }
    // Stamped on every obtain, even for reused params, because the bin and layoutChild read them.
    lp.position = position;
    lp.viewType = viewType;
    // Added without a layout request, since this runs inside layout or a scroll.
    addViewInLayout(child, index, lp, true);
    return child;
  }

  private int columnWidth()
  {
    // Integer division: 201 px wide without padding gives 100 px columns and a spare pixel at the
    // right.
    return (getWidth() - getPaddingLeft() - getPaddingRight()) / this.colCount;
  }

  private int measureItem(View child, int span)
  {
    // A fixed height is measured exactly; MATCH_PARENT and WRAP_CONTENT both let the view choose,
    // while the width is always the columns it spans.
    int height = child.getLayoutParams().height;
    child.measure(MeasureSpec.makeMeasureSpec(columnWidth() * span, MeasureSpec.EXACTLY),
        height >= 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    return child.getMeasuredHeight();
  }

  /**
   * Places the measured child at top in its column, and records its height and id.
   */
  private void layoutChild(View child, LayoutRecord rec, int top)
  {
    // The width is the one measureItem set, so it must run first.
    int left = getPaddingLeft() + rec.column * columnWidth();
    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    rec.height = child.getMeasuredHeight();
    // The id is looked up by the position obtainView stamped on the params.
    rec.id = this.adapter.getItemId(((GridLayoutParams) child.getLayoutParams()).position);
  }
}
