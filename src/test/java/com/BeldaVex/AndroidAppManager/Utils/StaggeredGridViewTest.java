/*
 * Drives StaggeredGridView inside a real activity window with a counting adapter. It checks
 * placement against the column rule, that drags recycle views and then return to the same layout,
 * that scrolling stops at both ends, and that taps, long presses and data changes reach the
 * listeners and the layout.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A 200 by 400 grid of twenty items of different heights; item 5 spans both columns.
 */
@RunWith(RobolectricTestRunner.class)
public class StaggeredGridViewTest {

	private StaggeredGridView grid;
	private int count = 20;
	/**
	 * Times the adapter was handed a view to reuse.
	 */
	private int recycled;
	/**
	 * Listener calls as "click" or "long" with position and id.
	 */
	private final List<String> calls = new ArrayList<String>();

	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			// Ids differ from positions, so the listener checks show the id is passed.
			return 100 + position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView != null) {
				recycled++;
			}
			TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
			GridLayoutParams params = new GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height(position));
			// Only item 5 asks for both columns.
			params.span = position == 5 ? 2 : 1;
			view.setLayoutParams(params);
			return view;
		}
	};

	private static int height(int position) {
		// Heights run from 60 to 129: item 1 is 60 + 37 = 97, and item 2 is 60 + 74 % 70 = 64.
		return 60 + position * 37 % 70;
	}

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
		grid = new StaggeredGridView(activity, null);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener((parent, view, position, id) -> calls.add("click " + position + " " + id));
		grid.setOnItemLongClickListener((parent, view, position, id) -> calls.add("long " + position + " " + id));
		// Sized 200 by 400 without padding, so each column is 100 px wide; idling runs the first
		// layout.
		activity.setContentView(grid, new ViewGroup.LayoutParams(200, 400));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, int y) {
		// Every touch is at x 50, inside column 0.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, y, 0));
	}

	private void drag(int from, int to) {
		touch(MotionEvent.ACTION_DOWN, from);
		for (int step = 1; step <= 10; step++) {
			// Once the slop is crossed, the whole distance from the down point scrolls, since
			// lastY starts there; idling afterwards runs any posted click.
			touch(MotionEvent.ACTION_MOVE, from + (to - from) * step / 10);
		}
		touch(MotionEvent.ACTION_UP, to);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> layout() {
		List<String> rects = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View child = grid.getChildAt(i);
			// Each entry is position:left,top,right,bottom, for comparing whole layouts.
			rects.add((grid.firstPosition + i) + ":" + child.getLeft() + "," + child.getTop() + "," + child.getRight() + "," + child.getBottom());
		}
		return rects;
	}

	@Test
	public void itemsFillTheShortestColumnAndSpanningOnesStartBelowBoth() {
		int[] bottoms = new int[2];
		for (int i = 0; i < grid.getChildCount(); i++) {
			View child = grid.getChildAt(i);
			// Replays the rule: shortest column, ties to column 0. Heights 60, 97, 64, 101 and 68
			// put items 0 to 4 at tops 0, 0, 60, 97 and 124, so item 5 starts at 198, below both
			// columns.
			int column = bottoms[1] < bottoms[0] ? 1 : 0;
			int top = bottoms[column];
			if (i == 5) {
				column = 0;
				top = Math.max(bottoms[0], bottoms[1]);
				assertEquals(200, child.getWidth());
			}
			assertEquals("item " + i, column * 100, child.getLeft());
			assertEquals("item " + i, top, child.getTop());
			assertEquals(height(i), child.getHeight());
			bottoms[column] = child.getBottom();
			if (i == 5) {
				bottoms[1] = child.getBottom();
			}
		}
		// fillDown stops only once both columns reach the bottom.
		assertTrue(Math.min(bottoms[0], bottoms[1]) >= 400);
	}

	@Test
	public void dragRecyclesAndDraggingBackRestoresTheLayout() {
		List<String> first = layout();
		drag(380, 20);
		// Two upward drags of 360 px move items off the top, so their views must be reused.
		drag(380, 20);
		assertTrue(grid.firstPosition > 0);
		assertTrue(recycled > 0);
		// Children wholly above the top have been removed.
		assertTrue(grid.getChildAt(0).getBottom() > 0);
		drag(20, 380);
		drag(20, 380);
		// Dragging back down rebuilds items from their records at exactly the first positions.
		assertEquals(first, layout());
	}

	@Test
	public void dragStopsAtTheEnds() {
		List<String> first = layout();
		drag(20, 380);
		// Dragging down at the start is undone by the top clamp.
		assertEquals(first, layout());
		for (int i = 0; i < 6; i++) {
			drag(380, 20);
		}
		// After six upward drags the last item is attached.
		assertEquals(count, grid.firstPosition + grid.getChildCount());
		int lowest = 0;
		for (int i = 0; i < grid.getChildCount(); i++) {
			lowest = Math.max(lowest, grid.getChildAt(i).getBottom());
		}
		// The bottom clamp leaves the lowest column ending exactly at the 400 px edge.
		assertEquals(400, lowest);
	}

	@Test
	public void tapClicksTheItemUnderIt() {
		// Item 2 spans 60 to 124 in column 0, under x 50.
		int y = grid.getChildAt(2).getTop() + 5;
		touch(MotionEvent.ACTION_DOWN, y);
		touch(MotionEvent.ACTION_UP, y);
		shadowOf(Looper.getMainLooper()).idle();
		// The click arrives only after idling, because it is posted.
		assertEquals(List.of("click 2 102"), calls);
	}

	@Test
	public void longPressCallsLongClickAndNoClick() {
		int y = grid.getChildAt(2).getTop() + 5;
		touch(MotionEvent.ACTION_DOWN, y);
		// Waiting past the timeout lets the posted long press run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10));
		touch(MotionEvent.ACTION_UP, y);
		shadowOf(Looper.getMainLooper()).idle();
		// The lambda returns the result of List.add, which is true, so the long press counts as
		// handled and the release posts no click.
		assertEquals(List.of("long 2 102"), calls);
	}

	@Test
	public void dataChangeLaysOutTheNewCount() {
		count = 3;
		// Goes through the grid's observer, which requests a rebuild.
		adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, grid.itemCount);
		assertEquals(3, grid.getChildCount());
	}
}
