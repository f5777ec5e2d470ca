// Stand-in for the ad service's interstitial ad (Google Mobile Ads), which can't be reached here:
// a load answers later on the main looper, as a network would, and show() logs the ad it shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public final class InterstitialAd {

	private final Handler mHandler;
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
		mHandler = new Handler(context.getMainLooper());
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * Ignores the request and always loads on the next looper turn, while the real ad fetches over
	 * the network and may fail.
	 */
	public void loadAd(AdRequest adRequest) {
		mHandler.post(new Runnable() {
			public void run() {
				mLoaded = true;
				if (mAdListener != null) {
					mAdListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (mLoaded) {
			mLoaded = false;
			Log.i("InterstitialAd", "shown: " + mAdUnitId);
		}
	}
}
