// Stand-in for the ad service's listener (Google Mobile Ads), which can't be reached here.
package com.google.android.gms.ads;

public abstract class AdListener {

	/**
	 * This is the only callback here, while the real listener also has onAdClosed and
	 * onAdFailedToLoad.
	 */
	public void onAdLoaded() {
	}
}
