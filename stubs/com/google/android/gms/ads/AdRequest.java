// Stand-in for the ad service's request (Google Mobile Ads), which can't be reached here.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		/**
		 * Always builds an empty request, while the real Builder also adds keywords.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
