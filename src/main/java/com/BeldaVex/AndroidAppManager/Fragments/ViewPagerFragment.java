/*
 * Supplies the app's single screen: onCreateView builds a new ToolsViewPager, gives it a
 * ToolsPagerAdapter made from the hosting activity, and returns the pager as the fragment's whole
 * view.
 */
package com.BeldaVex.AndroidAppManager.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BeldaVex.AndroidAppManager.Utils.ToolsPagerAdapter;

/**
 * Holds the tools pager. The pager is static so that ToolsPagerAdapter can register each page's
 * view with it.
 */
public class ViewPagerFragment extends Fragment {

	/**
	 * Replaced on every onCreateView, so it points at the most recently built pager, which is how
	 * other classes and the tests reach the live pager and its adapter.
	 */
	public static ToolsViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewPager = new ToolsViewPager(getActivity());
		viewPager.setAdapter(new ToolsPagerAdapter(getActivity(), null, getActivity()));
		return viewPager;
	}

	/**
	 * A ViewPager that keeps the view built for each position.
	 */
	public static class ToolsViewPager extends ViewPager {

		private SparseArray<View> views = new SparseArray<View>();

		public ToolsViewPager(Context context) {
			super(context);
		}

		/**
		 * A later call for the same position replaces the earlier view.
		 */
		public void setViewForPosition(View view, int position) {
			views.put(position, view);
		}
	}
}
