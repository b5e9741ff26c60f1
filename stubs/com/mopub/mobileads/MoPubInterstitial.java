/*
 * Stand-in for the ad network's interstitial: no ad is fetched or shown. load reports to the
 * listener on the main thread, as the network would: failed when offline, else loaded and ready.
 * show reports shown; destroy drops the ad.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);
		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
		void onInterstitialShown(MoPubInterstitial interstitial);
		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Activity activity;
	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (info == null || !info.isConnected()) {
					listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_CONNECTION);
					return;
				}
				ready = true;
				listener.onInterstitialLoaded(MoPubInterstitial.this);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * show calls onInterstitialShown at once, even when load never reported ready, and never calls
	 * onInterstitialDismissed. The real interstitial shows only a loaded ad.
	 */
	public void show() {
		Log.d("MoPub", "interstitial shown: " + adUnitId);
		listener.onInterstitialShown(this);
	}

	public void destroy() {
		Log.d("MoPub", "interstitial destroyed: " + adUnitId);
		ready = false;
	}
}
