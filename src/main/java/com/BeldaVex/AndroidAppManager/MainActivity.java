/*
 * Launcher activity whose only job is to place a ViewPagerFragment in the window's content frame.
 */
package com.BeldaVex.AndroidAppManager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.BeldaVex.AndroidAppManager.Fragments.ViewPagerFragment;

/**
 * Launcher activity: shows the tools pager.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped after recreation, when the fragment manager restores the earlier fragment
		// itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new ViewPagerFragment()).commit();
		}
	}
}
