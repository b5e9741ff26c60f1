/*
 * Stand-in for the ad network's banner view: no ads are fetched. loadAd shows the ad unit in the
 * view and logs it; destroy takes it away.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * A TextView here, unlike the real banner view, which is a FrameLayout.
 */
public class MoPubView extends TextView {
	private String adUnitId;

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd() {
		Log.d("MoPub", "banner loaded: " + adUnitId);
		setText("Ad: " + adUnitId);
	}

	public void destroy() {
		Log.d("MoPub", "banner destroyed: " + adUnitId);
		setText(null);
	}
}
