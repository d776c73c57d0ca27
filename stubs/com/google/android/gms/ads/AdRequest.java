// Stand-in for Google's ads SDK, which no reachable registry serves: a request that carries
// nothing, since the stand-in AdView shows no ad.
package com.google.android.gms.ads;

public class AdRequest {

	/**
	 * This builder has no setters, unlike the SDK's.
	 */
	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
