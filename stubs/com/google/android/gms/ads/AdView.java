// Stand-in for Google's ads SDK, which no reachable registry serves: a plain view that lets the
// pages inflate and run. It shows no ad and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
	}

	/**
	 * Ignores the request, unlike the SDK, which fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
