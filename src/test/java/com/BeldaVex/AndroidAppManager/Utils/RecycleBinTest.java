/*
 * Checks RecycleBin's scrap rules: a view type count of 0 is refused, scrap is handed out per view
 * type, and a view with transient state is kept for its position alone and handed out once.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {

	private static View view(int position, int viewType) {
		// Sets position and view type as StaggeredGridView.obtainView stamps them, since the bin
		// reads them from the params.
		View view = new View(RuntimeEnvironment.getApplication());
		GridLayoutParams params = new GridLayoutParams(10, 10);
		params.position = position;
		params.viewType = viewType;
		view.setLayoutParams(params);
		return view;
	}

	@Test
	public void scrapIsKeptPerTypeAndTransientViewsPerPositionOnce() {
		StaggeredGridView grid = new StaggeredGridView(RuntimeEnvironment.getApplication(), null);
		// The grid gets two children before the bin is made; with them, only two of the three type
		// 1 views below come back.
		grid.addView(new View(RuntimeEnvironment.getApplication()));
		grid.addView(new View(RuntimeEnvironment.getApplication()));
		RecycleBin bin = new RecycleBin(grid);
		assertThrows(IllegalArgumentException.class, () -> bin.setViewTypeCount(0));
		bin.setViewTypeCount(2);

		View first = view(0, 1);
		View second = view(1, 1);
		View third = view(2, 1);
		bin.addScrapView(first);
		bin.addScrapView(second);
		bin.addScrapView(third);
		assertNull(bin.getScrapView(0));
		// The kept views come back newest first: second, then first, then none.
		assertSame(second, bin.getScrapView(1));
		assertSame(first, bin.getScrapView(1));
		assertNull(bin.getScrapView(1));

		View transientView = view(7, 0);
		transientView.setHasTransientState(true);
		bin.addScrapView(transientView);
		// The transient view is not filed under its type 0.
		assertNull(bin.getScrapView(0));
		// Asked for by another position, it is not given out.
		assertNull(bin.getTransientView(6));
		assertSame(transientView, bin.getTransientView(7));
		assertNull(bin.getTransientView(7));
	}
}
