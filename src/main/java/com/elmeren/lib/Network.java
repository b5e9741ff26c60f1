/*
 * Reports connectivity from the ConnectivityManager's active network. No active network, or one
 * that is not connected, counts as offline.
 */
package com.elmeren.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {
	/** True when the active network is connected. */
	public boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
